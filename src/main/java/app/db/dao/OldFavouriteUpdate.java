/*
 * Rewrites the old_favourites row matched by its id and collection_id. The same key is bound both
 * as the new values and as the WHERE condition.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.OldFavouriteKey;
import revive.app.db.ReviveDatabase;

public final class OldFavouriteUpdate extends EntityDeletionOrUpdateAdapter<OldFavouriteKey> {
    public OldFavouriteUpdate(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `old_favourites` SET `id` = ?,`collection_id` = ? WHERE `id` = ? AND `collection_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, OldFavouriteKey oldFavouriteKey) {
        supportSQLiteStatement.bindLong(1, oldFavouriteKey.favouriteId);
        supportSQLiteStatement.bindLong(2, oldFavouriteKey.collectionId);
        // Parameters 3 and 4 repeat 1 and 2, so the row is found by its current key and set to
        // that same key. OR ABORT throws on a constraint failure.
        supportSQLiteStatement.bindLong(3, oldFavouriteKey.favouriteId);
        supportSQLiteStatement.bindLong(4, oldFavouriteKey.collectionId);
    }
}
