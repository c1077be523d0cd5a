/*
 * Inserts one row that links a preconfigured intro entry to a motion video and an intro. OR ABORT
 * makes any constraint violation throw instead of skipping the row.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.crossref.IntroPreconfiguredCrossRef;
import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredCrossRefInsert extends EntityInsertionAdapter<IntroPreconfiguredCrossRef> {
    public IntroPreconfiguredCrossRefInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `intro_preconfigured_cross_ref` (`intro_preconfigured_id`,`motion_video_id`,`intro_id`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, IntroPreconfiguredCrossRef introPreconfiguredCrossRef) {
        supportSQLiteStatement.bindLong(1, introPreconfiguredCrossRef.introPreconfiguredId);
        // The video id is a reference that may be null, so an absent value is bound explicitly as
        // SQL NULL rather than passed to bindString.
        if (introPreconfiguredCrossRef.motionVideoId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            String motionVideoId = introPreconfiguredCrossRef.motionVideoId;
            supportSQLiteStatement.bindString(2, motionVideoId);
        }
        // Parameter 3 matches intro_id, the third column listed in the query. If the columns in
        // the SQL are reordered, these bind indices must be reordered too.
        supportSQLiteStatement.bindLong(3, introPreconfiguredCrossRef.introId);
    }
}
