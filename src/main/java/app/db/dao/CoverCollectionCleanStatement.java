/*
 * Deletes every cover_collection_cross_ref row whose cover_id matches no id in the cover table,
 * which clears out links to covers that are gone.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class CoverCollectionCleanStatement extends SharedSQLiteStatement {
    public CoverCollectionCleanStatement(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM cover_collection_cross_ref WHERE cover_id NOT IN (SELECT id FROM cover)";
    }
}
