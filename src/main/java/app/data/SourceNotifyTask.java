/*
 * Runnable that calls WeatherData.UpdateHelper.runUpdate on the owner's earthquakeHelper, passing
 * force through unchanged, so the call can be queued and run later.
 */
package app.data;

public final class SourceNotifyTask implements Runnable {
    public final boolean force;
    public final WeatherData owner;

    public SourceNotifyTask(WeatherData owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.runUpdate(owner.earthquakeHelper, force);
    }
}
