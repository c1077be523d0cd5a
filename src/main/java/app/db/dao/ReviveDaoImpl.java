/*
 * Implements the cross-reference DAO over one RoomDatabase. It inserts, updates and clears rows in
 * several cross-reference tables, and reads the highest sort index in a collection. Each write
 * builds a Callable that opens its own transaction, runs one adapter or shared statement, commits
 * and returns Unit, and CoroutinesRoom runs it and resumes the Continuation. Adapters and
 * statements are created once and reused on every call, so each acquired shared statement is
 * released after use.
 */
package app.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.data.converters.EnumConverter;
import app.database.crossref.CoverCollectionCrossRef;
import app.database.crossref.IntroPreconfiguredCollectionCrossRef;
import app.database.crossref.IntroPreconfiguredCrossRef;
import app.database.crossref.MotionActorCrossRef;
import app.database.crossref.MotionCollectionCrossRef;
import app.database.crossref.UpdateMotionCollectionCrossRef;
import revive.app.db.ReviveDatabase;

public final class ReviveDaoImpl implements CollectionCrossRefDao {
   public final EnumConverter converters = EnumConverter.INSTANCE;
   public final RoomDatabase database;
   public final MotionCollectionCrossRefInsertAdapter collectionRefInsertAdapter;
   public final MotionActorCrossRefInsert layoutInsertAdapter;
   public final CoverCollectionCrossRefInsert coverInsertAdapter;
   public final IntroCollectionCrossRefInsert preconfiguredInsertAdapter;
   public final IntroPreconfiguredCrossRefInsert collectionInsertAdapter;
   public final MotionCollectionCrossRefUpdateAdapter layoutDeleteAdapter;
   public final MotionCollectionCrossRefCleanStatement deleteAllCrossRefsStatement;
   public final MotionActorCrossRefCleanStatement deleteAllIntroStatement;
   public final CoverCollectionCleanStatement deleteAllOtherStatement;
   public final DeleteIntroCollectionCrossRefsStatement deleteIntroCollectionRefsStatement;
   public final DeleteIntroCrossRefsStatement deleteIntroRefsStatement;

   /**
    * All eleven adapters and statements are built on the same database, so their writes share its
    * connection and its transactions.
    */
   public ReviveDaoImpl(ReviveDatabase database) {
      this.database = database;
      // This adapter and layoutDeleteAdapter receive the DAO itself as well as the database, while
      // the others get only the database.
      this.collectionRefInsertAdapter = new MotionCollectionCrossRefInsertAdapter(this, database);
      this.layoutInsertAdapter = new MotionActorCrossRefInsert(database);
      this.coverInsertAdapter = new CoverCollectionCrossRefInsert(database);
      this.preconfiguredInsertAdapter = new IntroCollectionCrossRefInsert(database);
      this.collectionInsertAdapter = new IntroPreconfiguredCrossRefInsert(database);
      this.layoutDeleteAdapter = new MotionCollectionCrossRefUpdateAdapter(this, database);
      this.deleteAllCrossRefsStatement = new MotionCollectionCrossRefCleanStatement(database);
      this.deleteAllIntroStatement = new MotionActorCrossRefCleanStatement(database);
      this.deleteAllOtherStatement = new CoverCollectionCleanStatement(database);
      this.deleteIntroCollectionRefsStatement = new DeleteIntroCollectionCrossRefsStatement(database);
      this.deleteIntroRefsStatement = new DeleteIntroCrossRefsStatement(database);
   }

   @Override
   public final Object getMaxMotionSortIndex(long collectionId, Continuation continuation) {
      // Takes a pooled query with one argument slot, which the collection id fills. SQL max() over
      // no matching rows returns one row holding NULL, not an empty result.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select max(sort_index) from motion_collection_cross_ref where collection_id == ?", 1);
      query.bindLong(1, collectionId);
      // The signal lets cancelling the coroutine interrupt this read.
      CancellationSignal signal = DBUtil.createCancellationSignal();
      SingleIntQuery sortIndexQuery = new SingleIntQuery(this, query);
      // Passing false runs the read outside any transaction.
      return CoroutinesRoom.execute(this.database, false, signal, sortIndexQuery, continuation);
   }

   /**
    * Updates every given cross ref through layoutDeleteAdapter, the
    * MotionCollectionCrossRefUpdateAdapter, in one transaction. A failure on any element rolls
    * back the earlier ones too.
    */
   @Override
   public final Object updateMotionCollectionCrossRefs(List<UpdateMotionCollectionCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable updateCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               MotionCollectionCrossRefUpdateAdapter adapter = ReviveDaoImpl.this.layoutDeleteAdapter;
               // handleMultiple returns the total of changed rows, and that total is dropped here.
               // Refs that match no row are skipped silently.
               adapter.handleMultiple(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      // Passing true makes Room run the callable on its transaction dispatcher.
      return CoroutinesRoom.execute(this.database, true, updateCallable, continuation);
   }

   /**
    * Runs the parameterless deleteAllCrossRefsStatement once inside a transaction and returns
    * Unit.
    */
   @Override
   public final Object deleteOrphanMotionCrossRefs(Continuation<? super Unit> continuation) {
      Callable deleteCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            SharedSQLiteStatement shared = ReviveDaoImpl.this.deleteAllCrossRefsStatement;
            // The statement is acquired before beginTransaction and released in finally after
            // endTransaction, so the cached statement is returned even when execution throws.
            SupportSQLiteStatement statement = shared.acquire();
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               // No arguments are bound, so the statement's own SQL alone decides which rows go.
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
               shared.release(statement);
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, deleteCallable, continuation);
   }

   /**
    * Follows the same pattern as deleteOrphanMotionCrossRefs, but runs deleteAllOtherStatement,
    * the CoverCollectionCleanStatement.
    */
   @Override
   public final Object deleteOrphanCoverCrossRefs(Continuation<? super Unit> continuation) {
      Callable deleteCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            SharedSQLiteStatement shared = ReviveDaoImpl.this.deleteAllOtherStatement;
            SupportSQLiteStatement statement = shared.acquire();
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
               // delete back.
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
               // Releasing marks the cached statement free, so the next acquire reuses it.
               shared.release(statement);
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, deleteCallable, continuation);
   }

   /**
    * Writes the MotionActorCrossRef list through layoutInsertAdapter, the
    * MotionActorCrossRefInsert built in the constructor, in one transaction.
    */
   @Override
   public final Object insertIntroPreconfiguredCollectionCrossRefs(List<MotionActorCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable insertCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               MotionActorCrossRefInsert adapter = ReviveDaoImpl.this.layoutInsertAdapter;
               // An empty list still opens and commits a transaction and returns Unit.
               adapter.insert(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
   }

   /**
    * Inserts MotionCollectionCrossRef rows through collectionRefInsertAdapter in one transaction,
    * so either the whole batch lands or none of it does.
    */
   @Override
   public final Object insertMotionCollectionCrossRefs(List<MotionCollectionCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable insertCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               MotionCollectionCrossRefInsertAdapter adapter = ReviveDaoImpl.this.collectionRefInsertAdapter;
               // If one row fails, the rows inserted before it are rolled back with the rest.
               adapter.insert(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
   }

   /**
    * Empties intro_preconfigured_collection_cross_ref through deleteIntroCollectionRefsStatement.
    * A clear and a later insert are separate calls with separate transactions, so a caller that
    * needs both to happen together must wrap them itself.
    */
   @Override
   public final Object clearIntroPreconfiguredCollectionCrossRefs(Continuation<? super Unit> continuation) {
      Callable clearCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            SharedSQLiteStatement shared = ReviveDaoImpl.this.deleteIntroCollectionRefsStatement;
            SupportSQLiteStatement statement = shared.acquire();
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
               // The release follows endTransaction, so it runs whether the delete committed or
               // rolled back.
               shared.release(statement);
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, clearCallable, continuation);
   }

   /**
    * Passes the IntroPreconfiguredCollectionCrossRef list to preconfiguredInsertAdapter, the
    * IntroCollectionCrossRefInsert, inside one transaction.
    */
   @Override
   public final Object insertIntroPreconfiguredCrossRefs(List<IntroPreconfiguredCollectionCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable insertCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               IntroCollectionCrossRefInsert adapter = ReviveDaoImpl.this.preconfiguredInsertAdapter;
               // Rows are inserted one by one within the open transaction, so nothing is visible
               // to other connections until commit.
               adapter.insert(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
   }

   /**
    * Runs deleteAllIntroStatement, the MotionActorCrossRefCleanStatement, once with no arguments
    * in a transaction.
    */
   @Override
   public final Object clearMotionActorCrossRefs(Continuation<? super Unit> continuation) {
      Callable clearCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            SharedSQLiteStatement shared = ReviveDaoImpl.this.deleteAllIntroStatement;
            SupportSQLiteStatement statement = shared.acquire();
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               // The affected-row count is discarded, so an already empty table still completes
               // with Unit.
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
               shared.release(statement);
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, clearCallable, continuation);
   }

   /**
    * Inserts the IntroPreconfiguredCrossRef list through collectionInsertAdapter, the
    * IntroPreconfiguredCrossRefInsert, in one transaction.
    */
   @Override
   public final Object insertCoverCollectionCrossRefs(List<IntroPreconfiguredCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable insertCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               IntroPreconfiguredCrossRefInsert adapter = ReviveDaoImpl.this.collectionInsertAdapter;
               adapter.insert(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
   }

   /**
    * Inserts the CoverCollectionCrossRef list through coverInsertAdapter in one transaction, so a
    * failing element undoes the whole batch.
    */
   @Override
   public final Object insertMotionActorCrossRefs(List<CoverCollectionCrossRef> crossRefs, Continuation<? super Unit> continuation) {
      Callable insertCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               CoverCollectionCrossRefInsert adapter = ReviveDaoImpl.this.coverInsertAdapter;
               adapter.insert(crossRefs);
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
   }

   /**
    * Empties intro_preconfigured_cross_ref through deleteIntroRefsStatement, using the same
    * acquire, transaction and release order as the other clears.
    */
   @Override
   public final Object clearIntroPreconfiguredCrossRefs(Continuation<? super Unit> continuation) {
      Callable clearCallable = new Callable() {
         @Override
         public final Object call() throws Exception {
            SharedSQLiteStatement shared = ReviveDaoImpl.this.deleteIntroRefsStatement;
            SupportSQLiteStatement statement = shared.acquire();
            RoomDatabase db = ReviveDaoImpl.this.database;
            db.beginTransaction();

            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
               shared.release(statement);
            }
         }
      };
      // The suspend result is Unit once the delete commits. An exception from the statement
      // reaches the caller after the rollback.
      return CoroutinesRoom.execute(this.database, true, clearCallable, continuation);
   }
}
