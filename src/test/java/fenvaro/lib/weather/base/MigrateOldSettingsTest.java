/*
 * Checks WeatherAppBase.migrateOldUnitsSetting. Values written under the old keys of the
 * SettingsModule preferences must come back through the DeviceUtils getters, and the migrated keys
 * must be gone afterwards.
 */
package fenvaro.lib.weather.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.DeviceUtils;

/** The old SettingsModule keys, as start moves them into the settings store. */
@RunWith(RobolectricTestRunner.class)
public class MigrateOldSettingsTest {

    @Test
    public void oldKeysAreMovedAtStart() {
        SharedPreferences old = RuntimeEnvironment.getApplication().getSharedPreferences("SettingsModule", Context.MODE_PRIVATE);
        // commit writes synchronously, so every value is stored before the migration reads it. Not
        // every number is read back unchanged: u.wsp 0 is expected as wind unit 1, and Dfs 3 as
        // text scale 1.2.
        old.edit().putBoolean("tmpC", false).putInt("u.wsp", 0).putInt("Upc", 2).putInt("Uds", 2)
                .putInt("Tt", 1).putString("date", "MM/dd/yyyy").putInt("Dfs", 3)
                .putString("push.time", "07:00").commit();

        WeatherAppBase.migrateOldUnitsSetting();

        assertFalse(DeviceUtils.DeviceInfo.isCelsius());
        assertEquals(1, DeviceUtils.DeviceInfo.getWindUnit());
        assertEquals(2, DeviceUtils.DeviceInfo.getPrecipitationUnit());
        assertEquals(2, DeviceUtils.DeviceInfo.getVisibilityUnit());
        assertEquals(1, DeviceUtils.DeviceInfo.getTimeFormat());
        assertEquals("MM/dd/yyyy", DeviceUtils.DeviceInfo.getDatePattern());
        assertEquals(1.2f, DeviceUtils.ThemeSettings.getTextScale(), 0.001f);
        assertEquals("07:00", DeviceUtils.PrivacyCallbacks.getPushTime());
        // push.time is not in this list, so the test does not require that key to be removed.
        for (String key : new String[]{"tmpC", "u.wsp", "Upc", "Uds", "Tt", "date", "Dfs"}) {
            assertFalse(key, old.contains(key));
        }
    }
}
