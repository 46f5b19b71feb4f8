/*
 * Runnable that calls WeatherData.UpdateHelper.runUpdate on the owner's cloudMapHelper, passing
 * force unchanged, so the update can be queued and run later.
 */
package app.data;

public final class UpdateNotifyTask5 implements Runnable {
    public final boolean force;
    public final WeatherData owner;

    public UpdateNotifyTask5(final WeatherData owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.runUpdate(owner.cloudMapHelper, force);
    }
}
