/*
 * Empties intro_collection by running the DAO's shared delete statement inside a transaction. It
 * returns Unit so the DAO can run it through CoroutinesRoom.execute.
 */
package app.data.search;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteCollectionsCallable implements Callable<Unit> {
  public final IntroDaoImpl dao;

  public DeleteCollectionsCallable(IntroDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public final Unit call() throws Exception {
    final SupportSQLiteStatement _stmt = dao.deleteCollectionsStatement.acquire();
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
      // The statement is returned to its shared holder after the transaction ends, even when the
      // delete throws.
      dao.deleteCollectionsStatement.release(_stmt);
    }
  }
}
