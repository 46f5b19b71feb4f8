/*
 * Supplies the UPDATE that sets a user's upload_time by _id; callers bind upload_time as parameter
 * 1 and the id as parameter 2, as UserEventDao does.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import persistence.SharedStatement;

public final class UserUpdateAdapter extends SharedStatement {
    @Override
    public final String createQuery() {
        return "UPDATE user SET upload_time = ? WHERE _id = ?";
    }

    public UserUpdateAdapter(final RoomDatabase __db) {
        super(__db);
    }
}
