/*
 * Deletes the old_favourites row that matches both id and collection_id, so the same favourite id
 * in another collection is left untouched.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.OldFavouriteKey;
import revive.app.db.ReviveDatabase;

public final class OldFavouriteDelete extends EntityDeletionOrUpdateAdapter<OldFavouriteKey> {
    public OldFavouriteDelete(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `old_favourites` WHERE `id` = ? AND `collection_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, OldFavouriteKey oldFavouriteKey) {
        // The entity's favouriteId fills the id column. The binding order must match the two
        // placeholders in the WHERE clause.
        supportSQLiteStatement.bindLong(1, oldFavouriteKey.favouriteId);
        supportSQLiteStatement.bindLong(2, oldFavouriteKey.collectionId);
    }
}
