/*
 * Deletes a list of old favourites in one transaction. It hands the whole list to the DAO's delete
 * adapter, which binds and runs its statement for each item.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class OldFavouriteDeleteTask implements Callable {
    public final OldFavouriteDao dao;
    public final List ids;

    public OldFavouriteDeleteTask(OldFavouriteDao oldFavouriteDao, List list) {
        this.dao = oldFavouriteDao;
        this.ids = list;
    }

    @Override
    public final Object call() throws Exception {
        OldFavouriteDao dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.deleter.handleMultiple(this.ids);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If the success flag was never set, for example because a delete threw,
            // endTransaction rolls back every delete in the batch.
            database.endTransaction();
        }
    }
}
