/*
 * Maps wake locks to tag strings; an entry disappears once its lock is garbage-collected.
 */
package app.system

import android.os.PowerManager
import java.util.WeakHashMap

object WakeLockRegistry {
    val tags = WeakHashMap<PowerManager.WakeLock, String>()
}
