/*
 * Shared Room database for location feeds and daily air elements, reached through getInstance and
 * its two DAO accessors.
 */
package com.fenvaro.air.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvaro.air.db.dao.AirElementDao;
import com.fenvaro.air.db.dao.LocationFeedDao;

public abstract class AqiDataBase extends RoomDatabase {

    public static AqiDataBase getInstance(Context context) {
        // Checked outside and again inside the class lock, so the builder only runs while no
        // instance is set; the application context is used rather than the caller's.
        if (instance == null) {
            synchronized (AqiDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AqiDataBase.class, "aqi_database")
                            .build();
                }
            }
        }

        return instance;
    }

    public abstract LocationFeedDao getLocationFeedDao();

    public abstract AirElementDao getAirElementDao();

    public static AqiDataBase instance;
}
