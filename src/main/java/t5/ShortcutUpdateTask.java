/*
 * Wraps a shortcut list in a Runnable so it can be queued. run looks up ShortcutManager through
 * WeatherAppBase.appContext, which must already be set, and does nothing when the service is
 * absent.
 */
package t5;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.List;

/**
 * Replaces the app's dynamic launcher shortcuts with the given ones.
 */
public final class ShortcutUpdateTask implements Runnable {
    public final List<ShortcutInfo> shortcuts;

    public ShortcutUpdateTask(List<ShortcutInfo> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public void run() {
        ShortcutManager manager = WeatherAppBase.appContext.getSystemService(ShortcutManager.class);
        if (manager != null) {
            // Any dynamic shortcut missing from the list is removed, so an empty list clears them
            // all.
            manager.setDynamicShortcuts(shortcuts);
        }
    }
}
