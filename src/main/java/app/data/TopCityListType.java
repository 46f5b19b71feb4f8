package app.data;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;

import java.util.ArrayList;

/**
 * Gives Gson the element type of the bundled city list files.
 */
class TopCityListType extends TypeToken<ArrayList<_JsonLocalTopCityBean>> {
    /**
     * Gson reads the list type from this subclass's type argument, so the class must stay a
     * subclass.
     */
    public TopCityListType() {
    }
}
