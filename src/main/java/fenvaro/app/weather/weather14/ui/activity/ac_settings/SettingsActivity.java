/*
 * Shows the settings screen as a vertical RecyclerView list backed by a SettingsAdapter, under a
 * toolbar with a back button and title. The list is redrawn whenever ChangeNotifier fires and
 * after any activity result. The listener is registered in onCreate and removed in onDestroy, so
 * it lives only as long as the screen. requestOverlayPermission opens the system overlay settings
 * and stores a callback. onActivityResult runs that callback once when the user returns.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weatherlib.app.base.ui.common.ChangeNotifier;
import weatherlib.app.base.ui.core.settings.adapter.SettingsAdapter;

import weather.radar.live.R;

public class SettingsActivity extends WeatherActivityBase {

    public SettingsAdapter adapter;
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 101;
    /**
     * Set only after the overlay settings screen has been launched, and consumed once in
     * onActivityResult. It runs whether or not the grant was given, so the callback should check
     * hasOverlayPermission itself.
     */
    public Runnable pendingOverlayAction;
    public final ChangeNotifier.ChangeListener dataChangeListener = new ChangeNotifier.ChangeListener() {
        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Below API 23 there is no runtime overlay grant, so true is returned without asking the
     * system.
     */
    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (pendingOverlayAction != null) {
                pendingOverlayAction.run();
                pendingOverlayAction = null;
            }
        }
        // Runs for every request code, so rows that reflect state changed on another screen are
        // refreshed on return.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Removes the window's background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        ((AppCompatImageView) findViewById(R.id.toolbar_normal_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((AppCompatTextView) findViewById(R.id.toolbar_normal_tv_title)).setText(R.string.w14_Settings_title);

        RecyclerView recyclerView = findViewById(R.id.ac_settings_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SettingsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Paired with the removal in onDestroy; without it, the static notifier would keep calling
        // into a destroyed screen's adapter.
        ChangeNotifier.addChangeListener(dataChangeListener);
    }

    @Override
    public void onDestroy() {
        ChangeNotifier.removeChangeListener(dataChangeListener);
        super.onDestroy();
    }

    /**
     * On API 23 and above, opens this package's overlay settings, shows a hint toast and keeps
     * runnable until the result arrives. If launching throws, the toast is still shown and
     * runnable runs at once. Below API 23 nothing happens and runnable is not run.
     */
    public void requestOverlayPermission(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                Toast.makeText(this, R.string.w14_Settings_require_overlay_permission, Toast.LENGTH_LONG).show();
                pendingOverlayAction = runnable;
            } catch (Exception e) {
                Toast.makeText(this, R.string.w14_Settings_require_overlay_permission, Toast.LENGTH_LONG).show();
                runnable.run();
            }
        }
    }

    /**
     * Overridden with an empty body, so this screen does nothing when the base class asks it to
     * recreate.
     */
    @Override
    public void recreateActivity() {
        // Nothing to do for this screen.
    }
}
