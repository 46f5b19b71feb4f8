package fenvaro.lib.weather.weather_data_api.bean.fenvaro;

/**
 * The config host's answer: the proxy host to use and the server time.
 */
public class ProxyHostUpdate {
    /**
     * Null when the answer carries no data object.
     */
    public Data data;

    public static class Data {
        public String url;
        public String name;
        public long timestamp;
    }
}
