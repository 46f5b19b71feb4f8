/*
 * Builds a tree of local cities from a bundled JSON resource off the main thread and hands the
 * root to a listener on the main thread. Only a Japanese default locale selects a resource; any
 * other language delivers null. Each city is attached to the root and to the three nodes named by
 * its index path, so every level lists all cities beneath it. The listener is held through a
 * WeakReference, so if it is collected before the posted Runnable runs, the result is dropped.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import storage.JsonFileReader;

import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class CityTreeLoader implements Runnable
{
    public final WeakReference callbackRef;

    public CityTreeLoader(WeakReference weakReference)
    {
        callbackRef = weakReference;
    }

    @Override
    public final void run()
    {
        // In debug mode, running on the main looper throws rather than doing the resource parsing
        // there.
        if (WeatherDataConfig.debugMode && Looper.getMainLooper() == Looper.myLooper()) throw new IllegalThreadStateException("不得在主线程调用 getCountryCityFolder()");

        String s = Locale.getDefault().getLanguage();
        int i;
        String s1;
        switch (s)
        {
            case "ja":
                i = RawResIds.japan_city_list;
                s1 = "都道府県市町村選択";
                break;

            default:
                i = 0;
                s1 = null;
        }

        InputStream inputStream;
        CityNode rootNode;
        if (i != 0)
        {
            inputStream = WeatherDataConfig.application.getResources().openRawResource(i);
            // If parsing returns null, the root is still delivered, with no cities.
            ArrayList arrayList = (ArrayList) (new JsonFileReader(new TopCityListType())).read(inputStream);
            rootNode = new CityNode(s1, 0);
            // Each city is added to the root and to every level of its three-part index path
            if (arrayList != null) for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); )
            {
                _JsonLocalTopCityBean _jsonlocaltopcitybean = (_JsonLocalTopCityBean) iterator.next();
                CityNode countryNode = rootNode.getChild(_jsonlocaltopcitybean.index.get(0));
                CityNode provinceNode = countryNode.getChild(_jsonlocaltopcitybean.index.get(1));
                CityNode cityNode = provinceNode.getChild(_jsonlocaltopcitybean.index.get(2));
                CityData cityItem = CityRepository.CityLookup.toCityData(_jsonlocaltopcitybean);
                rootNode.items.add(cityItem);
                countryNode.items.add(cityItem);
                provinceNode.items.add(cityItem);
                cityNode.items.add(cityItem);

            }
        }
        else
        {
            rootNode = null;
        }

        // Copied to a final local so the anonymous Runnable can capture it.
        final CityNode result = rootNode;
        (new Handler(Looper.getMainLooper())).post(new Runnable()
        {
            @Override
            public final void run()
            {
                // The listener is resolved at delivery time on the main thread, not when loading
                // started.
                CityRepository.CityLookup.CityResultListener cityResultListener = (CityRepository.CityLookup.CityResultListener)callbackRef.get();
                if (cityResultListener != null)
                {
                    cityResultListener.onCityResult(result);
                }
            }
        });
    }
}
