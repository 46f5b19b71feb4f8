package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import weather.radar.live.R;

/**
 * Shows the privacy policy text, opened from the link on the privacy agreement page.
 */
public class PrivacyActivity extends Activity {

    /**
     * No new-task flag is added, so pass an activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Back only finishes this screen and returns to the agreement page below it.
        findViewById(R.id.privacy_btn_back).setOnClickListener(v -> finish());
    }
}
