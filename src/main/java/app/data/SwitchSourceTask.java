/*
 * Runnable that calls CityRepository.setDataSource with the id captured at construction, so the
 * switch can be deferred.
 */
package app.data;

public final class SwitchSourceTask implements Runnable {
    public final int sourceId;

    public SwitchSourceTask(int i) {
        this.sourceId = i;
    }

    @Override
    public final void run() {
        CityRepository.setDataSource(sourceId);
    }
}
