/*
 * Deletes the recently_used_photos rows whose original_uri matches any string in a list. It builds
 * an IN clause with one placeholder per list entry, binds the values, and runs the statement in a
 * transaction on the DAO's database. It returns Unit on success.
 */
package app.data.media;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRecentPhotosByUriTask implements Callable {

    public final RecentPhotosDaoImpl dao;

    public final List uris;

    public DeleteRecentPhotosByUriTask(
            RecentPhotosDaoImpl dao,
            List uris) {
        this.dao = dao;
        this.uris = uris;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM recently_used_photos WHERE original_uri IN (");
        List uriList = uris;
        // There is one ? per entry, so three URIs give "IN (?,?,?)". An empty list gives "IN ()"
        // with nothing bound.
        StringUtil.appendPlaceholders(builder, uriList.size());
        builder.append(")");
        String query = builder.toString();
        RecentPhotosDaoImpl daoImpl = dao;

        SupportSQLiteStatement statement = daoImpl.database.compileStatement(query);
        Iterator iterator = uriList.iterator();
        // SQLite bind positions are 1-based, so the first URI fills the first placeholder.
        int index = 1;

        while (iterator.hasNext()) {
            String uri = (String) iterator.next();
            if (uri == null) {
                // A NULL never equals anything under IN, so null entries match no rows.
                statement.bindNull(index);
            } else {
                statement.bindString(index, uri);
            }
            ++index;
        }

        RoomDatabase database = daoImpl.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            statement.close();
        }
    }
}
