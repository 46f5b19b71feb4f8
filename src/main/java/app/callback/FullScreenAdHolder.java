package app.callback;

import kotlin.Unit;

/**
 * Told the result of a full-screen video load.
 */
public interface FullScreenAdHolder extends AdLoadListener<Unit> {
}
