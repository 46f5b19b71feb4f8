/*
 * Shows air-quality stations on a Google map and manages the map's settings dialog. Each
 * constructor finds the host's views and map fragment, builds the dialog, wires the buttons, and
 * asks for the map asynchronously only when Google Play services report success. onMapReady stores
 * the map on the handler's thread, styles and centres it, and registers this object as the
 * camera-idle listener and the info-window adapter. Each camera idle sends the visible bounds to
 * AirRepository. The host passes results back through onMapBoundsDataBack, which draws one marker
 * per station uid not yet in mMarkerSet. Settings changes are saved in AirSettings, and then
 * either restyle the map or clear the markers and request the last bounds again.
 */
package com.fenvaro.air.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.fenvaro.air.R;
import com.fenvaro.air.bean.MapBounds;
import com.fenvaro.air.data.AirRepository;
import com.fenvaro.air.utils.AirSettings;
import com.fenvaro.air.utils.AqiUtils;
import com.fenvaro.air.widget.WeatherSupportMapFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * The map that is drawn and styled is the one from the fragment found by id. The MapView
 * superclass supplies the context, and its right and top edges are used in onCameraIdle.
 */
@SuppressLint({"ViewConstructor"})
public class AirMapModel extends MapView implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.InfoWindowAdapter {
    private static final int DEFAULT_ZOOM = 12;
    // Built once by the constructor through initDialog and reused; showDialogView refreshes its
    // controls before each show.
    private AlertDialog mAlertDialog;
    // Null until the runnable posted by onMapReady runs, so every use outside the map's own
    // callbacks checks it first.
    private GoogleMap mGoogleMap;
    // These two views are looked up only by the view-based constructor and stay null with the
    // activity constructor. A null mMapView makes the full-map button start without a
    // shared-element transition.
    private View mMapTitleTv;
    private View mMapView;
    private View mMapViewRoot;
    // Inflated on the first getInfoWindow call and reused for every marker after that.
    private View mMarkerInfoWindowView;
    private RadioButton mMapSignBtn1;
    private RadioButton mMapSignBtn2;
    private TabLayout mTabLayout;
    private SwitchCompat mTipsSwitchView;
    private AppCompatImageView mBack2CurrentLocation;
    private AppCompatImageView mGo2FullMap;
    private AppCompatImageView mMapSetting;
    // Read only inside the onMapReady runnable, so it affects the toolbar and zoom controls only
    // if set before that runnable runs.
    private boolean isFullState;
    // Selects the night style when the stored map style is 0, and is passed on to the full-map
    // screen.
    private boolean isLight;
    // The camera centre applied in onMapReady and sent to the full-map screen; 0.0 until
    // requestAirQualityByLatLng sets it.
    private double mLat;
    // The last visible-bounds string from onCameraIdle, sent again when the marker style changes;
    // null before the first camera idle.
    private String mLatLng;
    private double mLng;
    private WeatherSupportMapFragment mMapFragment;
    // The marker style in effect when markers were last cleared; updateMapUI compares it with
    // AirSettings to decide whether to clear them again.
    private int mMarkerStyle;
    // The target of the location button, set together with mLat and mLng.
    private double mMyLat;
    private double mMyLng;
    private View mTipsContent;
    // Created without a looper argument, so it runs posted work on the thread that built this
    // object: the map setup and the delayed dialog dismiss.
    private final Handler mHandler = new Handler();
    // Uids of stations already drawn. It must be cleared together with mGoogleMap.clear(), or
    // addMarkersToMap would skip those stations and leave the map empty.
    private HashSet<Integer> mMarkerSet;
    // The latest station data, kept so updateMapUI can redraw the markers after clearing them.
    private MapBounds mapBounds;

    // Builds the model from a host view. All views are looked up before initDialog, because
    // updateTipsUI inside it writes to mTipsContent, and the click setters need the buttons.
    public AirMapModel(View view, FragmentManager fragmentManager, boolean isLight) {
        super(view.getContext());
        this.isLight = isLight;
        // Settings must be initialised before getMarkerStyle reads the stored style.
        AirSettings.init(new WeakReference<>(view.getContext()));
        this.mMarkerStyle = AirSettings.getMarkerStyle();
        this.mMapTitleTv = view.findViewById(R.id.tv_title_map);
        this.mMapView = view.findViewById(R.id.map_view_root);
        this.mMapViewRoot = view.findViewById(R.id.view_aqi_map);
        this.mMapFragment = (WeatherSupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        this.mMapSetting = (AppCompatImageView) view.findViewById(R.id.map_setting);
        this.mTipsContent = view.findViewById(R.id.tips_content);
        this.mBack2CurrentLocation = (AppCompatImageView) view.findViewById(R.id.map_location);
        this.mGo2FullMap = (AppCompatImageView) view.findViewById(R.id.map_full);
        this.mMarkerSet = new HashSet<>();
        initDialog();
        setOnSettingClick();
        setOnLocatedClick();
        setOnFullMapClick();
        // Without Play services the map is never requested, so mGoogleMap stays null and
        // updateMapUI later hides the map controls.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
            return;
        }
        this.mMapFragment.getMapAsync(this);
    }

    // Same setup driven by an activity, without the title view or mMapView, so those stay null.
    public AirMapModel(Activity activity, FragmentManager fragmentManager, boolean isLight) {
        super(activity);
        this.isLight = isLight;
        AirSettings.init(new WeakReference<>(activity));
        this.mMarkerStyle = AirSettings.getMarkerStyle();
        this.mMapViewRoot = activity.findViewById(R.id.view_aqi_map);
        this.mMapFragment = (WeatherSupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        this.mMapSetting = (AppCompatImageView) activity.findViewById(R.id.map_setting);
        this.mTipsContent = activity.findViewById(R.id.tips_content);
        this.mBack2CurrentLocation = (AppCompatImageView) activity.findViewById(R.id.map_location);
        this.mGo2FullMap = (AppCompatImageView) activity.findViewById(R.id.map_full);
        this.mMarkerSet = new HashSet<>();
        initDialog();
        setOnSettingClick();
        setOnLocatedClick();
        setOnFullMapClick();
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
            return;
        }
        this.mMapFragment.getMapAsync(this);
    }

    // Draws markers for the stations in mapBounds, which callers set before calling. A uid already
    // in mMarkerSet is skipped. For example, if uid 42 comes back in two overlapping camera-idle
    // responses, it is drawn only the first time.
    private void addMarkersToMap() {
        if (this.mGoogleMap == null) {
            return;
        }
        for (MapBounds.DataBean dataBean : this.mapBounds.getData()) {
            if (!this.mMarkerSet.contains(dataBean.getUid())) {
                this.mMarkerSet.add(dataBean.getUid());
                LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLon());
                // An AQI of "-" gives the title "INV"; any other AQI must parse as an integer to
                // look up its description resource.
                String string = "-".equals(dataBean.getAqi()) ? "INV" : getContext().getString(AqiUtils.getAqiDescRes(Integer.parseInt(dataBean.getAqi()), 0));
                String name = dataBean.getStation().getName();
                String aqi = dataBean.getAqi();
                // The info window reads the station name back from the part before "_-_"
                String str = name + "_-_" + aqi;
                MarkerOptions markerOptions = new MarkerOptions();
                // The icon bitmap is built from the raw AQI string, and the zIndex is fixed at 0.5
                // for every station marker.
                markerOptions.position(latLng).title(string).snippet(str).zIndex(0.5f).icon(BitmapDescriptorFactory.fromBitmap(AqiUtils.getMarkerBitmap(getContext().getResources(), dataBean.getAqi(), true, 0)));
                this.mGoogleMap.addMarker(markerOptions);
            }
        }
    }

    // Inflates the settings layout into a cancelable dialog, sizes its window, then binds the tips
    // switch, marker-style radios and map-style tabs.
    private void initDialog() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.air_layout_map_setting, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Air_Dialog_Tips);
        builder.setView(inflate);
        builder.setCancelable(true);
        this.mAlertDialog = builder.create();
        Window window = this.mAlertDialog.getWindow();
        // The status-bar and animation settings apply only from API 21 up.
        if (Build.VERSION.SDK_INT >= 21 && window != null) {
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            window.setWindowAnimations(R.style.AppTheme_FullScreenDialogFragment_Anim);
        }
        // The dialog is 0.75 of the default display width; for example, a display 1080 px wide
        // gives 810 px.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.75d);
        window.setAttributes(attributes);
        switchTipsContent(inflate);
        switchMapSignStyle(inflate);
        switchMapStyleTabBar(inflate);
    }

    // Opens AqiMapActivity with the current centre and isLight as extras.
    private void setOnFullMapClick() {
        this.mGo2FullMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AirMapModel.this.getContext(), (Class<?>) AqiMapActivity.class);
                intent.putExtra("LAT", AirMapModel.this.mLat);
                intent.putExtra("LNG", AirMapModel.this.mLng);
                intent.putExtra(AqiMapActivity.IS_LIGHT, AirMapModel.this.isLight);
                if (AirMapModel.this.mMapView == null) {
                    ContextCompat.startActivity(AirMapModel.this.getContext(), intent, null);
                    return;
                }
                // With mMapView present, the context is cast to an Activity so the map view can
                // act as a shared element named "map".
                ActivityOptionsCompat makeSceneTransitionAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) AirMapModel.this.getContext(), AirMapModel.this.mMapView, "map");
                ContextCompat.startActivity(AirMapModel.this.getContext(), intent, makeSceneTransitionAnimation.toBundle());
            }
        });
    }

    // Jumps the camera to the stored user position at zoom 12 without animation; the click does
    // nothing while the map is not ready.
    private void setOnLocatedClick() {
        this.mBack2CurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AirMapModel.this.mGoogleMap != null) {
                    AirMapModel.this.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AirMapModel.this.mMyLat, AirMapModel.this.mMyLng), 12.0f));
                }
            }
        });
    }

    private void setOnSettingClick() {
        this.mMapSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AirMapModel.this.getContext() == null) {
                    return;
                }
                AirMapModel.this.showDialogView();
            }
        });
    }

    // The dialog already exists after construction, so this normally refreshes its controls from
    // AirSettings, which another instance may have changed, before showing it.
    private void showDialogView() {
        if (this.mAlertDialog == null) {
            initDialog();
        } else {
            updateSettingDialogUI();
        }
        Dialog dialog = this.mAlertDialog;
        if (dialog != null) {
            dialog.show();
            this.mAlertDialog.setCanceledOnTouchOutside(true);
        }
    }

    // Binds the two marker-style rows to stored styles 0 and 1. Choosing the unchecked row saves
    // the style, clears every marker and the uid set, and requests the last bounds again so the
    // stations are redrawn. It then dismisses the dialog.
    private void switchMapSignStyle(View view) {
        View markerView1 = view.findViewById(R.id.view_marker_1);
        View markerView2 = view.findViewById(R.id.view_marker_2);
        this.mMapSignBtn1 = (RadioButton) view.findViewById(R.id.marker_radio_btn_1);
        this.mMapSignBtn2 = (RadioButton) view.findViewById(R.id.marker_radio_btn_2);
        if (AirSettings.getMarkerStyle() == 0) {
            this.mMapSignBtn1.setChecked(true);
            this.mMapSignBtn2.setChecked(false);
        } else {
            this.mMapSignBtn1.setChecked(false);
            this.mMapSignBtn2.setChecked(true);
        }
        markerView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Tapping the row that is already checked returns early, so it causes no reload.
                if (AirMapModel.this.mMapSignBtn1.isChecked()) {
                    return;
                }
                AirMapModel.this.mMapSignBtn1.setChecked(true);
                AirMapModel.this.mMapSignBtn2.setChecked(false);
                AirSettings.setMarkerStyle(0);
                if (AirMapModel.this.mGoogleMap != null) {
                    AirMapModel.this.mGoogleMap.clear();
                }
                if (AirMapModel.this.mMarkerSet != null) {
                    AirMapModel.this.mMarkerSet.clear();
                }
                AirRepository.getInstance().requestMapBounds(AirMapModel.this.mLatLng);
                AirMapModel.this.dismissDialogView();
            }
        });
        markerView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (AirMapModel.this.mMapSignBtn2.isChecked()) {
                    return;
                }
                AirMapModel.this.mMapSignBtn1.setChecked(false);
                AirMapModel.this.mMapSignBtn2.setChecked(true);
                AirSettings.setMarkerStyle(1);
                if (AirMapModel.this.mGoogleMap != null) {
                    AirMapModel.this.mGoogleMap.clear();
                }
                if (AirMapModel.this.mMarkerSet != null) {
                    AirMapModel.this.mMarkerSet.clear();
                }
                AirRepository.getInstance().requestMapBounds(AirMapModel.this.mLatLng);
                AirMapModel.this.dismissDialogView();
            }
        });
    }

    // Adds four tabs whose positions are the stored map-style values 0 to 3 that updateMapStyle
    // reads. removeAllTabs keeps a rebind from duplicating them.
    private void switchMapStyleTabBar(View view) {
        if (getContext() == null) {
            return;
        }
        this.mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.mTabLayout.removeAllTabs();
        TabLayout tabLayout = this.mTabLayout;
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getString(R.string.co_map_auto_style)));
        TabLayout tabLayout2 = this.mTabLayout;
        tabLayout2.addTab(tabLayout2.newTab().setText(getContext().getString(R.string.co_light)));
        TabLayout tabLayout3 = this.mTabLayout;
        tabLayout3.addTab(tabLayout3.newTab().setText(getContext().getString(R.string.co_night_light)));
        TabLayout tabLayout4 = this.mTabLayout;
        tabLayout4.addTab(tabLayout4.newTab().setText(getContext().getString(R.string.co_map_pale_style)));
        // The saved tab is selected before the listener is attached, so the initial selection
        // neither saves a style nor dismisses the dialog.
        this.mTabLayout.getTabAt(AirSettings.getMapStyle()).select();
        this.mTabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab that matches the saved style does nothing, so the select call
                // in updateSettingDialogUI has no side effects.
                if (AirSettings.getMapStyle() == tab.getPosition()) {
                    return;
                }
                AirSettings.setMapStyle(tab.getPosition());
                AirMapModel.this.updateMapStyle();
                AirMapModel.this.dismissDialogView();
            }
        });
    }

    // Tapping the row saves the opposite of the switch's current state, then updateTipsUI reads
    // the setting back. The switch therefore always shows the stored value.
    private void switchTipsContent(View view) {
        View tipsView = view.findViewById(R.id.view_show_tips);
        this.mTipsSwitchView = (SwitchCompat) view.findViewById(R.id.setting_sw_1);
        updateTipsUI(this.mTipsSwitchView);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                AirSettings.setShowTips(!AirMapModel.this.mTipsSwitchView.isChecked());
                AirMapModel airMapModel = AirMapModel.this;
                airMapModel.updateTipsUI(airMapModel.mTipsSwitchView);
            }
        });
    }

    // Returns the result of setMapStyle. It returns false when the map is not ready or the raw
    // style resource is missing. Any stored value other than 0, 2 or 3 keeps map_style_json. For
    // example, style 0 with isLight false selects the night style.
    private boolean updateMapStyle() {
        try {
            int mapStyle = AirSettings.getMapStyle();
            if (this.mGoogleMap != null) {
                // 0 follows the light/dark theme, 1 light, 2 night, 3 pale dawn
                int styleRes = R.raw.map_style_json;
                if (mapStyle != 0) {
                    if (mapStyle != 1) {
                        if (mapStyle == 2) {
                            styleRes = R.raw.map_night_style_json;
                        } else if (mapStyle == 3) {
                            styleRes = R.raw.map_pale_dawn_style_json;
                        }
                    }
                } else if (!this.isLight) {
                    styleRes = R.raw.map_night_style_json;
                }
                return this.mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), styleRes));
            }
        } catch (Resources.NotFoundException unused) {
            return false;
        }
        return false;
    }

    // Syncs each dialog control with AirSettings, but only after that control has been bound.
    private void updateSettingDialogUI() {
        if (this.mTipsSwitchView != null) {
            updateTipsUI(this.mTipsSwitchView);
        }
        RadioButton radioButton = this.mMapSignBtn1;
        if (radioButton != null && this.mMapSignBtn2 != null) {
            if (AirSettings.getMarkerStyle() == 0) {
                this.mMapSignBtn1.setChecked(true);
                this.mMapSignBtn2.setChecked(false);
            } else {
                radioButton.setChecked(false);
                this.mMapSignBtn2.setChecked(true);
            }
        }
        TabLayout tabLayout = this.mTabLayout;
        if (tabLayout != null) {
            tabLayout.getTabAt(AirSettings.getMapStyle()).select();
        }
    }

    // Sets the switch and the visibility of the tips panel from the stored flag, and tints the
    // track with tract_color when it is on and with a fixed colour when it is off.
    private void updateTipsUI(SwitchCompat switchCompat) {
        boolean showTips = AirSettings.isShowTips();
        switchCompat.setChecked(showTips);
        if (showTips) {
            this.mTipsContent.setVisibility(View.VISIBLE);
            switchCompat.setTrackTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.tract_color)));
            switchCompat.setThumbTintList(ColorStateList.valueOf(-1));
            return;
        }
        this.mTipsContent.setVisibility(View.GONE);
        switchCompat.setTrackTintList(ColorStateList.valueOf(-7829368));
        switchCompat.setThumbTintList(ColorStateList.valueOf(-1));
    }

    // Closes the dialog 500 ms after the call, so the changed selection stays on screen for that
    // time.
    public void dismissDialogView() {
        if (this.mAlertDialog != null) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AirMapModel.this.mAlertDialog.dismiss();
                }
            }, 500L);
        }
    }

    // Returning a full view here means the map shows it as the whole info window, and
    // getInfoContents is not used. For example, snippet "Central_-_57" shows the address
    // "Central", with the marker title as the description.
    @Override
    public View getInfoWindow(Marker marker) {
        if (this.mMarkerInfoWindowView == null) {
            this.mMarkerInfoWindowView = LayoutInflater.from(getContext()).inflate(R.layout.air_layout_marker_info, null);
        }
        TextView textView = (TextView) this.mMarkerInfoWindowView.findViewById(R.id.tv_air_desc);
        ((TextView) this.mMarkerInfoWindowView.findViewById(R.id.tv_address)).setText(marker.getSnippet().split("_-_")[0]);
        textView.setText(marker.getTitle());
        return this.mMarkerInfoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    // Projects two screen points to coordinates: one from this view's right and top, and one from
    // the map fragment view's width and height. It then requests stations for the area between
    // them. Every idle sends a request, including the one after the initial camera move.
    @Override
    public void onCameraIdle() {
        Point point = new Point();
        point.x = getRight();
        point.y = getTop();
        LatLng fromScreenLocation = this.mGoogleMap.getProjection().fromScreenLocation(point);
        Point point2 = new Point();
        point2.x = this.mMapFragment.getView().getWidth();
        point2.y = this.mMapFragment.getView().getHeight();
        LatLng fromScreenLocation2 = this.mGoogleMap.getProjection().fromScreenLocation(point2);
        double lat1 = fromScreenLocation.latitude;
        double lng1 = fromScreenLocation.longitude;
        double lat2 = fromScreenLocation2.latitude;
        double lng2 = fromScreenLocation2.longitude;
        // Visible bounds as "lat1,lng1,lat2,lng2"
        this.mLatLng = lat1 + "," + lng1 + "," + lat2 + "," + lng2;
        AirRepository.getInstance().requestMapBounds(this.mLatLng);
    }

    // Ignores a null result; otherwise it shows the map container, keeps the data and draws only
    // the stations not yet on the map.
    public void onMapBoundsDataBack(MapBounds mapBounds) {
        if (mapBounds == null) {
            return;
        }
        if (this.mMapViewRoot != null) {
            this.mMapViewRoot.setVisibility(View.VISIBLE);
        }
        this.mapBounds = mapBounds;
        addMarkersToMap();
    }

    // The setup is posted to the handler, so it runs on the next pass of that thread's loop.
    // getMapAsync may be called by both the constructor and requestAirQualityByLatLng, and each
    // callback re-applies the setup and recentres on the current mLat and mLng.
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                AirMapModel.this.mGoogleMap = googleMap;
                if (AirMapModel.this.mGoogleMap == null) {
                    return;
                }
                try {
                    AirMapModel.this.updateMapStyle();
                    // The idle listener is registered before the camera move, so the initial move
                    // also produces a bounds request.
                    AirMapModel.this.mGoogleMap.setOnCameraIdleListener(AirMapModel.this);
                    AirMapModel.this.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AirMapModel.this.mLat, AirMapModel.this.mLng), 12.0f));
                    AirMapModel.this.mGoogleMap.getUiSettings().setMapToolbarEnabled(AirMapModel.this.isFullState);
                    AirMapModel.this.mGoogleMap.getUiSettings().setZoomControlsEnabled(AirMapModel.this.isFullState);
                    // Zoom cannot go below 5; toolbar and zoom controls appear only in the full
                    // state.
                    AirMapModel.this.mGoogleMap.setMinZoomPreference(5.0f);
                    AirMapModel.this.mGoogleMap.setInfoWindowAdapter(AirMapModel.this);
                } catch (Resources.NotFoundException unused) {
                }
            }
        });
    }

    // Without Play services, it hides the map container and title and stops. Otherwise, it shows
    // them, sets both the camera centre and the location-button target to the given point, and
    // asks for the map again so onMapReady recentres.
    public void requestAirQualityByLatLng(double lat, double lng) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
            if (this.mMapViewRoot != null) {
                this.mMapViewRoot.setVisibility(View.GONE);
            }
            if (this.mMapTitleTv != null) {
                this.mMapTitleTv.setVisibility(View.GONE);
            }
            return;
        }
        if (this.mMapTitleTv != null) {
            this.mMapTitleTv.setVisibility(View.VISIBLE);
        }
        if (this.mMapViewRoot != null) {
            this.mMapViewRoot.setVisibility(View.VISIBLE);
        }
        this.mLat = lat;
        this.mLng = lng;
        this.mMyLat = lat;
        this.mMyLng = lng;
        SupportMapFragment supportMapFragment = this.mMapFragment;
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
    }

    // Each time the map fragment reports a touch, this calls
    // requestDisallowInterceptTouchEvent(true) on the given scroll view; nothing is set when there
    // is no fragment.
    public void resolveScrollProblem(final NestedScrollView nestedScrollView) {
        WeatherSupportMapFragment weatherSupportMapFragment = this.mMapFragment;
        if (weatherSupportMapFragment != null) {
            weatherSupportMapFragment.setTouchListener(new WeatherSupportMapFragment.OnMapTouchListener() {
                @Override
                public void onTouch() {
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
        }
    }

    public void setFullState(boolean isFullState) {
        this.isFullState = isFullState;
    }

    // Brings the map back in line with AirSettings. If the marker style changed since the last
    // clear, it clears the map and uid set and records the new style. It then refreshes the
    // dialog, the style and the tips panel, and redraws the markers from the cached data. For
    // example, with mMarkerStyle 0 and a stored style of 1, the map is cleared, mMarkerStyle
    // becomes 1, and every station in mapBounds is drawn again because the set is empty.
    public void updateMapUI() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
            if (this.mMarkerStyle != AirSettings.getMarkerStyle()) {
                GoogleMap googleMap = this.mGoogleMap;
                if (googleMap != null) {
                    googleMap.clear();
                }
                HashSet<Integer> hashSet = this.mMarkerSet;
                if (hashSet != null) {
                    hashSet.clear();
                    this.mMarkerStyle = AirSettings.getMarkerStyle();
                }
            }
            updateSettingDialogUI();
            updateMapStyle();
            if (this.mTipsContent != null) {
                if (AirSettings.isShowTips()) {
                    this.mTipsContent.setVisibility(View.VISIBLE);
                } else {
                    this.mTipsContent.setVisibility(View.GONE);
                }
            }
            if (this.mapBounds == null || this.mGoogleMap == null) {
                return;
            }
            addMarkersToMap();
            return;
        }
        // Without Play services, the tips panel and the three map buttons are hidden instead.
        this.mTipsContent.setVisibility(View.GONE);
        this.mMapSetting.setVisibility(View.GONE);
        this.mGo2FullMap.setVisibility(View.GONE);
        this.mBack2CurrentLocation.setVisibility(View.GONE);
    }
}
