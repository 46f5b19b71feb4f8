/*
 * Reads a package name and artwork resource ids from the intent extras once in onCreate, falling
 * back to a bundled drawable for each missing id. The purchase button then calls openPlatinum, and
 * the back button finishes the activity.
 */
package fenvaro.lib.weather.ui_helper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import weather.radar.live.R;

/**
 * Promotes the separate Platinum app: its art comes from the extras the caller sets, and the
 * purchase button opens the Platinum app, or its store page when it is not installed.
 */
public class PlatinumPromoteActivity extends Activity {
    public static int mode = 0;

    public String platinumPkgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // An empty bundle lets every lookup below take its default when the intent has no
            // extras.
            extras = new Bundle();
        }
        // Empty when missing, which makes openPlatinum do nothing.
        platinumPkgName = extras.getString("platinumPkgName", "");

        setContentView(R.layout.activity_platinum_promote);
        findViewById(R.id.platinum_root).setBackgroundResource(extras.getInt("bgId", R.drawable.shape_platinum_bg));
        ImageView foreground = findViewById(R.id.platinum_foreground);
        foreground.setImageResource(extras.getInt("fgId", R.drawable.drawable_platinum_fg));
        ImageView icon = findViewById(R.id.platinum_icon);
        icon.setImageResource(extras.getInt("platinumIcon", R.drawable.drawable_platinum_icon));

        Button purchase = findViewById(R.id.platinum_purchase);
        purchase.setBackgroundResource(extras.getInt("purchaseBg", R.drawable.shape_platinum_purchase));
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlatinum();
            }
        });

        ImageView back = findViewById(R.id.platinum_back);
        back.setImageResource(extras.getInt("backIcon", R.drawable.ic_common_back));
        back.setBackgroundResource(extras.getInt("backBg", R.drawable.bg_ripple_round_white));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tries up to three targets in turn: the installed app's launch intent, a market: link for a
     * store app, and finally the store's web page when no activity handles the market link.
     */
    public void openPlatinum() {
        if (TextUtils.isEmpty(platinumPkgName)) {
            return;
        }
        // Returns null when the package is not installed or has no launcher activity, which leads
        // to the market link.
        Intent launch = getPackageManager().getLaunchIntentForPackage(platinumPkgName);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + platinumPkgName));
        }
        try {
            startActivity(launch);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + platinumPkgName)));
        }
    }
}
