/*
 * Inserts an old_favourites row from a key's favouriteId and collectionId. OR IGNORE silently
 * skips a row that breaks a uniqueness constraint, such as a duplicate key.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.OldFavouriteKey;
import revive.app.db.ReviveDatabase;

public final class OldFavouriteInsert extends EntityInsertionAdapter<OldFavouriteKey> {
    public OldFavouriteInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `old_favourites` (`id`,`collection_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, OldFavouriteKey oldFavouriteKey) {
        // favouriteId is written to the id column, which is the name the query code reads it back
        // from.
        supportSQLiteStatement.bindLong(1, oldFavouriteKey.favouriteId);
        supportSQLiteStatement.bindLong(2, oldFavouriteKey.collectionId);
    }
}
