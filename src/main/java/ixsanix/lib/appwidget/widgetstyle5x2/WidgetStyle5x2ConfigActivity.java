/*
 * Configuration screen for the 5x2 widget that ties the base activity to WidgetStyle5x2's name and
 * opens the 5x2 config fragment for the widget id being set up.
 */
package ixsanix.lib.appwidget.widgetstyle5x2;

import androidx.fragment.app.Fragment;

import ixsanix.lib.appwidget.baseclass.BaseAppWidgetConfigActivity;
import ixsanix.lib.appwidget.fragment.WidgetConfigFragments;

public class WidgetStyle5x2ConfigActivity extends BaseAppWidgetConfigActivity {

    @Override
    public String getWidgetType() {
        return WidgetStyle5x2.getWidgetName();
    }

    @Override
    public Fragment createFragment(int appWidgetId) {
        return WidgetConfigFragments.newStyle5x2Fragment(appWidgetId);
    }

}
