/*
 * Adds onMessage to ActionListener as a no-op that implementers may override.
 */
package app.callback;

public interface MessageListener extends ActionListener {
    default void onMessage(final String message){}
}
