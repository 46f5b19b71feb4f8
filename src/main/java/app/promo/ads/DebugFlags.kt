package app.promo.ads

/**
 * State of an ad loader: whether an ad is loaded and whether a load is running.
 */
interface DebugFlags : AdLifecycle {
    /**
     * Read by AdProvider.hasAd; an ad counts as available only while this is true.
     */
    val isReady: Boolean

    fun isLoading(): Boolean
}
