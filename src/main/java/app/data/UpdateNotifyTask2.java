/*
 * Runnable that calls WeatherData.UpdateHelper.runUpdate on the owner's airQualityHelper, passing
 * force unchanged, so the update can be queued and run later.
 */
package app.data;

public final class UpdateNotifyTask2 implements Runnable {
    public final boolean force;
    public final WeatherData owner;

    public UpdateNotifyTask2(WeatherData owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.runUpdate(owner.airQualityHelper, force);
    }
}
