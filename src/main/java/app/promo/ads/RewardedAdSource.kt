package app.promo.ads

/**
 * A rewarded (full-screen video) ad loader of the app.
 */
interface RewardedAdSource
