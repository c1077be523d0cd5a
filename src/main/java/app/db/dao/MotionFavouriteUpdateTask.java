/*
 * Marks as favourites the motion rows whose video_id is in the given list. It builds one UPDATE
 * with a placeholder for each id and runs it inside a transaction.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MotionFavouriteUpdateTask implements Callable {
    public final MotionDaoImpl dao;
    public final List ids;

    public MotionFavouriteUpdateTask(MotionDaoImpl motionDaoImpl, ArrayList list) {
        this.dao = motionDaoImpl;
        this.ids = list;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("update motion set is_favourite = 1 where video_id in (");
        List ids = this.ids;
        // appendPlaceholders writes one comma-separated ? for each id, so three ids give "in
        // (?,?,?)".
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        MotionDaoImpl dao = this.dao;
        SupportSQLiteStatement statement = dao.database.compileStatement(sql);
        // Bind indices start at 1 and follow list order, so the n-th id fills the n-th
        // placeholder. A null id binds SQL NULL, which matches no row.
        int index = 1;
        for (String id : (List<String>) ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back. The statement is closed afterwards in either case.
            database.endTransaction();
            statement.close();
        }
    }
}
