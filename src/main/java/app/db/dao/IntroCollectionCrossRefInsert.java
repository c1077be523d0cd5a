/*
 * Inserts one row that links an intro to a collection with a sort index. Room's insertion adapter
 * compiles the query once and calls bind for each entity.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.crossref.IntroPreconfiguredCollectionCrossRef;
import revive.app.db.ReviveDatabase;

public final class IntroCollectionCrossRefInsert extends EntityInsertionAdapter<IntroPreconfiguredCollectionCrossRef> {
    public IntroCollectionCrossRefInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, throw and roll back the
        // current statement instead of skipping the row.
        return "INSERT OR ABORT INTO `intro_preconfigured_collection_cross_ref` (`intro_id`,`collection_id`,`sort_index`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, IntroPreconfiguredCollectionCrossRef introPreconfiguredCollectionCrossRef) {
        supportSQLiteStatement.bindLong(1, introPreconfiguredCollectionCrossRef.introId);
        supportSQLiteStatement.bindLong(2, introPreconfiguredCollectionCrossRef.collectionId);
        supportSQLiteStatement.bindLong(3, introPreconfiguredCollectionCrossRef.sortIndex);
    }
}
