/*
 * Builds a fragment's content off the handler thread, hands the result to that thread, and records
 * how long the build took. BaseLoadingFragment submits it to WeatherUiState.logger. The posted
 * part runs on the fragment's handler and calls onBeforeShow, then sets contentReady, then calls
 * updateContent and onContentLoaded, in that order.
 */
package app.loading;

import android.view.LayoutInflater;
import android.view.View;


/**
 * 调用 onCreateContentView 创建内容，随后通过 handler 通知显示，并记录创建耗时
 */
public final class ContentViewCreator implements Runnable {
    public final BaseLoadingFragment fragment;

    public ContentViewCreator(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        long startNanos = System.nanoTime();
        fragment.createTime = System.currentTimeMillis();
        FakeContainer fakeContainer = new FakeContainer(fragment.activity);
        try {
            // Any throwable is rethrown wrapped with the fragment's class name. In that case
            // nothing is posted, and contentReady stays false.
            fragment.contentView = fragment.onCreateContentView(LayoutInflater.from(fragment.activity), fakeContainer);
        } catch (final Throwable e) {
            throw new IllegalStateException(fragment.getClass().getSimpleName() + ".onCreateContentView() 运行问题", e);
        }
        if (fragment.contentView == null) {
            // 没有内容时稍等片刻再通知
            try {
                // When there is no content, the pause delays the post by one second, and
                // updateContent pops the fragment only after it.
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
        }
        fragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                View v = fragment.contentView;
                fragment.onBeforeShow();
                fragment.contentReady = true;
                fragment.updateContent();
                fragment.onContentLoaded();
            }
        });
        long elapsed = System.nanoTime() - startNanos;
        Class<?> fragmentClass = fragment.getClass();
        Long previous = BaseLoadingFragment.loadDurations.get(fragmentClass);
        if (previous != null) {
            // 与之前记录的耗时做加权平均
            elapsed = (previous * 3L + elapsed) / 4L;
        }
        synchronized (BaseLoadingFragment.loadDurations) {
            BaseLoadingFragment.loadDurations.put(fragmentClass, elapsed);
        }
        int ms = (int) (elapsed / 1000000f / 250), ms0 = ms * 250;
        if (ms0 > 10000) {
            fragment.getClass();
        } else {
            fragment.getClass();
        }
    }
}
