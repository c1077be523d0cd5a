/*
 * Shared statement that deletes the saved_clip row whose id equals the single argument, which
 * callers bind at position 1 after acquire.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        final String _query = "delete from saved_clip where id = ?";
        return _query;
    }
}
