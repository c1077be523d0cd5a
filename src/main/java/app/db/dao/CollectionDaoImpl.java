/*
 * Stores ActorEntity rows behind a coroutine DAO contract, so each method hands its result back
 * through the given Continuation. Single-item writes go to BaseDaoWrites together with one of the
 * three Room adapters built in the constructor. List writes are wrapped in an explicit transaction
 * inside a Callable that CoroutinesRoom runs. Raw reads go through MotionActorQuery with a
 * cancellation signal. Every adapter is built on the one database passed in, so all of them share
 * its connection and its transactions.
 */
package app.db.dao;

import app.clip.BaseDaoWrites;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.data.entity.ActorEntity;
import revive.app.db.ReviveDatabase;

public final class CollectionDaoImpl extends MotionActorDao {
    public final RoomDatabase database;
    public final MotionActorInsert insertAdapter;
    public final MotionActorUpdate deleteAdapter;
    public final MotionActorDelete removeAdapter;

    public CollectionDaoImpl(ReviveDatabase database) {
        this.database = database;
        this.insertAdapter = new MotionActorInsert(database);
        this.removeAdapter = new MotionActorDelete(database);
        this.deleteAdapter = new MotionActorUpdate(database);
        new MotionActorClearStatement(database);
    }

    @Override
    public final Object insert(ActorEntity item, Continuation continuation) {
        // The insert adapter does the binding, and the value BaseDaoWrites returns becomes the
        // suspend result.
        return BaseDaoWrites.insert(this.database, this.insertAdapter, item, continuation);
    }

    @Override
    public final Object update(ActorEntity item, Continuation continuation) {
        // The update goes through the deleteAdapter field, which holds the MotionActorUpdate
        // adapter.
        return BaseDaoWrites.handle(this.database, this.deleteAdapter, item, continuation);
    }

    @Override
    public final Object delete(List items, Continuation continuation) {
        // The whole list goes to handleAll in one call, with the MotionActorDelete adapter stored
        // in removeAdapter.
        return BaseDaoWrites.handleAll(this.database, this.removeAdapter, items, continuation);
    }

    @Override
    public final Object rawQuery(SimpleSQLiteQuery query, Continuation continuation) {
        // The signal lets Room interrupt the running SQLite query if the calling coroutine is
        // cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        MotionActorQuery queryCallable = new MotionActorQuery(this, query);
        // Passing false means the read runs without a wrapping transaction.
        return CoroutinesRoom.execute(this.database, false, signal, queryCallable, continuation);
    }

    @Override
    public final Object updateAll(List<? extends ActorEntity> entities, Continuation<? super Unit> continuation) {
        Callable updateCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                CollectionDaoImpl dao = CollectionDaoImpl.this;
                RoomDatabase db = dao.database;
                // The transaction starts before the adapter call so the list is written all or
                // nothing. If handleMultiple throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back every row.
                db.beginTransaction();

                Unit result;
                try {
                    MotionActorUpdate adapter = dao.deleteAdapter;
                    adapter.handleMultiple(entities);
                    db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    // endTransaction must run on every path, or the connection would be left
                    // inside an open transaction.
                    db.endTransaction();
                }

                return result;
            }
        };
        // Passing true makes Room run the callable on its transaction dispatcher, and the callable
        // still opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, updateCallable, continuation);
    }

    @Override
    public final Object insertAll(List<? extends ActorEntity> entities, Continuation<? super Unit> continuation) {
        Callable insertCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                CollectionDaoImpl dao = CollectionDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();

                Unit result;
                try {
                    MotionActorInsert adapter = dao.insertAdapter;
                    // The same all-or-nothing rule as updateAll applies here. An empty list
                    // commits an empty transaction and returns Unit.
                    adapter.insert(entities);
                    db.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }

                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }
}
