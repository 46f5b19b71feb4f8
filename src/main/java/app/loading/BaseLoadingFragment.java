/*
 * Base for fragments that show a loading screen while their real content is built by a
 * ContentViewCreator. Content creation starts in whichever of init and onAttach first finds no
 * activity set. When creation finishes, a step posted to handler sets contentReady and calls
 * updateContent, which onCreateView and onDestroyView also call. updateContent attaches the
 * content only once both the container and the content exist, then fires onShow or onHide as
 * viewCreated changes. A null contentView pops the fragment from the back stack; if the fragment
 * is not resumed, the pop waits for onResume.
 */
package app.loading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.SplashFragment;
import app.res.ResourceIds;
import weather.radar.live.R;
import app.res.WeatherUiState;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;

import java.util.HashMap;

/**
 * 此类型主要就是实现一个基本的型如微信发送请求时的菊花加载界面
 */
public abstract class BaseLoadingFragment<T extends BaseFragmentActivity> extends Fragment {
    /**
     * Smoothed content-creation time in nanoseconds for each concrete subclass, written by
     * ContentViewCreator. Being static, it is shared by every instance of every subclass.
     */
    public static final HashMap<Class<?>, Long> loadDurations = new HashMap<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. ContentViewCreator posts its
     * show steps here, so they run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Guards the null check on activity in init and onAttach, so content creation is started once
     * per fragment.
     */
    public final Object lock = new Object();
    public T activity;
    public FrameLayout container;
    public View contentView;
    public boolean contentReady = false;//等到contentView创建好后才设为true
    public boolean viewCreated = false;//Fragment范围的标识
    /**
     * Overwritten by ContentViewCreator.run with the time content creation starts.
     */
    public long createTime = System.currentTimeMillis();

    /**
     * 界面由不可见转可见时触发。第一次显示也会触发这个函数。
     */
    public abstract void onShow();

    /**
     * 界面由可见转不可见时触发
     */
    public abstract void onHide();

    public void onSizeChanged(int w, int h) {
    }

    public boolean isProgressEnabled() {
        return false;
    }

    /**
     * The averaged creation time of this fragment class in nanoseconds, 0 before the first one.
     */
    public long getAverageDuration() {
        // Keyed by the runtime subclass, so each concrete fragment type keeps its own average; a
        // class with nothing recorded yields 0.
        Long duration = loadDurations.get(getClass());
        return duration == null ? 0 : duration;
    }

    /**
     * 创建实际内容。fakeContainer 只作为父容器传入，向其 addView 时调试模式下会直接抛出异常
     */
    public abstract View onCreateContentView(LayoutInflater inflater, FakeContainer container);

    /**
     * 内容界面被加载好了，程序已经准备好展示了
     */
    public void onContentLoaded() {
    }

    /**
     * 内容创建完成后、标记为就绪之前调用
     */
    public void onBeforeShow() {
    }

    /**
     * Can be reached from content creation, view creation and view destruction in any order. It
     * does nothing until both the container exists and contentReady is set, so whichever of the
     * two comes last performs the attach.
     */
    public final void updateContent() {
        if (container != null && contentReady) {
            if (contentView == null) {
                // 没有内容时弹出当前界面，未处于 resumed 时留到 onResume 再处理
                if (resumed) {
                    FragmentManager fm = getParentFragmentManager();
                    fm.popBackStack();
                } else {
                    pendingCommit = true;
                }
                return;
            }
            // The container outlives view recreation, so the parent check keeps the content from
            // being added a second time when onCreateView runs again.
            if (contentView.getParent() == null) {
                container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 内容加入后移除加载进度条
                View progressBar;
                if ((progressBar = container.findViewById(R.id._base_fg_loading_ProgressBar)) != null) {
                    container.removeView(progressBar);
                }
            }
            // started holds the last event sent, so each visibility change is reported once: a
            // created view while not started gives onShow, and a destroyed view while started
            // gives onHide.
            if (viewCreated && !started) {
                started = true;
                onShow();
            }
            if (!viewCreated && started) {
                started = false;
                onHide();
            }
        }
    }

    /**
     * 尚未关联 Activity 时设置参数和 Activity，并开始创建内容
     */
    public final void init(T activity, Bundle args) {
        // Same guard as in onAttach: the first of the two calls to find activity null wins, and
        // the later call changes nothing.
        synchronized (lock) {
            if (this.activity == null) {
                setArguments(args);
                this.activity = activity;
                WeatherUiState.logger.execute(new ContentViewCreator(this));
            }
        }
    }

    /**
     * 用户主动退出时处理事件。如果是后台返回触发，那不是这个监视器哦
     */
    public final void setBackClickListener(CachedImageView iv) {
        iv.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        synchronized (lock) {
            if (this.activity == null) {
                // The context type is checked only while WeatherUiState.initialized is true.
                if (WeatherUiState.initialized) {
                    if (!(context instanceof BaseFragmentActivity)) {
                        throw new IllegalStateException("BaseLoadingFragment的子类只能显示在 BaseFragmentActivity的子类上");
                    }
                }
                this.activity = (T) context;
                WeatherUiState.logger.execute(new ContentViewCreator(this));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is inflated only once and kept across view recreations; this is why
        // contentView may already be its child.
        if (this.container == null) {
            // SplashFragment instances use the no_progress layout; every other subclass uses the
            // layout whose progress bar updateContent later removes.
            int res = !(this instanceof SplashFragment) ?
                    ResourceIds._base_fragment_loading : ResourceIds._base_fragment_loading_no_progress;
            this.container = (FrameLayout) inflater.inflate(res, container, false);
            // 在加载界面上显示类名
            if (WeatherUiState.initialized) {
                AppCompatTextView tv = this.container.findViewById(R.id._base_fg_loading_tv_debug);
                tv.setText(getClass().getSimpleName());
                tv.setVisibility(View.VISIBLE);
            }
        }
        // Set before updateContent, so the call can attach the content and fire onShow right away
        // if creation has already finished.
        viewCreated = true;
        updateContent();
        return this.container;
    }

    /**
     * 记录上次运行到 updateContent 执行过 onShow() 时的状态
     */
    public boolean started = false;

    @Override
    public final void onDestroyView() {
        // Cleared before updateContent, so the call fires onHide if started is set. The container
        // and contentView are both kept for a later onCreateView.
        this.viewCreated = false;
        updateContent();
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Performs the back-stack pop that updateContent put off because the fragment was not
        // resumed at the time.
        if (pendingCommit) {
            pendingCommit = false;
            FragmentManager fm = getParentFragmentManager();
            fm.popBackStack();
        }
    }

    /**
     * 当前是否处于 onResume 与 onPause 之间
     */
    public boolean resumed = false;
    /**
     * 内容为空而未处于 resumed 时记下，等到 onResume 时再弹出当前界面
     */
    public boolean pendingCommit = false;
}
