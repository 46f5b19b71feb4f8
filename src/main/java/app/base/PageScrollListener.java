/*
 * Forwards each RecyclerView scroll event to WeatherPagerController.updateScrollProgress for its
 * host, but only while the host's shouldUpdate flag is true.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final WeatherPagerController host;

    public PageScrollListener(WeatherPagerController host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (host.shouldUpdate) {
            WeatherPagerController.updateScrollProgress(host);
        }
    }
}
