package fenvaro.app.weather.weather_14.cos_view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

import weather.radar.live.R;

/**
 * Plays the looping, muted condition animation (a raw mp4) behind the current weather. Playback
 * pauses with the lifecycle and resumes with it.
 */
public class WeatherAnimView extends VideoView {

    public Executor executor;
    /**
     * Keeps the last requested clip even while paused, so onResume can start it again; 0 means
     * none.
     */
    public int playingRes = 0;
    /**
     * Starts true, so startPlay works before onCreate is called or when no lifecycle is attached.
     */
    public boolean resumed = true;

    public WeatherAnimView(Context context) {
        super(context);
        init();
    }

    public WeatherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnPreparedListener(mp -> {
            // Set on every prepare, because each new URI prepares a new player.
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
        });
        // A clip that cannot be played leaves the view empty instead of showing an error dialog.
        setOnErrorListener((mp, what, extra) -> true);
    }

    /**
     * Ties playback to the lifecycle; the executor runs the preparation of each clip.
     */
    public void onCreate(Executor executor, Lifecycle lifecycle) {
        this.executor = executor;
        // Cards may be built on a worker thread, and observers can only be added on the main one.
        new Handler(Looper.getMainLooper()).post(() -> lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                resumed = true;
                int res = playingRes;
                // Cleared first so that the same-clip check in startPlay does not skip the
                // restart.
                playingRes = 0;
                if (res != 0) startPlay(res);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                resumed = false;
                pause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                stopPlayback();
            }
        }));
    }

    public void startPlay(int rawRes) {
        if (rawRes == 0) return;
        // The same clip is not set again while it plays, since setting the URI would restart it
        // from the beginning.
        if (rawRes == playingRes && isPlaying()) return;
        playingRes = rawRes;
        // While paused, only the request is kept; onResume plays it.
        if (!resumed) return;
        final Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + rawRes);
        if (executor != null) {
            // The executor only delays the start; post brings play back to the view's thread,
            // where VideoView must be used.
            executor.execute(() -> post(() -> play(uri)));
        } else {
            play(uri);
        }
    }

    private void play(Uri uri) {
        setVideoURI(uri);
        start();
    }

    public void stopPlay() {
        stopPlayback();
    }

    /**
     * The clip for a condition code, grouped as the card colours its description.
     */
    public static int getForegroundMp4(int code) {
        // Any code not listed here, including unknown ones, gets the sunny clip.
        switch (code) {
            case 2:
            case 4:
            case 5:
            case 14:
                return R.raw.cloudy;
            case 6:
            case 7:
            case 9:
            case 11:
                return R.raw.rain;
            case 8:
            case 13:
                return R.raw.snow;
            case 10:
                return R.raw.fog;
            default:
                return R.raw.sunny;
        }
    }
}
