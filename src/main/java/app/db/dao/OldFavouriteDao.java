package app.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

import coroutines.ContinuationImpl;
import revive.app.db.ReviveDatabase;

/**
 * Room DAO for old_favourites. Reads go through raw queries, and the only write offered is a batch
 * delete.
 */
public final class OldFavouriteDao extends OldFavouritesDao {
    public final RoomDatabase database;
    public final OldFavouriteDelete deleter;

    public OldFavouriteDao(ReviveDatabase reviveDatabase) {
        this.database = reviveDatabase;
        // insert and update adapters are created but not kept
        new OldFavouriteInsert(reviveDatabase);
        this.deleter = new OldFavouriteDelete(reviveDatabase);
        new OldFavouriteUpdate(reviveDatabase);
    }

    @Override
    public final Object delete(List list, SuspendListContinuation suspendListContinuation) {
        OldFavouriteDeleteTask task = new OldFavouriteDeleteTask(this, list);
        // The true flag marks this as a transactional call, so Room runs the task on its
        // transaction executor.
        return CoroutinesRoom.execute(this.database, true, task, suspendListContinuation);
    }

    @Override
    public final Object rawQuery(SimpleSQLiteQuery simpleSQLiteQuery, ContinuationImpl continuationImpl) {
        // The cancellation signal lets a cancelled coroutine abort the running query. The false
        // flag means no transaction is opened for this read.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        OldFavouriteQuery query = new OldFavouriteQuery(this, simpleSQLiteQuery);
        return CoroutinesRoom.execute(this.database, false, signal, query, continuationImpl);
    }
}
