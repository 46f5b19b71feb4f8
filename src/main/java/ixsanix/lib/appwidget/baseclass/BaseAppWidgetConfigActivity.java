/*
 * Hosts the configuration screen for a home-screen widget whose type and fragment come from the
 * subclass through getWidgetType and createFragment. It marks the result as cancelled first, then
 * finishes early in three cases: app setup is incomplete, a config for this widget type already
 * exists, or no positive widget id arrived. Otherwise it builds the subclass fragment for that id
 * and shows it in a layout drawn behind the system bars.
 */
package ixsanix.lib.appwidget.baseclass;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import app.shared.core.App;
import app.shared.core.R;
import ixsanix.lib.appwidget.database.dao.AppWidgetConfigStore;

public abstract class BaseAppWidgetConfigActivity extends AppCompatActivity {

    public static final String TAG = BaseAppWidgetConfigActivity.class.getSimpleName();

    public abstract String getWidgetType();

    public AppWidgetConfig widgetConfig;

    public abstract Fragment createFragment(int appWidgetId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set result
        setResult(RESULT_CANCELED, getIntent());
        // Stays null on every path that calls finish(), so the window and fragment setup after
        // super.onCreate runs only for a valid new widget.
        Fragment fragment = null;
        if (!App.getInstance().isSetupComplete()) {
            // Opens the app's launch intents instead of configuring, leaving the cancelled result
            // set above.
            Intent[] intents = App.getInstance().getLaunchIntents(-1);
            startActivities(intents);
            finish();
        } else {
            // A stored config for this type ends the activity with a short message, so only one
            // widget of the type gets configured.
            widgetConfig = AppWidgetConfigStore.getConfig(getWidgetType());
            if (widgetConfig != null) {
                //show message
                Toast.makeText(this, R.string.co_widget_only_be_one, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    // A missing extra reads as -1, and the check below also rejects 0.
                    int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    if (appWidgetId > 0) {
                        //new fragment
                        fragment = createFragment(appWidgetId);
                    } else {
                        //close if there is no widget id
                        finish();
                    }
                } else {
                    //close if there is no widget id
                    finish();
                }
            }
        }
        // Runs on every path, including after finish(), so the activity still completes onCreate.
        super.onCreate(savedInstanceState);
        if (fragment != null) {
            // From Lollipop on, content lays out under the status and navigation bars. The status
            // bar becomes black at alpha 0x40, about 25% opaque, and the navigation bar becomes
            // fully transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x40000000);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            setContentView(R.layout.co_activity_base_config);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.div_fragment, fragment);
            // commitAllowingStateLoss commits even when the instance state has already been saved,
            // instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
