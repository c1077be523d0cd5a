/*
 * Inserts a list of items through the DAO's insertion adapter inside one database transaction,
 * returning Unit on success.
 */
package app.data.media;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertRecentPhotosTask implements Callable {
	public final RecentPhotosDaoImpl dao;

	public final List items;

	public InsertRecentPhotosTask(
			RecentPhotosDaoImpl dao,
			List items) {
		this.dao = dao;
		this.items = items;
	}

	@Override
	public final Object call() throws Exception {
		RecentPhotosDaoImpl daoImpl = dao;
        RoomDatabase database = daoImpl.database;
        database.beginTransaction();
		try {
			daoImpl.insertionAdapter.insert(items);
			database.setTransactionSuccessful();
			return Unit.INSTANCE;
		} finally {
           // A failure partway through skips setTransactionSuccessful, so ending rolls back the
           // whole batch.
           database.endTransaction();
		}
	}
}
