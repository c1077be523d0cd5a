/*
 * Loads collection rows together with their IntroPreconfiguredDataView lists inside one
 * transaction. A first pass over the cursor makes an empty list for each distinct collection id,
 * and that map is passed to CollectionDao.attachIntroPreconfiguredViews. A second pass then builds
 * one LayoutPreconfiguredCollectionDataView per row from the collection columns and its list.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.audience.Audience;

import app.data.converters.AudienceConverter;

import app.data.entity.LayoutCollectionEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.views.IntroPreconfiguredDataView;
import app.database.views.LayoutPreconfiguredCollectionDataView;

public final class CoverWithMotionsCallable implements Callable<java.util.List<LayoutPreconfiguredCollectionDataView>> {
	public final CollectionDao dao;
	public final RoomSQLiteQuery query;

	@Override
	public final java.util.List<LayoutPreconfiguredCollectionDataView> call() throws Exception {
		RoomSQLiteQuery query = this.query;
		CollectionDao dao = this.dao;
		RoomDatabase database = dao.database;
		database.beginTransaction();
		ArrayList list;
		try {
			Cursor cursor = DBUtil.query(database, query, true, null);
			try {
				// The OrThrow lookups make a query that lacks any of these six columns fail before
				// any row is read.
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
				int audienceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audience");
				int withSeeAllIndex = CursorUtil.getColumnIndexOrThrow(cursor, "with_see_all");
				int sortIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
				int cursorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cursor");
				LongSparseArray<ArrayList<IntroPreconfiguredDataView>> viewsByCollection = new LongSparseArray<>();
				while (cursor.moveToNext()) {
					long collectionId = cursor.getLong(idIndex);
					// Only the first occurrence of an id adds a list, so rows that repeat an id
					// share the same list.
					if (viewsByCollection.get(collectionId) == null) {
						viewsByCollection.put(collectionId, new ArrayList<>());
					}
				}

				// Rewinds to before the first row so the second loop starts again from row one.
				cursor.moveToPosition(-1);
				dao.attachIntroPreconfiguredViews(viewsByCollection);
				list = new ArrayList<>(cursor.getCount());
				while (cursor.moveToNext()) {
					long collectionId = cursor.getLong(idIndex);
					String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
					int audienceValue = cursor.getInt(audienceIndex);
					Audience audience = AudienceConverter.intToAudience(audienceValue);
					// with_see_all is an integer, and any non-zero value reads as true.
					boolean withSeeAll = cursor.getInt(withSeeAllIndex) != 0;
					int sortIndex = cursor.getInt(sortIndexIndex);
					String pageCursor = cursor.isNull(cursorIndex) ? null : cursor.getString(cursorIndex);
					LayoutCollectionEntity collection = new LayoutCollectionEntity(collectionId, title, audience, withSeeAll, sortIndex, pageCursor);
					ArrayList<IntroPreconfiguredDataView> views = viewsByCollection.get(cursor.getLong(idIndex));
					// An id absent from the map still gets an empty list, so each view is built
					// with a non-null list.
					if (views == null) {
						views = new ArrayList<>();
					}
					list.add(new LayoutPreconfiguredCollectionDataView(collection, views));
				}
				database.setTransactionSuccessful();
			} finally {
				cursor.close();
				// The query is released in finally, so the pooled RoomSQLiteQuery is returned even
				// if mapping fails. After that, this callable's query must not be run again.
				query.release();
			}
		} finally {
			database.endTransaction();
		}
		return list;
	}

	public CoverWithMotionsCallable(CollectionDao dao, RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}
}
