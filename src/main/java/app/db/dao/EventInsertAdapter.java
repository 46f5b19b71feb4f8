/*
 * Inserts an EventEntity into the event table, binding id, name and user id in column order.
 * INSERT OR ABORT makes a constraint conflict fail the statement rather than replace the row.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import entity.EventEntity;

import persistence.InsertAdapter;

import sqlite.SqlStatement;

public final class EventInsertAdapter extends InsertAdapter {
    public EventInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an eventId of 0 as NULL so the database can assign the key; eventId
        // 7 is stored as 7.
        return "INSERT OR ABORT INTO `event` (`event_id`,`event_name`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(final SqlStatement statement, final Object o) {
        final EventEntity entity = (EventEntity) o;
        statement.bindLong(1, entity.eventId);
        // Null strings go through bindNull rather than bindString; the same applies to userId
        // below.
        if (entity.eventName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.eventName);
        }
        if (entity.userId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.userId);
        }
    }
}
