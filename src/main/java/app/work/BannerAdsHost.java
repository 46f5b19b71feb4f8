/*
 * Declares a final, empty subclass of TaskExecutor, so it behaves exactly like its superclass and
 * cannot itself be extended.
 */
package app.work;

import executor.TaskExecutor;

public final class BannerAdsHost extends TaskExecutor {
}
