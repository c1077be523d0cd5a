/*
 * Room data access for the cover table. The write methods hand CoverEntity values to the
 * insertion, update and delete adapters through BaseDaoWrites, insertAll and clearCovers run their
 * own transactional callables, and rawQuery maps an arbitrary query's rows through readCover.
 * Every method returns through CoroutinesRoom.execute, which suspends on the given Continuation.
 * The adapters and the shared clear statement are built once in the constructor and reused for
 * every call.
 */
package app.db.dao;

import app.clip.BaseDaoWrites;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audience.Audience;

import app.data.converters.AudienceConverter;


import converters.DateConverter;

import app.data.entity.CoverEntity;

import java.time.LocalDateTime;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import revive.app.db.ReviveDatabase;

public final class CoverDao2 extends CoverDao {
	public final AudienceConverter audienceConverter = AudienceConverter.INSTANCE;
	public final DateConverter dateConverter = new DateConverter();
	public final RoomDatabase database;
	public final CoverInsertionAdapter insertAdapter;
	public final DeleteAllCoversStatement clearStatement;
	public final CoverDeleteAdapter deleteAdapter;
	public final CoverUpdateAdapter updateAdapter;

	/**
	 * Maps the cursor's current row to a CoverEntity without moving the cursor. Columns are looked
	 * up with getColumnIndex, so a query that omits one yields a default instead of an error: id
	 * 0, null text, null audience and null date.
	 */
	public static final CoverEntity readCover(CoverDao2 dao, Cursor cursor) {
		int idIndex = CursorUtil.getColumnIndex(cursor, "id");
		int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
		int subtitleIndex = CursorUtil.getColumnIndex(cursor, "subtitle");
		int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
		int audienceIndex = CursorUtil.getColumnIndex(cursor, "audience");
		int createdDateIndex = CursorUtil.getColumnIndex(cursor, "created_date");
		long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
		String title = titleIndex == -1 || cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
		String subtitle = subtitleIndex == -1 || cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
		String previewUrl = previewUrlIndex == -1 || cursor.isNull(previewUrlIndex) ? null : cursor.getString(previewUrlIndex);

		Audience audience;
		if (audienceIndex == -1) {
			audience = null;
		} else {
			int audienceValue = cursor.getInt(audienceIndex);
			audience = AudienceConverter.intToAudience(audienceValue);
		}

		LocalDateTime createdDate;
		if (createdDateIndex == -1) {
			createdDate = null;
		} else {
			// A NULL created_date reaches the converter as a null Long. If conversion gives null,
			// the read fails, whereas an absent column leaves the date null.
			Long timestamp = cursor.isNull(createdDateIndex) ? null : cursor.getLong(createdDateIndex);
			createdDate = DateConverter.toLocalDateTime(timestamp);
			if (createdDate == null) {
				throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
			}
		}

		return new CoverEntity(id, title, subtitle, previewUrl, audience, createdDate);
	}

	@Override
	public final Object insert(CoverEntity item, Continuation continuation) {
		// Insert, update, updateAll and delete delegate to BaseDaoWrites with the matching
		// adapter, so their SQL and column binding live in those adapter classes.
		return BaseDaoWrites.insert(this.database, this.insertAdapter, item, continuation);
	}

	@Override
	public final Object update(CoverEntity item, Continuation continuation) {
		return BaseDaoWrites.handle(this.database, this.updateAdapter, item, continuation);
	}

	@Override
	public final Object updateAll(List items, Continuation continuation) {
		return BaseDaoWrites.handleAll(this.database, this.updateAdapter, items, continuation);
	}

	@Override
	public final Object delete(List items, Continuation continuation) {
		return BaseDaoWrites.handleAll(this.database, this.deleteAdapter, items, continuation);
	}

	@Override
	public final Object rawQuery(SimpleSQLiteQuery query, Continuation continuation) {
		// The signal lets a cancelled coroutine stop the read, and false runs it outside a
		// transaction.
		CancellationSignal signal = DBUtil.createCancellationSignal();
		Callable callable = new CoverQueryCallable(this, query);
		return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
	}

	@Override
	public final Object insertAll(List<? extends CoverEntity> covers, Continuation<? super Unit> continuation) {
		Callable callable = new Callable() {
			@Override
			public final Object call() throws Exception {
				CoverDao2 dao = CoverDao2.this;
				RoomDatabase database = dao.database;
				// All covers go in under one transaction. An exception skips
				// setTransactionSuccessful, so endTransaction rolls back the whole batch, while
				// rows that hit an INSERT OR IGNORE conflict are simply skipped.
				database.beginTransaction();
				try {
					dao.insertAdapter.insert(covers);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		};
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	@Override
	public final Object clearCovers(Continuation<? super Unit> continuation) {
		Callable callable = new Callable() {
			@Override
			public final Object call() throws Exception {
				CoverDao2 dao = CoverDao2.this;
				SharedSQLiteStatement clearStatement = dao.clearStatement;
				// The shared statement is acquired before the transaction and released in finally
				// after endTransaction, so it goes back for reuse even when the delete fails.
				SupportSQLiteStatement statement = clearStatement.acquire();
				RoomDatabase database = dao.database;
				database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					clearStatement.release(statement);
				}
			}
		};
		return CoroutinesRoom.execute(this.database, true, callable, continuation);
	}

	/**
	 * The insertion and update adapters receive this DAO as well as the database, while the delete
	 * adapter and the clear statement get only the database.
	 */
	public CoverDao2(ReviveDatabase database) {
		this.database = database;
		this.insertAdapter = new CoverInsertionAdapter(this, database);
		this.deleteAdapter = new CoverDeleteAdapter(database);
		this.updateAdapter = new CoverUpdateAdapter(this, database);
		this.clearStatement = new DeleteAllCoversStatement(database);
	}
}
