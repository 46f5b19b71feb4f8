package s5;

/**
 * Stand-in for the promotion SDK's start task, which the main activity runs in the background on
 * each start to fetch the SDK's remote config; there is no config server, so it fetches nothing.
 */
public class StartupTask implements Runnable {
    @Override
    public void run() {
    }
}
