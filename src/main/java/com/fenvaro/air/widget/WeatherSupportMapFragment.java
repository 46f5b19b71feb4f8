/*
 * Extends the map fragment by laying a transparent, full-size FrameLayout over the map's root
 * view. The overlay reports finger-down and finger-up events to an optional listener, then passes
 * every event on unchanged. Map gestures keep working, while the listener learns when the user
 * touches the map.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WeatherSupportMapFragment extends SupportMapFragment {
    public OnMapTouchListener touchListener;

    public static OnMapTouchListener getTouchListener(WeatherSupportMapFragment fragment) {
        return fragment.touchListener;
    }

    public void setTouchListener(OnMapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The map's root view is cast to ViewGroup so the overlay can be added as its last child,
        // on top of the map.
        FrameLayout frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) rootView).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP reach the listener, so a drag fires it twice. Moves
            // and cancels are ignored, and a null listener is skipped.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (getTouchListener(WeatherSupportMapFragment.this) != null) {
                        getTouchListener(WeatherSupportMapFragment.this).onTouch();
                    }
                    break;
            }
            // Always forwards the event and returns the normal dispatch result, so the overlay
            // never consumes touches.
            return super.dispatchTouchEvent(event);
        }
    }

    public interface OnMapTouchListener {
        void onTouch();
    }
}
