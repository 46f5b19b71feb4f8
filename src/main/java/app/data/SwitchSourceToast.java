/*
 * Must run on a Looper thread; uses the application context rather than an activity.
 */
package app.data;

import android.widget.Toast;

// Toast提示正在切换数据源
public final class SwitchSourceToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(WeatherDataConfig.application, "正在切换数据源", Toast.LENGTH_LONG).show();
    }
}
