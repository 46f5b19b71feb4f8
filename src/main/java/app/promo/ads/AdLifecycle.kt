package app.promo.ads

/**
 * Manages lifecycle of ads (clearing resources).
 */
interface AdLifecycle {
    /** Clear all ads and release resources. */
    fun clear()
}
