/*
 * Base screen for managing the saved city list: it shows cities in a RecyclerView, counts located
 * and manually added entries for the title, and lets the user reorder rows by drag. onShow
 * subscribes observers to the repository's locate status, its change events and the "addCity"
 * fragment result, and onHide removes them and stops the spinner, so the two calls must alternate.
 * Locate status decides which icon shows and whether the indicator spins. A drop ends in
 * CitySwipeCallback.clearView, which writes the adapter order back into the repository, re-sorts
 * it and posts a change event that selectedGroupObserver turns into a list refresh.
 */
package app.base;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AddSearchListenerTask;
import app.data.CityRepository;
import app.data.SourcePriorityComparator;
import app.data.WeatherData;
import app.data.WeatherDataConfig;
import app.loading.BaseLoadingFragment;
import app.res.Strings;

import fenvaro.app.weather.weather_14.fragment.city_management.CitySearchActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import ui.list.DataAdapter;
import ui.list.DataViewHolder;

public abstract class CityManagerFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public static final int INVALID_INDEX = 0;

    /**
     * Set by the locate button. On the next success status the located city's name dialog opens
     * once and the flag is cleared.
     */
    public boolean pendingLocate = false;
    public AppCompatImageView locateButtonIcon;
    public AppCompatImageView locatingIndicator;
    /**
     * Drives one full turn of the locating indicator per cycle; duration, repeat and the rotation
     * listener are set in onShow and removed in onHide.
     */
    public final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Bundle.getInt returns 0 for a missing key, so a result without cityId shows no toast.
     */
    public final androidx.fragment.app.FragmentResultListener updateResultListener = new androidx.fragment.app.FragmentResultListener() {
        @Override
        public void onFragmentResult(String requestKey, Bundle result) {
            int cityId = result.getInt("cityId");
            if (cityId != 0) {
                Toast.makeText(activity, Strings.w_common_update_data_successful, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * The delivered value is ignored and the status is re-read from the repository. Nothing
     * happens until both indicator views have been assigned.
     */
    public final Observer<Integer> locateStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer newData) {
            int status = CityRepository.SourceState.getStatus();
            if (locateButtonIcon != null && locatingIndicator != null) {
                if (status == 1 || status == 2) { // 0：初始, 1/2：进行中, 3：成功, 4：失败
                    locateButtonIcon.setVisibility(View.INVISIBLE);
                    locatingIndicator.setVisibility(View.VISIBLE);
                    // Removing before posting keeps at most one pending scrollRunnable, which then
                    // runs once after the latest visibility change.
                    handler2.removeCallbacks(scrollRunnable);
                    handler2.post(scrollRunnable);
                } else {
                    locateButtonIcon.setVisibility(View.VISIBLE);
                    locatingIndicator.setVisibility(View.INVISIBLE);
                    handler2.removeCallbacks(scrollRunnable);
                    handler2.post(scrollRunnable);
                    if (status == 0) {
                        locateButtonIcon.setImageResource(idleIconRes);
                    } else if (status == 3) {
                        locateButtonIcon.setImageResource(locatedIconRes);
                        // The menu opens only for a locate started from the button, and only for
                        // the first located city found in the list.
                        if (pendingLocate) {
                            pendingLocate = false;
                            for (WeatherData data : CityRepository.getCities()) {
                                if (data.cityData.isLocatedCity) {
                                    // No dialog appears when the city has fewer than two optional
                                    // names, because LocationMenuDialog.show returns early.
                                    new LocationMenuDialog(activity, data).show();
                                    break;
                                }
                            }
                        }
                    } else if (status == 4) {
                        locateButtonIcon.setImageResource(failedIconRes);
                        Toast.makeText(activity, Strings.w_Manager_locate_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    /**
     * Not assigned in this class; locateStateObserver applies these ids for statuses 0, 3 and 4.
     */
    public int idleIconRes;
    public int locatedIconRes;
    public int failedIconRes;
    public AppCompatTextView titleView;
    /**
     * Must be set before onBeforeShow, which builds the touch helper from its callback, and before
     * any change event reaches selectedGroupObserver.
     */
    public CityListAdapter<?> adapter;
    /**
     * The last change event applied, kept so a repeated delivery of the same object is skipped.
     */
    public CityRepository.CityChangeEvent selectedGroup = null;
    public final Observer<CityRepository.CityChangeEvent> selectedGroupObserver = new Observer<CityRepository.CityChangeEvent>() {
        @Override
        public void onChanged(CityRepository.CityChangeEvent newData) {
            // The comparison is by reference, so the latest event that LiveData replays when
            // onShow registers again causes no second refresh.
            if (CityManagerFragment.this.selectedGroup != newData) {
                CityManagerFragment.this.selectedGroup = newData;
                ArrayList<WeatherData> items = CityRepository.getCities();
                // A scroll to the top is requested only when there are two or more cities.
                adapter.updateItems(items, items.size() > 1);
                updateCityCount(items);
                // Rescrolls only when the list was already at its top, so a user who has scrolled
                // down keeps their place.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    };
    /**
     * Recomputed by updateCityCount. AddCityClickListener opens search only while this is below
     * 10.
     */
    public int manualCount;
    public int autoLocatedCount;
    public RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The latest limit toast, kept so AddCityClickListener can cancel it before showing another.
     */
    public Toast toast;
    /**
     * Main-thread handler that runs scrollRunnable.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper());
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The spinner runs only while the fragment is started and the indicator is visible;
            // any other state cancels it.
            if (started && locatingIndicator.getVisibility() == View.VISIBLE) {
                rotateAnimator.start();
            } else {
                rotateAnimator.cancel();
            }
        }
    };

    public CityManagerFragment() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onShow() {
        // Each call adds another update listener, so onHide must run before the next onShow to
        // keep a single listener.
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                locatingIndicator.setRotation(360.0f * animation.getAnimatedFraction());
            }
        });
        // observeForever is not tied to a lifecycle, so these observers stay active until onHide
        // removes them.
        CityRepository.SourceState.status.observeForever(locateStateObserver);
        CityRepository.changeEvents.observeForever(selectedGroupObserver);


        // This registration is bound to the view lifecycle and is also cleared explicitly in
        // onHide.
        getParentFragmentManager().setFragmentResultListener("addCity", getViewLifecycleOwner(), updateResultListener);
    }

    @Override
    public void onHide() {
        {
            // Cancelling first stops rotation callbacks before the listeners added in onShow are
            // dropped.
            rotateAnimator.cancel();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.removeAllListeners();

            CityRepository.SourceState.status.removeObserver(locateStateObserver);
            CityRepository.changeEvents.removeObserver(selectedGroupObserver);
            getParentFragmentManager().clearFragmentResultListener("addCity");
        }
    }

    @Override
    public final void onBeforeShow() {
        // One helper, built on the adapter's single callback, is kept and attached on each call.
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(adapter.touchCallback);
        }
        // ItemTouchHelper returns early when it is attached again to the same RecyclerView, so
        // repeated shows do not register twice.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @SuppressLint("SetTextI18n")
    public void updateCityCount(ArrayList<WeatherData> items) {
        autoLocatedCount = 0;
        manualCount = 0;
        if (CityRepository.cityCount() <= 0) {
            autoLocatedCount = 0;
            manualCount = 0;
        } else {
            for (int i = 0; i < items.size(); i++) {
                WeatherData item = items.get(i);
                if (item.cityData.isLocatedCity) {
                    autoLocatedCount++;
                } else {
                    manualCount++;
                }
            }
        }
        if (titleView != null) {
            // An empty count shows the bare title with no numbers.
            if (autoLocatedCount + manualCount == 0) {
                titleView.setText(Strings.w_Manager_Locations);
            } else {
                titleView.setText(getString(Strings.w_Manager_Locations) + "(" + (autoLocatedCount + manualCount) + "/" + (autoLocatedCount + 10) + ")");
            }
        }

    }

    /**
     * Rows may swipe open only while no drag is under way.
     */
    public boolean isEdit() {
        return !adapter.touchCallback.dragActive;
    }

    public void openCitySearch() {
        // Calls onWeatherUpdated on the activity, then starts CitySearchActivity without
        // requesting a result.
        Intent intent = new Intent(activity, CitySearchActivity.class);
        activity.onWeatherUpdated();
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeakReference reference = new WeakReference<>(null);
        // The task runs on WeatherDataConfig's executor, not inline in onCreate.
        WeatherDataConfig.executor.execute(new AddSearchListenerTask(reference));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Locks the cache object itself while clearing it.
        synchronized(CityRepository.CityLookup.cache) {
            CityRepository.CityLookup.cache.clear();
        }
    }

    /**
     * Adapter base whose single CitySwipeCallback is shared with the fragment's ItemTouchHelper.
     * Subclasses supply bindItem, and bound holders are tracked until they are recycled.
     */
    public static abstract class CityListAdapter<VH extends DataViewHolder> extends DataAdapter {
        public final CitySwipeCallback touchCallback = new CitySwipeCallback();
        public boolean dragEnabled = true;
        /**
         * Holds holders from bind until recycle; because it is a set, binding the same holder
         * again adds no duplicate.
         */
        public final HashSet<VH> boundHolders = new HashSet<>();

        @Override
        public void updateItems(ArrayList items, boolean scrollToTop) {
            // Refreshes that arrive during a drag are dropped so they cannot overwrite the order
            // the user is building; the drop posts its own change event afterwards.
            if (touchCallback.dragActive) {
                return;
            }
            super.updateItems(items, scrollToTop);
        }

        public abstract void bindItem(DataViewHolder holder, int position);


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DataViewHolder viewHolder = (DataViewHolder) holder;
            bindItem(viewHolder, position);
            ((HashSet) boundHolders).add(viewHolder);
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            DataViewHolder viewHolder = (DataViewHolder) holder;
            boundHolders.remove(viewHolder);
        }
    }

    /**
     * Drag-only callback: onMove swaps rows in the adapter and marks a drag, and clearView, called
     * on release, resets the row's appearance and commits the order to the repository.
     */
    public static final class CitySwipeCallback extends ItemTouchHelper.Callback {

        /**
         * True from the first accepted move until clearView. While it is set, adapter refreshes
         * are ignored and isEdit returns false.
         */
        public boolean dragActive = false;

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final View itemView = viewHolder.itemView;
            // Restores the elevation that ItemTouchHelper saved under this tag when the drag
            // began, then clears the tag.
            final int id = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
            final Object value = itemView.getTag(id);
            if (value instanceof Float) {
                float originalElevation = (Float) value;
                ViewCompat.setElevation(itemView, originalElevation);
            }
            itemView.setTag(id, null);
            itemView.setTranslationX(0.0f);
            itemView.setTranslationY(0.0f);
            dragActive = false;

            // Commits the order: each item still in the repository receives its adapter index
            // through updateCityType, then the repository list is sorted and a change event is
            // posted.
            CityListAdapter<?> adapter = (CityListAdapter<?>) recyclerView.getAdapter();
            if (adapter != null) {
                ArrayList<WeatherData> items = adapter.items;
                synchronized (CityRepository.cities) {
                    for (int index = 0, size = items.size(); index < size; ++index) {
                        WeatherData data = items.get(index);
                        // Items removed from the repository during the drag fail this check and
                        // are skipped.
                        if(CityRepository.cities.contains(data)) {
                            data.cityDataUpdater.updateCityType(index);
                        }
                    }
                }
                synchronized (CityRepository.cities) {
                    Collections.sort(CityRepository.cities, new SourcePriorityComparator());
                }
                // postValue delivers later on the main thread, after dragActive is already false,
                // so the refresh is applied.
                CityRepository.changeEvents.postValue(new CityRepository.CityChangeEvent(5));
            }
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Nothing can be dragged when the list has fewer than two rows, and a located city at
            // position 0 stays pinned; any other row may be dragged.
            CityListAdapter<?> adapter = (CityListAdapter<?>) recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                if (viewHolder.getAbsoluteAdapterPosition() == 0 && ((WeatherData) adapter.getItem(0)).cityData.isLocatedCity) {
                    return 0;
                }
                // drag up and down, no swipe
                return 196611;
            }
            return 0;
        }

        /**
         * Moves the dragged row in the adapter only; the new order is stored once it is dropped.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            CityListAdapter<?> adapter = (CityListAdapter<?>) recyclerView.getAdapter();
            // getAbsoluteAdapterPosition gives -1 (NO_POSITION) for a holder being removed or
            // rebound, and the check below rejects it.
            int from = viewHolder.getAbsoluteAdapterPosition();
            int to = target.getAbsoluteAdapterPosition();
            // Nothing is moved onto a located city that is fixed in first place.
            if (adapter == null || from < 0 || to < 0 || getMovementFlags(recyclerView, target) == 0) {
                return false;
            }
            dragActive = true;
            // ItemTouchHelper calls onMove again for each row crossed, so repeated swaps carry the
            // dragged row step by step.
            Collections.swap(adapter.items, from, to);
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
