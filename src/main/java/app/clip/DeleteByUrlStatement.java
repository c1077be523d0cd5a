/*
 * Shared statement that deletes every saved_clip row with the given video_url. deleteByVideoUrl in
 * SavedClipDao2 acquires it, binds position 1 and then releases it.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteByUrlStatement extends SharedSQLiteStatement {
    public DeleteByUrlStatement(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        final String _query = "delete from saved_clip where video_url = ?";
        return _query;
    }
}
