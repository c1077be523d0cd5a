/*
 * Runs one clip insert inside a database transaction and returns the row id given by
 * insertAndReturnId. The finally block always ends the transaction. It commits only if
 * setTransactionSuccessful was reached, so an exception rolls the insert back.
 */
package app.clip;

import java.util.concurrent.Callable;

import app.db.clip.SavedClipEntity;

public final class ClipInsertCallable implements Callable<Long> {

    public ClipInsertCallable(SavedClipDao2 dao, SavedClipEntity clip) {
        this.dao = dao;
        this.clip = clip;
    }

    public final SavedClipDao2 dao;
    public final SavedClipEntity clip;

    @Override
    public Long call() throws Exception {
        dao.__db.beginTransaction();
        try {
            final Long _result = dao.__insertionAdapterOfSavedClipEntity.insertAndReturnId(clip);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
