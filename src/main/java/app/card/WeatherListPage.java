/*
 * Drives a list-style weather page: it keeps the header, empty hint and pull-up option in step
 * with the RecyclerView's adapter and scrolling, and animates a pull-to-refresh background image
 * and status text. bindData and unbind move the hourlyHelper.state observer between the old and
 * new WeatherData. The PullRefreshAnimator's attached flag decides whether its animators start or
 * are cancelled. The state observer sets the update text and shows the update banner for result
 * states 3, 4 and 5; tapping that banner opens the bound city's forecast fragment.
 */
package app.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

import anim.PullRefreshAnimator;
import card.CardHolder;
import app.base.WeatherPagerController;
import app.binding.WeatherPageBinding;
import app.data.WeatherData;
import app.pro.ViewInflater;
import app.loading.BaseLoadingFragment;
import androidx.core.math.MathUtils;

import weather.radar.live.R;

/**
 * 列表天气视图
 */
public final class WeatherListPage extends WeatherPagerController {

    public final WeatherPageBinding binding;
    /**
     * Pull animator whose attached and updating flags are set by bindData, unbind and
     * updateObserver.
     */
    public final PullRefreshAnimator pullRefresh;

    public WeatherListPage(WeatherPageBinding binding, MainActivity activity, WeatherPagerFragment fragment) {
        super(binding.swipeRefresh, binding.recyclerView, activity, fragment);
        this.binding = binding;

        binding.recyclerView.setItemAnimator(null);
        // The adapter must already be set here. Every range event funnels into onChanged, so the
        // item count check runs after any adapter change.
        binding.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int itemCount = binding.recyclerView.getAdapter().getItemCount();
                // An item count of exactly 1 is treated as the empty state: dragging up is enabled
                // and the empty hint shows; any other count disables both.
                binding.pullLayout.setDragUpEnable(itemCount == 1);
                binding.emptyHint.setVisibility(itemCount == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
        // At height 0 the image and text sit one image-height above their layout position with
        // alpha 0; at height 1 they reach it with alpha 1. The image turns a full circle per unit
        // of heightRatio.
        pullRefresh = new PullRefreshAnimator() {
            @Override
            public void onPull(float height, float heightRatio) {
                //视图还没有高度时，移出可见区域并隐藏
                if (binding.backgroundImage.getHeight() == 0) {
                    // Before layout the image has no height, so a fixed -1000 offset and zero
                    // alpha keep the image and text out of view.
                    binding.backgroundImage.setTranslationY(-1000f);
                    binding.updateText.setTranslationY(-1000f);
                    binding.backgroundImage.setAlpha(0);
                    binding.updateText.setAlpha(0);
                } else {
                    binding.backgroundImage.setRotation(heightRatio * 360);
                    int maxHeight = binding.backgroundImage.getBottom() - binding.backgroundImage.getTop();
                    int endHeight = -maxHeight;
                    // This simplifies to maxHeight * (height - 1); for example, maxHeight 200 with
                    // height 0.5 gives -100, and height 1 gives 0.
                    float translationY = (0 - endHeight) * height + endHeight;
                    binding.backgroundImage.setTranslationY(translationY);
                    binding.updateText.setTranslationY(translationY);

                    // The square root makes the fade rise quickly early in the pull: height 0.25
                    // gives alpha 0.5.
                    binding.backgroundImage.setAlpha((float) Math.sqrt(height));
                    binding.updateText.setAlpha((float) Math.sqrt(height));
                }
            }
        };
        binding.pullLayout.setTargetRecyclerView(binding.recyclerView);
        // Refresh triggers from pullLayout are passed to CardHolder.UpdateTriggerImpl with this
        // page.
        binding.pullLayout.setOnTriggerUpdateListener(new CardHolder.UpdateTriggerImpl(this));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //headerLayout随内容滑动。
                int offset = MathUtils.clamp(-binding.recyclerView.computeVerticalScrollOffset(),
                        -binding.headerLayout.getHeight(), 0);
                // The offset is the negated list scroll offset clamped to [-headerHeight, 0], so
                // the header moves up with the content and stops once fully hidden; with a header
                // of 300, scroll 120 gives -120 and scroll 500 gives -300.
                binding.headerLayout.setTranslationY(offset);
                if (binding.updateLayout.getVisibility() == View.VISIBLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    // The update banner hides once the first item is no longer the first visible
                    // item; layoutManager is null if none is set.
                    if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != 0) {
                        binding.updateLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        binding.updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                WeatherActivityBase activity = WeatherListPage.this.activity;
                // data is the WeatherData most recently bound; the promotion call runs before the
                // forecast fragment is enqueued.
                BaseLoadingFragment fragment = activity.createForecastFragment(data.cityData.cityId);
                PromotionFunctionManager.showPromotion(activity, null, true);
                activity.enqueueFragment(fragment);
            }
        });
    }

    @Override
    public void bindData(int where, WeatherData data) {
        // The observer is removed from the previous data's state before super.bindData replaces
        // this.data; otherwise the old state would keep driving this page.
        if (this.data != null) this.data.hourlyHelper.state.removeObserver(updateObserver);
        super.bindData(where, data);
        // On attaching the animator, the spinning animation restarts if an update is already
        // running; otherwise onPull(0, 0) resets the image to its hidden, unrotated position.
        if (!pullRefresh.attached) {
            pullRefresh.attached = true;
            if (pullRefresh.updating) {
                pullRefresh.updatingAnimator.start();
            } else {
                pullRefresh.onPull(0, 0);
            }
        }
        // observeForever is not tied to a lifecycle, so unbind must remove this observer.
        this.data.hourlyHelper.state.observeForever(updateObserver);
        // Hides any result banner left from the previously bound city.
        binding.updateLayout.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Pairs with observeForever in bindData; cancelling both animators and pulling to 0 leaves
        // the image hidden.
        data.hourlyHelper.state.removeObserver(updateObserver);
        if (pullRefresh.attached) {
            pullRefresh.attached = false;
            pullRefresh.updatingAnimator.cancel();
            pullRefresh.resetAnimator.cancel();
            pullRefresh.onPull(0, 0);
        }
    }

    /**
     * A null state counts as 0. Only state 1 marks updating and starts the spinner while attached,
     * and states without a case, such as 2, leave the text unchanged.
     */
    public final Observer<Integer> updateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer state) {
            if (state == null) state = 0;
            pullRefresh.updating = state == 1;
            if (pullRefresh.attached && pullRefresh.updating) {
                pullRefresh.updatingAnimator.start();
            }
            switch (state) {
                case 0:
                    binding.updateText.setText(R.string.w_common_swipe_update);
                    break;
                case 1:
                    binding.updateText.setText(R.string.w_common_updating_weather);
                    break;
                case 3:
                    binding.updateText.setText(R.string.w_common_update_data_successful);
                    break;
                case 4:
                    binding.updateText.setText(R.string.w_common_update_data_failed);
                    break;
                case 5:
                    binding.updateText.setText(R.string.w_common_update_data_up_to_date);
                    break;
            }

            // Result states reveal the banner; it is hidden again only by scrolling away or by the
            // next bindData.
            if (state == 3 || state == 4 || state == 5) {
                binding.updateLayout.setVisibility(View.VISIBLE);
            }
        }
    };
}
