/*
 * Declares two callbacks, onAccept and onDismiss, with no default behaviour.
 */
package app.callback;

public interface ActionListener {
    void onAccept();
    void onDismiss();
}
