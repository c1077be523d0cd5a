/*
 * Inserts one row that links a cover to a collection with its sort position. Room's insertion
 * adapter compiles the query and calls bind once for each entity.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.crossref.CoverCollectionCrossRef;
import revive.app.db.ReviveDatabase;

public final class CoverCollectionCrossRefInsert extends EntityInsertionAdapter<CoverCollectionCrossRef> {
    public CoverCollectionCrossRefInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness or key constraint, so the rest of a
        // batch still goes in instead of the insert failing.
        return "INSERT OR IGNORE INTO `cover_collection_cross_ref` (`cover_id`,`collection_id`,`sort_index`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CoverCollectionCrossRef coverCollectionCrossRef) {
        supportSQLiteStatement.bindLong(1, coverCollectionCrossRef.coverId);
        supportSQLiteStatement.bindLong(2, coverCollectionCrossRef.collectionId);
        supportSQLiteStatement.bindLong(3, coverCollectionCrossRef.sortIndex);
    }
}
