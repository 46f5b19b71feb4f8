package app.hourly;

import weather.radar.live.R;

/**
 * The UV row's info button: the same message dialog as the wind row's, with the UV text.
 */
public final class UvInfoClickListener extends WindInfoClickListener {
    public UvInfoClickListener(TrendFragment fragment) {
        // Uses the package-private constructor, showing the UV text instead of the wind text.
        super(fragment, R.string.w_Trend_uv_info);
    }
}
