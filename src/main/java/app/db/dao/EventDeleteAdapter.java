/*
 * Deletes event rows by primary key: createQuery gives a DELETE with one parameter, and bind fills
 * it with the entity's eventId, so no other field affects which row matches.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import entity.EventEntity;

import persistence.DeleteAdapter;

import sqlite.SqlStatement;

public final class EventDeleteAdapter extends DeleteAdapter<EventEntity> {
    public EventDeleteAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `event` WHERE `event_id` = ?";
    }

    @Override
    public final void bind(final SqlStatement statement, final EventEntity entity) {
        statement.bindLong(1, entity.eventId);
    }
}
