/*
 * Writes a UserEntity into the user table as (_id, upload_time), binding a null id as SQL NULL. OR
 * REPLACE means inserting an existing _id replaces that row instead of failing.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import entity.UserEntity;

import persistence.InsertAdapter;

import sqlite.SqlStatement;

public final class UserInsertAdapter extends InsertAdapter {
    public UserInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`_id`,`upload_time`) VALUES (?,?)";
    }

    @Override
    public final void bind(SqlStatement statement, Object o) {
        final UserEntity entity = (UserEntity) o;
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
        // upload_time is a primitive long, so it is always bound as a number and never as NULL.
        statement.bindLong(2, entity.uploadTime);
    }
}
