package app.model;

/**
 * A city with its weather data, as the scene views take it.
 */
public interface CityRecord {

    final class Config {
        /**
         * Classes declared in an interface are implicitly public and static, so this flag is one
         * value for the whole process.
         */
        public static boolean debug = false;
    }
}
