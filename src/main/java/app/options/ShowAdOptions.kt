package app.options

/**
 * What an ad loader is asked to show with; no caller sets any option yet.
 */
class ShowAdOptions
