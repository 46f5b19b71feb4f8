/*
 * Configuration screen for WidgetAuto: the base activity gets a fragment per widget id here and a
 * widget type equal to WidgetAuto's store key.
 */
package ixsanix.lib.appwidget.widgetauto;

import androidx.fragment.app.Fragment;

import ixsanix.lib.appwidget.baseclass.BaseAppWidgetConfigActivity;

import app.shared.core.ui.WidgetAutoConfigFragment;

public class WidgetAutoConfigActivity extends BaseAppWidgetConfigActivity {
    @Override
    public Fragment createFragment(int appWidgetId) {
        return WidgetAutoConfigFragment.newInstance(appWidgetId);
    }

    @Override
    public String getWidgetType() {
        return WidgetAuto.getWidgetName();
    }
}
