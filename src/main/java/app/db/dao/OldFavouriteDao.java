/*
 * Implements the old-favourites DAO on one Room database. Inserts and updates go through shared
 * helpers that use the prepared Room adapters. Deletes and raw queries wrap a Callable task in
 * CoroutinesRoom.execute. The database and the three adapters are created once in the constructor
 * and reused by every call. Each method takes a Continuation and returns Object, as suspend-style
 * calls do.
 */
package app.db.dao;

import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

import app.clip.BaseDaoWrites;
import app.data.entity.OldFavouriteKey;
import revive.app.db.ReviveDatabase;

public final class OldFavouriteDao extends OldFavouritesDao {
    public final RoomDatabase database;
    public final OldFavouriteDelete deleter;
    public final OldFavouriteInsert inserter;
    public final OldFavouriteUpdate updater;

    public OldFavouriteDao(ReviveDatabase reviveDatabase) {
        this.database = reviveDatabase;
        this.inserter = new OldFavouriteInsert(reviveDatabase);
        this.deleter = new OldFavouriteDelete(reviveDatabase);
        this.updater = new OldFavouriteUpdate(reviveDatabase);
    }

    @Override
    public final Object insert(OldFavouriteKey item, Continuation continuation) {
        return BaseDaoWrites.insert(this.database, this.inserter, item, continuation);
    }

    @Override
    public final Object insertAll(List items, Continuation continuation) {
        return BaseDaoWrites.insertAll(this.database, this.inserter, items, continuation);
    }

    @Override
    public final Object update(OldFavouriteKey item, Continuation continuation) {
        return BaseDaoWrites.handle(this.database, this.updater, item, continuation);
    }

    @Override
    public final Object updateAll(List items, Continuation continuation) {
        return BaseDaoWrites.handleAll(this.database, this.updater, items, continuation);
    }

    @Override
    public final Object delete(List list, Continuation suspendListContinuation) {
        OldFavouriteDeleteTask task = new OldFavouriteDeleteTask(this, list);
        // Passing true runs the delete task as transactional work. The task also begins and
        // commits its own transaction around the batch.
        return CoroutinesRoom.execute(this.database, true, task, suspendListContinuation);
    }

    @Override
    public final Object rawQuery(SimpleSQLiteQuery simpleSQLiteQuery, Continuation continuationImpl) {
        // The cancellation signal lets Room abort the running query if the caller is cancelled.
        // Passing false means the read runs without a transaction.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        OldFavouriteQuery query = new OldFavouriteQuery(this, simpleSQLiteQuery);
        return CoroutinesRoom.execute(this.database, false, signal, query, continuationImpl);
    }
}
