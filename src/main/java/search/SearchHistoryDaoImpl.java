/*
 * Stores recent search queries with their timestamps in the recent_searches table and reads them
 * back. Writes go through CoroutinesRoom.execute as suspend calls, each in its own transaction.
 * observeAll returns a Flow that requeries whenever the table changes, and getAll reads on the
 * calling thread. The insert adapter and the two shared delete statements are built once in the
 * constructor and reused, and readAll turns the cursor into entities for both reads.
 */
package search;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.data.animate.SearchHistoryDao;
import app.db.search.RecentSearchEntity;

import revive.app.db.ReviveDatabase;

/**
 * Room data access for the recent_searches table, written in the form Room generates.
 */
public final class SearchHistoryDaoImpl extends SearchHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;
    public final SharedSQLiteStatement __preparedStmtOfClearAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByQuery;

    public SearchHistoryDaoImpl(final ReviveDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recent_searches` (`query`,`timestamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentSearchEntity entity) {
                // Position 1 is the query and position 2 the timestamp, matching the column list
                // above; the entity's createdAt fills the timestamp column.
                statement.bindString(1, entity.getQuery());
                statement.bindLong(2, entity.getCreatedAt());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM recent_searches";
            }
        };
        this.__preparedStmtOfDeleteByQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM recent_searches WHERE `query` == ?";
            }
        };
    }

    @Override
    public Object insertRow(final RecentSearchEntity search, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable as a transaction, and the Continuation makes this a
        // suspend call whose result is Unit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRecentSearchEntity.insert(search);
                    // Marking success before endTransaction commits the insert; if insert throws,
                    // endTransaction runs without it and the insert is rolled back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object addSearch(final RecentSearchEntity search, final Continuation<? super Unit> $completion) {
        // Runs SearchHistoryDao's own addSearch inside withTransaction, so every DAO call it makes
        // commits or rolls back as one unit.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> SearchHistoryDaoImpl.super.addSearch(search, __cont), $completion);
    }

    @Override
    public Object clearAll(final Continuation<? super Unit> $completion) {
        // Null means no argument is bound, since DELETE FROM recent_searches has no placeholder.
        return executeUpdate(__preparedStmtOfClearAll, null, $completion);
    }

    @Override
    public Object deleteByQuery(final String query, final Continuation<? super Unit> $completion) {
        return executeUpdate(__preparedStmtOfDeleteByQuery, query, $completion);
    }

    /**
     * Runs one shared statement in a transaction, binding the optional text argument first.
     */
    private Object executeUpdate(final SharedSQLiteStatement shared, final String arg, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = shared.acquire();
                if (arg != null) {
                    _stmt.bindString(1, arg);
                }
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Release hands the statement back for reuse even when the delete throws, so a
                    // later call can acquire it again.
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object trimToLimit(final int limit, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Keeps the newest limit queries by timestamp and deletes the rest: with five rows
                // and limit 3, the two oldest go. Limit 0 empties the table, and in SQLite a
                // negative limit means no limit, so nothing is deleted. Which rows tied on
                // timestamp at the cut survive is not fixed.
                final SupportSQLiteStatement _stmt = __db.compileStatement(
                        "DELETE FROM recent_searches WHERE `query` NOT IN(SELECT `query` FROM recent_searches ORDER BY timestamp DESC LIMIT ?)");
                try {
                    _stmt.bindLong(1, limit);
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Closing here frees this one-off statement whatever happened; an IOException
                    // is rethrown unchecked because this call() declares no checked exceptions.
                    try {
                        _stmt.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<RecentSearchEntity>> observeAll() {
        // One query object serves the whole Flow. createFlow reruns call whenever recent_searches
        // is invalidated and emits the list newest first, and finalize releases the query once the
        // callable is garbage collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_searches ORDER BY timestamp DESC", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"recent_searches"}, new Callable<List<RecentSearchEntity>>() {
            @Override
            public List<RecentSearchEntity> call() {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ArrayList<RecentSearchEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_searches", 0);
        // getAll has no ORDER BY, so row order is whatever SQLite returns; Room's assertion stops
        // this blocking read from running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        try {
            return readAll(_statement);
        } finally {
            _statement.release();
        }
    }

    /**
     * Reads every row of the query into entities, in the order the query returns them.
     */
    private ArrayList<RecentSearchEntity> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // The cursor's row count presizes the list; an empty table gives an empty list, not
            // null.
            final ArrayList<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new RecentSearchEntity(_cursor.getString(_cursorIndexOfQuery), _cursor.getLong(_cursorIndexOfTimestamp)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
