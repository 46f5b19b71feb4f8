package widget;

import android.appwidget.AppWidgetProvider;

import ixsanix.lib.appwidget.baseclass.BaseAppWidgetProvider;

import weather.radar.live.R;

import widgetcore.IndexItem;
import widgetdata.LayoutBinding;

/**
 * The BaseWidget controller of an installed provider of this kind. Themes that need a zip are
 * handled by the provider's own drawing, so the theme here needs no download.
 */
public final class Widget5x2Info extends BaseWidget {
    /**
     * The same theme is returned on every call. A null downloadInfo marks it as built in, so
     * nothing is downloaded.
     */
    public final IndexItem theme = new IndexItem("style5x2", R.string.co_metal_style, null);

    public Widget5x2Info(Class<? extends AppWidgetProvider> providerClass) {
        super(providerClass);
    }

    @Override
    public IndexItem createTheme() {
        return theme;
    }

    /**
     * Draws through the provider, with the config the user chose for it.
     */
    @Override
    public void drawWidget(int appWidgetId, IndexItem theme, LayoutBinding binding, float width, float height) {
        // Creates a new provider instance on every draw. This needs a no-arg constructor it can
        // reach. The provider reads its own config, so theme, binding and size play no part here.
        try {
            ((BaseAppWidgetProvider) providerClass.newInstance()).updateWidgets(appWidgetManager, appWidgetId);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is thrown on as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
