package gate;

import android.content.Context;

/**
 * Stand-in for the maker's promotion SDK launch gate: whether the splash must wait for the SDK
 * rather than run its own timer. The SDK is not present, so it never blocks.
 */
public final class LaunchGate {
    private LaunchGate() {
    }

    public static boolean isBlocked(Context context) {
        return false;
    }
}
