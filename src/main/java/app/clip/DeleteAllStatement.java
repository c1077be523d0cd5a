/*
 * Holds the SQL that deletes every saved_clip row, as a shared statement that Room compiles once
 * and reuses between acquire and release.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        final String _query = "DELETE FROM saved_clip";
        return _query;
    }
}
