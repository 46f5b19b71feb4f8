package promotion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.consent.ConsentErrorCallback;
import app.consent.ConsentFlowCallback;
import callbacks.ConsentCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's promotion SDK state (cross-promotion list, premium and consent). There
 * is no billing and no promotion server: premium answers unpaid unless a test's own call to
 * setPremium sets it, and the promoted-app list is always empty. The remote config comes from the
 * config server's host, which the weather.server setting points at the replacement server.
 */
public final class PromotionSdk {
    public static boolean initialized;
    public static boolean active;
    public static boolean updateChecked;
    public static boolean consentRequested;
    public static SharedPreferences prefs;
    public static int configMode;
    public static int appOpenTimes;
    public static int startDialogTimes;
    public static int playIconIndex;
    public static int exitDialogShowedCount;
    public static String regionPath = "";
    public static String toolAppListPath = "V3/ToolAppList.xml";
    public static String iconDir;
    public static String flashImageDir;
    public static UpdateManager updateManager;
    public static List<String> loadedApps;
    public static List<String> loadedBanners;
    public static List<String> loadedIcons;
    public static int loadedCount;

    private static boolean premium = false;
    private static boolean adsDisabled = false;

    private PromotionSdk() {
    }

    public static boolean isPremium(Context context) {
        return premium;
    }

    /** For tests only: no purchase flow exists to set it. */
    public static void setPremium(boolean value) {
        premium = value;
    }

    public static boolean isAdsDisabled(Context context) {
        return adsDisabled;
    }

    /** No promotion server: the list loads empty. */
    public static void loadAppList(Application application, String filesDir, AppListCallback callback) {
        loadedApps = new ArrayList<>();
        loadedBanners = new ArrayList<>();
        loadedIcons = new ArrayList<>();
        loadedCount = 0;
        if (callback != null) {
            callback.onAppListLoaded(loadedApps);
        }
    }

    /**
     * Fetches the app's remote config ("key=value" lines) once at start and puts its values into
     * AbstractApplication.remoteConfig on the main thread; if the fetch fails the config stays
     * empty.
     */
    public static void loadRemoteConfig(final OkHttpClient client, String configName) {
        final Request request = new Request.Builder().url("https://config-host.example/" + configName).build();
        new Thread(() -> {
            final SparseArray<String> values = new SparseArray<>();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return;
                for (String line : response.body().string().split("\n")) {
                    int separator = line.indexOf('=');
                    if (separator > 0) {
                        values.put(Integer.parseInt(line.substring(0, separator).trim()), line.substring(separator + 1).trim());
                    }
                }
            } catch (IOException | NumberFormatException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                for (int i = 0; i < values.size(); i++) {
                    AbstractApplication.remoteConfig.put(values.keyAt(i), values.valueAt(i));
                }
            });
        }, "RemoteConfig").start();
    }

    /** Consent turned off: the stand-in has nothing to record. */
    public static void skipConsent(Activity activity) {
    }

    /** Asks the consent platform for the consent state and shows its form when one is due. */
    public static void requestConsent(final Activity activity, final ConsentCallback callback) {
        final ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentFlowCallback(information, activity, callback), new ConsentErrorCallback(callback));
    }

    public interface AppListCallback {
        void onAppListLoaded(List<String> apps);
    }
}
