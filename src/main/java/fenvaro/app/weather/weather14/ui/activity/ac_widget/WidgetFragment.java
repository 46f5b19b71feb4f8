/*
 * Tells the base widget list fragment which concrete widget provider classes to use: one for the
 * 5x2 style and one for the auto style. It also supplies no list item decoration.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_widget;

import androidx.recyclerview.widget.RecyclerView;

import ixsanix.lib.appwidget.widgetauto.WidgetAutoImp;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2Imp;

import uilib.fragments.base.widget.BaseWidgetListFragment;

import fenvaro.app.weather.weather14.widget_lib.WidgetAutoW10;
import fenvaro.app.weather.weather14.widget_lib.WidgetStyle5x2W10;

public class WidgetFragment extends BaseWidgetListFragment {
    @Override
    public <T extends WidgetStyle5x2Imp> Class<T> getStyle5x2WidgetClass() {
        // The cast goes through the raw Class because the generic T cannot be checked at run time.
        // The compiler does not check that the returned class extends WidgetStyle5x2Imp, so that
        // must hold for the class named here.
        return (Class<T>) (Class) WidgetStyle5x2W10.class;
    }

    @Override
    public <T extends WidgetAutoImp> Class<T> getAutoWidgetClass() {
        // Same unchecked raw cast as above; the named class must extend WidgetAutoImp.
        return (Class<T>) (Class) WidgetAutoW10.class;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
