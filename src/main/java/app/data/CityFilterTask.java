/*
 * Filters the top-city list against a keyword and returns a new ArrayList of matching CityData; a
 * keyword of one character or fewer gives an empty list.
 */
package app.data;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CityFilterTask implements Callable
{
    public final String keyword;

    public CityFilterTask(String s)
    {
        keyword = s;
    }

    @Override
    public final Object call() throws Exception
    {
        ArrayList arrayList = new ArrayList();
        if (keyword.length() > 1)
        {
            ArrayList cityList = CityRepository.CityLookup.getTopCities();
            // Both sides lose whitespace and case, so "New Y" becomes "newy" and matches "New
            // York".
            String s = keyword.replaceAll("\\s", "").toLowerCase();
            for (int i = 0; i < cityList.size(); i++)
            {
                CityData cityItem = (CityData)cityList.get(i);
                if (cityItem.cityName.replaceAll("\\s", "").toLowerCase().contains(s)) arrayList.add(cityItem);

            }
        }
        return arrayList;
    }
}
