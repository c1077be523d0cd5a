/*
 * Each helper wraps one adapter call in db.runInTransaction and passes it to
 * CoroutinesRoom.execute with inTransaction set, which suspends the caller's continuation until
 * the write is done. The returned Object follows the Java calling form of Kotlin suspend
 * functions: either the result or the suspension marker.
 */
package app.clip;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The writes every {@link BaseDao} declares, run the way Room runs them: on the database's
 * transaction executor, inside one transaction per call.
 */
public final class BaseDaoWrites {
    /**
     * No instances; only the static helpers are used.
     */
    private BaseDaoWrites() {
    }

    @SuppressWarnings("unchecked")
    public static Object insert(RoomDatabase db, EntityInsertionAdapter adapter, Object item, Continuation continuation) {
        // insertAndReturnId yields the new row id, so insert resumes with a Long; the other
        // helpers resume with Unit.
        return CoroutinesRoom.execute(db, true, () -> db.runInTransaction(() -> adapter.insertAndReturnId(item)), continuation);
    }

    @SuppressWarnings("unchecked")
    public static Object insertAll(RoomDatabase db, EntityInsertionAdapter adapter, List items, Continuation continuation) {
        return CoroutinesRoom.execute(db, true, () -> db.runInTransaction(() -> {
            // One transaction covers the whole list, so an item that throws rolls back the items
            // written before it.
            adapter.insert((Iterable) items);
            return Unit.INSTANCE;
        }), continuation);
    }

    @SuppressWarnings("unchecked")
    public static Object handle(RoomDatabase db, EntityDeletionOrUpdateAdapter adapter, Object item, Continuation continuation) {
        return CoroutinesRoom.execute(db, true, () -> db.runInTransaction(() -> {
            adapter.handle(item);
            return Unit.INSTANCE;
        }), continuation);
    }

    @SuppressWarnings("unchecked")
    public static Object handleAll(RoomDatabase db, EntityDeletionOrUpdateAdapter adapter, List items, Continuation continuation) {
        return CoroutinesRoom.execute(db, true, () -> db.runInTransaction(() -> {
            // handleMultiple runs the adapter's delete or update query once for each item, all in
            // the same transaction.
            adapter.handleMultiple((Iterable) items);
            return Unit.INSTANCE;
        }), continuation);
    }
}
