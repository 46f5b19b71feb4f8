package remote;

import widget.BaseWidget;

/**
 * Widget setup run once the registered widget types are known: redraws every placed widget.
 */
public final class WidgetSetup implements Runnable {
    @Override
    public void run() {
        // Runs on WidgetEnv's executor or on the first thread that calls verifyState.
        BaseWidget.refreshAll();
    }
}
