/*
 * Drives the app from a cold launcher start and writes PNG screenshots of what it shows; it runs
 * as a JUnit test or from main through JUnitCore. start prepares the output folder and an optional
 * stored city, builds LauncherActivity from a launcher intent with optional extras, and saves its
 * first frame. It then waits for the launcher and builds, in turn, each activity it started.
 * Activities that are FragmentActivity are handed to followFragments, which saves each new top
 * fragment once it is steady; others are saved after 2 s. The shots counter is shared by every
 * save and numbers the files.
 */
package fenvaro.app.weather.weather14;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fenvaro.app.weather.weather14.ui.activity.ac_launcher.LauncherActivity;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/**
 * The start command (see README): starts the stub server, points the app at it, starts
 * LauncherActivity with the launcher intent as a home screen does, and saves a PNG of each screen
 * it reaches into one folder. Settings, as system properties: start.out (folder, default
 * target/screens), start.launchTo and start.cityId (the extras widgets and notifications pass),
 * start.city (a city to find by keyword and store first, e.g. London), start.agree=true (press
 * Agree on the privacy page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {
    /**
     * The output folder is set at the top of start(), before any save writes into it.
     */
    File out;
    int shots = 0;

    /**
     * The exit code is 0 only when every test in the class passed, so a calling script can check
     * the outcome.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        out = new File(System.getProperty("start.out", "target/screens"));
        out.mkdirs();
        String city = System.getProperty("start.city");
        // The city is added before the launcher is built, so the launcher finds it already stored.
        if (city != null) addCity(city);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        if (System.getProperty("start.launchTo") != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric property, which fails
            // the run before any activity is built.
            launch.putExtra("launchTo", Integer.parseInt(System.getProperty("start.launchTo")));
        }
        if (System.getProperty("start.cityId") != null) {
            launch.putExtra("cityId", Integer.parseInt(System.getProperty("start.cityId")));
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        idle(300);
        save(launcher, "LauncherActivity");

        List<Intent> started = new ArrayList<>();
        // The wait is up to 100 rounds of 100 ms. If the launcher is still open after that, the
        // activities it started so far are collected anyway.
        for (int i = 0; i < 100 && !launcher.isFinishing(); i++) idle(100);
        Intent next;
        // Each getNextStartedActivity call removes one intent from the application's queue.
        // Draining it here gathers every start, in the order the queue yields them.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        for (Intent intent : started) {
            // The class is loaded from the intent's component name. asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (activity instanceof FragmentActivity) {
                followFragments((FragmentActivity) activity);
            } else {
                idle(2000);
                save(activity, type.getSimpleName());
            }
        }
        System.out.println("StartApp: " + shots + " screenshots in " + out.getAbsolutePath());
    }

    /** Saves each screen the activity shows: a new top fragment, once it has been shown for 2 s. */
    void followFragments(FragmentActivity activity) throws Exception {
        // Boolean.getBoolean returns true only when the system property is set to "true", ignoring
        // case.
        boolean agree = Boolean.getBoolean("start.agree");
        Fragment top = null;
        int steady = 0;
        boolean saved = false;
        // The loop stops after 600 steps (60 s of looper time) or once the same top fragment has
        // stayed for 60 steps (6 s).
        for (int step = 0; step < 600 && steady < 60; step++) {
            idle(100);
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // The last fragment in the manager's list is taken as the top one; the value is null
            // when there are none.
            Fragment now = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
            // Fragments are compared by identity. A change resets the count and allows one new
            // shot.
            if (now != top) {
                top = now;
                steady = 0;
                saved = false;
                continue;
            }
            steady++;
            // A shot waits for 20 unchanged steps, that is 2 s. For example, a fragment first seen
            // at step 5 is saved at step 25.
            if (!saved && steady >= 20) {
                save(activity, activity.getClass().getSimpleName()
                        + (top == null ? "" : "_" + top.getClass().getSimpleName()));
                saved = true;
                View agreeButton = activity.findViewById(R.id._base_fragment_splash_privacy_btn_start);
                if (agree && agreeButton != null && agreeButton.isShown()) {
                    // After Agree is pressed the count restarts, so the loop waits for the next
                    // fragment instead of ending at 60 steady steps.
                    agreeButton.performClick();
                    steady = 0;
                }
            }
        }
    }

    void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Looper time jumps by ms at once, while the real sleep is capped at 30 ms so background
        // threads get a moment without slowing the run.
        Thread.sleep(Math.min(ms, 30));
    }

    void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        // A decor view that was never laid out has zero size. It is then measured and laid out at
        // the display size, which is 720 by 1280 px under the w360dp-h640dp-xhdpi qualifiers.
        if (width == 0 || height == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // shots is incremented before formatting, so files are numbered from 01 in save order,
        // e.g. 01_LauncherActivity.png.
        File file = new File(out, String.format("%02d_%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartApp: " + file.getPath());
    }
}
