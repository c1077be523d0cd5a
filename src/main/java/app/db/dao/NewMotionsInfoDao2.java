/*
 * Room data access for new_motions_info. Each suspending method wraps its work in a Callable and
 * runs it through CoroutinesRoom.execute: writes run with the transaction flag set, and reads run
 * with a cancellation signal and no transaction. getAllNewMotionsInfoFlow instead builds a Flow
 * that runs its query again whenever the table changes. The insertion adapter and shared
 * statements are created once in the constructor and kept in fields.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.NewMotionInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import revive.app.db.ReviveDatabase;

public final class NewMotionsInfoDao2 implements NewMotionsInfoDao {
	public final RoomDatabase database;
	public final NewMotionsInfoInsertionAdapter insertAdapter;
	public final MarkMotionSeenStatement updateAdapter;
	public final DeleteOldMotionsStatement deleteStatement;
	public final DeleteOldSeenMotionsStatement clearStatement;

	@Override
	public final Object markMotionSeen(long motionId, Continuation continuation) {
		// The write callables receive this DAO and the argument, and true runs each one inside a
		// transaction.
		DeleteCrossRefByIdCallable callable = new DeleteCrossRefByIdCallable(this, motionId);
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	@Override
	public final Object getAllNewMotionsInfo(Continuation continuation) {
		// This query takes no bind arguments and is mapped by MotionInfoQueryCallable. Passing
		// false together with the signal makes it a cancellable read outside a transaction.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM new_motions_info", 0);
		CancellationSignal signal = DBUtil.createCancellationSignal();
		MotionInfoQueryCallable callable = new MotionInfoQueryCallable(this, query);
		return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
	}

	@Override
	public final Object insertNewMotionsInfo(ArrayList list, Continuation continuation) {
		InsertLayoutCollectionsCallable callable = new InsertLayoutCollectionsCallable(this, list);
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	@Override
	public final Object deleteSeenPublishedBefore(long timestamp, Continuation continuation) {
		DeleteMotionByIdCallable callable = new DeleteMotionByIdCallable(this, timestamp);
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	@Override
	public final Object deletePublishedBefore(long timestamp, Continuation continuation) {
		DeleteCollectionByIdCallable callable = new DeleteCollectionByIdCallable(this, timestamp);
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	@Override
	public final Flow<List<NewMotionInfoEntity>> getAllNewMotionsInfoFlow() {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM new_motions_info", 0);
		// Room re-runs the callable and emits a new list whenever one of these tables is written.
		String[] tableNames = {"new_motions_info"};
		// The same acquired query serves every emission, which is why call() never releases it.
		Callable callable = new Callable() {
			@Override
			public final Object call() throws Exception {
				Cursor cursor = DBUtil.query(NewMotionsInfoDao2.this.database, query, false, null);
				ArrayList list;
				try {
					// The OrThrow lookups fail fast if the result lacks a column.
					int motionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "motion_id");
					int isSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
					int publishedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
					list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						long motionId = cursor.getLong(motionIdIndex);
						// is_seen is stored as an integer, and any non-zero value reads as seen.
						boolean isSeen = cursor.getInt(isSeenIndex) != 0;
						long publishedAt = cursor.getLong(publishedAtIndex);
						list.add(new NewMotionInfoEntity(motionId, isSeen, publishedAt));
					}
				} finally {
					cursor.close();
				}
				return list;
			}

			// The query is released only once the callable itself is collected.
			@Override
			public final void finalize() {
				query.release();
			}
		};
		// Passing false means each emission's query runs without a transaction.
		return CoroutinesRoom.createFlow(this.database, false, tableNames, callable);
	}

	/**
	 * All four helpers are built against the same database that this DAO queries.
	 */
	public NewMotionsInfoDao2(ReviveDatabase database) {
		this.database = database;
		this.insertAdapter = new NewMotionsInfoInsertionAdapter(database);
		this.updateAdapter = new MarkMotionSeenStatement(database);
		this.deleteStatement = new DeleteOldMotionsStatement(database);
		this.clearStatement = new DeleteOldSeenMotionsStatement(database);
	}
}
