/*
 * Captures a widget, an app widget id and a loading flag, so a single redraw can be handed to a
 * handler or executor and run later through BaseWidget.updateWidget.
 */
package widget;

/**
 * Redraws one widget through BaseWidget.updateWidget.
 */
public final class UpdateTask implements Runnable {
    public final BaseWidget widget;
    public final int appWidgetId;
    public final boolean isLoading;

    public UpdateTask(BaseWidget widget, int appWidgetId, boolean isLoading) {
        this.widget = widget;
        this.appWidgetId = appWidgetId;
        this.isLoading = isLoading;
    }

    @Override
    public void run() {
        BaseWidget.updateWidget(widget, appWidgetId, isLoading);
    }
}
