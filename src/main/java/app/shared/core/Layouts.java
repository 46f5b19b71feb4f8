/*
 * Exposes the widget's updating layout id under the name callers use.
 */
package app.shared.core;

public final class Layouts {
    public static final int co_widget_updating = R.layout.co_widget_updating;
}
