/*
 * Implements UserEventStore over a RoomDatabase. Writes go through four adapters built once in the
 * constructor, and each write runs in its own transaction that commits only if the statement
 * completes without throwing. Reads run fixed queries and map cursor rows into UserEntity or
 * EventEntity objects. Every method first asserts it is not inside a suspending transaction.
 * Statements, queries and cursors are released or closed in finally blocks, so they are given back
 * even when a step fails.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.EventEntity;
import entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import persistence.ColumnResolver;
import persistence.SqlQuery;

import sqlite.SqlStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class UserEventDao implements UserEventStore {

    public final RoomDatabase database;
    public final EventDeleteAdapter eventDeleteAdapter;
    public final EventInsertAdapter eventInsertAdapter;
    public final UserInsertAdapter userInsertAdapter;
    public final UserUpdateAdapter userUpdateAdapter;

    /**
     * All four adapters share this one database, so their statements run in the transactions this
     * class opens on it.
     */
    public UserEventDao(final RoomDatabase __db) {
        super();
        this.database = __db;
        this.userInsertAdapter = new UserInsertAdapter(__db);
        this.eventInsertAdapter = new EventInsertAdapter(__db);
        this.eventDeleteAdapter = new EventDeleteAdapter(__db);
        this.userUpdateAdapter = new UserUpdateAdapter(__db);
    }

    @Override
    public final void updateUserUploadTime(final String user_id, final long upload_time) {
        this.database.assertNotSuspendingTransaction();
        final SqlStatement _stmt = this.userUpdateAdapter.acquire();
        int _argIndex = 1;
        // Parameter 1 is upload_time and parameter 2 is the id, matching the order of the ? marks
        // in "SET upload_time = ? WHERE _id = ?".
        _stmt.bindLong(_argIndex, upload_time);
        _argIndex = 2;
        // A null id binds NULL, and "_id = NULL" is never true in SQL, so no row is updated.
        if (user_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, user_id);
        }
        this.database.beginTransaction();
        try {
            // The count of changed rows is thrown away, so updating an id with no row is silent.
            _stmt.executeUpdateDelete();
            // This is reached only if the update did not throw; otherwise endTransaction rolls the
            // transaction back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement goes back to the adapter only after the transaction has ended.
            this.userUpdateAdapter.release(_stmt);
        }
    }

    @Override
    public final long insertEvent(final EventEntity event) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id of the new row; an eventId of 0 gets a database-assigned id
            // through the nullif in the insert query.
            long _result = this.eventInsertAdapter.insertAndReturnId(event);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertUser(UserEntity user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The insert uses OR REPLACE, so an existing _id is overwritten and its new row id is
            // returned.
            long _result = this.userInsertAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteEvents(final List events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final EventDeleteAdapter adapter = this.eventDeleteAdapter;
            // One statement serves every element: each bind overwrites parameter 1 before the next
            // execute.
            final SqlStatement _stmt = adapter.acquire();
            try {
                final Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    adapter.bind(_stmt, (EventEntity) iterator.next());
                    _stmt.executeUpdateDelete();
                }
            } finally {
                // The statement is released before the commit step, and also when the loop throws.
                adapter.release(_stmt);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getUsers() {
        // The 0 is the number of bind arguments, since this query has no parameters.
        final SqlQuery _statement = SqlQuery.acquire(0, "SELECT * FROM user");
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Both column lookups throw before any row is read if the user table lacks _id or
            // upload_time.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
            // The list is presized to the cursor's row count.
            final ArrayList<UserEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                UserEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _item = new UserEntity(_tmpId, _tmpUploadTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final LinkedHashMap getEventsWithParents() {
        // The self-join pairs every row with the rows whose event_id is equal. LIMIT 50 caps the
        // number of joined rows, not the number of groups.
        final SqlQuery _statement = SqlQuery.acquire(0, "SELECT child.event_name, parent.* FROM event AS child JOIN event AS parent ON child.event_id == parent.event_id LIMIT 50");
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Both tables give an event_name column, so indices are looked up by position in the
            // query. Slot [0] holds the child's event_name, and slot [1] holds the parent's
            // event_name, event_id and user_id, in that order.
            final int[][] _columnIndicesPArent = ColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"event_name"}, {"event_name", "event_id", "user_id"}});
            final int _cursorIndexOfEventName = 0;
            // A LinkedHashMap keeps groups in the order their key first appears in the cursor. For
            // example, rows (A, e1), (A, e2), (B, e3) give {A: [e1, e2], B: [e3]}.
            final LinkedHashMap _collectionDest = new LinkedHashMap();
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                // The group key is the child's event_name; a NULL name becomes a null key, which
                // LinkedHashMap accepts.
                if (_cursor.isNull(_columnIndicesPArent[0][_cursorIndexOfEventName])) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_columnIndicesPArent[0][_cursorIndexOfEventName]);
                }
                // The group list is created the first time a key is seen, so a key stays in the
                // map even if no event is ever added to it.
                Object _get_collectionItem = _collectionDest.get(_tmpKey);
                if (_get_collectionItem == null) {
                    _get_collectionItem = new ArrayList<EventEntity>();
                    _collectionDest.put(_tmpKey, _get_collectionItem);
                }
                final List _collectionEvents = (List) _get_collectionItem;
                // The parent entity is built unless all three of its columns are NULL.
                if (!_cursor.isNull(_columnIndicesPArent[1][0]) || !_cursor.isNull(_columnIndicesPArent[1][1]) || !_cursor.isNull(_columnIndicesPArent[1][2])) {
                    EventEntity _item;
                    String _tmpEventName;
                    if (_cursor.isNull(_columnIndicesPArent[1][0])) {
                        _tmpEventName = null;
                    } else {
                        _tmpEventName = _cursor.getString(_columnIndicesPArent[1][0]);
                    }
                    final long _tmpEventId;
                    // event_id is read with getLong without a null check, unlike the two string
                    // columns.
                    _tmpEventId = _cursor.getLong(_columnIndicesPArent[1][1]);
                    String _tmpUserId;
                    if (_cursor.isNull(_columnIndicesPArent[1][2])) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getString(_columnIndicesPArent[1][2]);
                    }
                    // The constructor takes name, user id and then id, which is not the column
                    // order.
                    _item = new EventEntity(_tmpEventName, _tmpUserId, _tmpEventId);
                    _collectionEvents.add(_item);
                }
            }
            return _collectionDest;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
