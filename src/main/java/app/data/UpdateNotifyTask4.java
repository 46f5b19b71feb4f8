/*
 * Runnable that calls WeatherData.UpdateHelper.runUpdate on the owner's lifeIndexHelper, passing
 * force unchanged, so the update can be queued and run later.
 */
package app.data;

public final class UpdateNotifyTask4 implements Runnable {
    public final boolean force;
    public final WeatherData owner;

    public UpdateNotifyTask4(WeatherData owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.runUpdate(owner.lifeIndexHelper, force);
    }
}
