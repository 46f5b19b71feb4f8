package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The parameter checks and log texts of the consent callbacks (compiled from Kotlin lambdas).
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException naming the parameter when the value is null. */
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static String concat(int value, String prefix) {
        // Note the order: value comes first. concat(3, "code: ") gives "code: 3".
        return prefix + value;
    }
}
