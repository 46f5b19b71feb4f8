package fenvaro.lib.weather.ui_helper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
            extras = new Bundle();
        }
        platinumPkgName = extras.getString("platinumPkgName", "");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(extras.getInt("bgId", R.drawable.shape_platinum_bg));
        ImageView foreground = new ImageView(this);
        foreground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        foreground.setImageResource(extras.getInt("fgId", R.drawable.drawable_platinum_fg));
        root.addView(foreground, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(this);
        icon.setId(R.id.platinum_icon);
        icon.setAdjustViewBounds(true);
        icon.setImageResource(extras.getInt("platinumIcon", R.drawable.drawable_platinum_icon));
        column.addView(icon, new LinearLayout.LayoutParams(-1, -2, 1f));

        Button purchase = new Button(this);
        purchase.setId(R.id.platinum_purchase);
        purchase.setText(R.string.w_Platinum_PurchasePlatinum);
        purchase.setBackgroundResource(extras.getInt("purchaseBg", R.drawable.shape_platinum_purchase));
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlatinum();
            }
        });
        column.addView(purchase, new LinearLayout.LayoutParams(-1, -2));
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));

        ImageView back = new ImageView(this);
        back.setId(R.id.platinum_back);
        back.setImageResource(extras.getInt("backIcon", R.drawable.ic_common_back));
        back.setBackgroundResource(extras.getInt("backBg", R.drawable.bg_ripple_round_white));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        root.addView(back, backParams);

        setContentView(root);
    }

    public void openPlatinum() {
        if (TextUtils.isEmpty(platinumPkgName)) {
            return;
        }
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
