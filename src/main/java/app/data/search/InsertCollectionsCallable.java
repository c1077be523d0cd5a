/*
 * Inserts a list of collection entities through the DAO's collection insert adapter inside one
 * transaction, so the batch commits or rolls back together. The DAO runs it through
 * CoroutinesRoom.execute.
 */
package app.data.search;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsertCollectionsCallable implements Callable<Unit> {
  public final List collections;

  public final IntroDaoImpl dao;

  public InsertCollectionsCallable(IntroDaoImpl dao, List collections) {
    this.dao = dao;
    this.collections = collections;
  }

  @Override
  public final Unit call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.collectionInsertAdapter.insert(collections);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
