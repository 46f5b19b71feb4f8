/*
 * Shows a long toast through the application context naming the city whose expired data is being
 * refreshed; it must run on a Looper thread, as Toast requires.
 */
package app.data;

import android.widget.Toast;

public final class ShowExpiredDataToast implements Runnable {
    public final WeatherData owner;

    public ShowExpiredDataToast(WeatherData owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(WeatherDataConfig.application, "正在更新失效WeatherData的数据：" + owner.cityData.cityName, Toast.LENGTH_LONG).show();
    }
}
