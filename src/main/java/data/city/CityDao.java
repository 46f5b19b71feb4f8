/*
 * Defines the storage operations for city records, implemented by CityDaoImpl against a Room
 * database.
 */
package data.city;

import java.util.ArrayList;

public interface CityDao {

    void insert(CityEntity entity);

    void update(CityEntity entity);

    int count2();

    ArrayList<CityEntity> getAll();

    void deleteById(int cityId);
}
