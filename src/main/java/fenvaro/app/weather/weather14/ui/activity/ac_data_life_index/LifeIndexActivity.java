/*
 * Shows the life-index items for the city whose id arrives in the "cityId" extra, with a detail
 * panel that expands over the list. Selecting an item while collapsed fills the panel and plays a
 * 750 ms animator from 0 to 1. Each frame fades the list out over the first half and advances the
 * panel's progress across the whole run. Collapsing plays the same animator in reverse, and the
 * expanded flag together with the animator's started state decide what Back does. The toolbar back
 * button routes through onBackPressed, so it follows the same rules.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_life_index;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ixsanix.app.weather.base.entities.LifeIndexEntity;

import weathercore.data.CityWeatherRepository;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weatherapp.ui.common.list.lifeindex.LifeIndexAdapter;
import weatherapp.ui.common.list.lifeindex.LifeIndexDetailPanel;
import weatherapp.ui.common.list.lifeindex.LifeIndexItem;

import weather.radar.live.R;

public class LifeIndexActivity extends WeatherActivityBase {

    public static final String TAG = LifeIndexActivity.class.getSimpleName();

    public AppCompatTextView titleView;

    public ValueAnimator animator;
    public LifeIndexDetailPanel detailView;
    public LifeIndexAdapter indexAdapter;
    /**
     * True from the moment an expand starts until a collapse starts, not only once the animation
     * has finished.
     */
    public boolean expanded = false;

    @Override
    public void onBackPressed() {
        // Back presses are dropped while the animator is started, so expanded cannot flip in the
        // middle of a transition.
        if (animator.isStarted()) return;

        // When expanded, Back collapses the panel instead of leaving the screen.
        if (expanded) {
            collapseDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityWeatherRepository weatherData = CityWeatherRepository.findById(getIntent().getIntExtra("cityId", -1));
        if (weatherData == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_life_index);
        getWindow().setBackgroundDrawable(null);

        AppCompatImageView btn_back = findViewById(R.id.toolbar_normal_iv_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = findViewById(R.id.toolbar_normal_tv_title);
        titleView.setText(getString(R.string.w14_LifeIndex_title) + "·" + weatherData.getCurrentCity().getName());

        View root = findViewById(R.id.scene_ac_life_index_rv);
        // The adapter receives the repository and the root view; this subclass decides what a
        // selection does.
        indexAdapter = new LifeIndexAdapter(this, weatherData, root) {
            @Override
            public void onItemSelected(LifeIndexEntity entity, LifeIndexItem item) {
                // Selections made while the panel is already expanded are ignored.
                if (!expanded) {
                    // The panel is filled and positioned from the item's anchor before the
                    // animation begins to reveal it.
                    detailView.show(entity, item.anchor);
                    expandDetail(entity);
                }
            }
        };

        View detail = findViewById(R.id.scene_ac_life_index_detail);
        detailView = new LifeIndexDetailPanel(detail);

        // A single animator serves both directions: start() plays 0 to 1 to expand, and reverse()
        // plays 1 to 0 to collapse.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(750);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newFraction = animation.getAnimatedFraction();
                applyFraction(newFraction);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Cancelling and snapping to fraction 0 before start() makes the expansion always begin from
     * fully collapsed visuals, even if a collapse was still running.
     */
    public final void expandDetail(LifeIndexEntity entity) {
        // The title becomes the entity's name for as long as the panel stays open.
        titleView = findViewById(R.id.toolbar_normal_tv_title);
        titleView.setText(entity.getName());
        animator.cancel();
        applyFraction(0f);
        animator.start();
        expanded = true;

        new Exception(TAG + ":记录调用栈");
    }

    public static void expandDetailFor(LifeIndexActivity a, LifeIndexEntity entity) {
        a.expandDetail(entity);
    }

    /**
     * The list fades twice as fast as the panel moves: at 0.25, fadeOut is 0.5 and the list
     * fraction is 0.5; from 0.5 upward, fadeOut is capped at 1, so the list is hidden while the
     * panel progress keeps rising to 1.
     */
    public final void applyFraction(float newFraction) {
        float fadeOut = newFraction * 2f;
        fadeOut = fadeOut > 1 ? 1 : fadeOut;
        indexAdapter.setFraction(1f - fadeOut);

        detailView.setProgress(newFraction);
    }

    public static void applyAnimatedFraction(LifeIndexActivity a, float newFraction) {
        a.applyFraction(newFraction);
    }

    /**
     * On collapse, the title is reset to the bare resource string, without the "·" and city name
     * that onCreate appended.
     */
    public final void collapseDetail() {
        titleView = findViewById(R.id.toolbar_normal_tv_title);
        titleView.setText(R.string.w14_LifeIndex_title);
        animator.cancel();
        // Snapping to 1 and then reversing plays 1 back to 0: the list stays hidden until 0.5 and
        // shows at 0.2 when the fraction reaches 0.4.
        applyFraction(1f);
        animator.reverse();
        expanded = false;
    }

    /**
     * The "cityId" key must match the key onCreate reads.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, LifeIndexActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

}
