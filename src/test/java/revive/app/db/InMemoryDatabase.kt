package revive.app.db

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audience.Audience
import app.collection.local.CollectionLocalDataSourceImpl
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.Occasion
import app.database.crossref.MotionCollectionCrossRef
import prefs.Preferences
import prefs.SharedPrefsStore
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Test-only: a fresh [ReviveDatabase] in memory that may be used on the main thread. */
internal fun inMemoryDatabase(context: Context = ApplicationProvider.getApplicationContext()): ReviveDatabase =
    Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java).allowMainThreadQueries().build()

/** Test-only: the collection store over this database, as the object graph builds it. */
internal fun ReviveDatabase.collectionLocal(prefs: Preferences = SharedPrefsStore(ApplicationProvider.getApplicationContext())) =
    CollectionLocalDataSourceImpl(
        layoutCollectionDao(), motionDao(), motionActorDao(), coverDao(), savedClipDao(),
        collectionCrossRefDao(), prefs, this, introPreconfiguredDao(), introDao(),
    )

/** Test-only: puts motion "a" at position 1 of collection 7, "Dance". */
internal suspend fun ReviveDatabase.insertDanceMotion() {
    layoutCollectionDao().insertAll(listOf(LayoutCollectionEntity(7, "Dance", Audience.ALL, true, 0, "c1")))
    motionDao().insertAll(listOf(MotionEntity(
        "a", 1, "p1", "v1", "t1", "s1", LocalDateTime.of(2024, 5, 1, 10, 0),
        ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), false, false, null
    )))
    collectionCrossRefDao().insertMotionCollectionCrossRefs(listOf(
        MotionCollectionCrossRef("a", 7, 1, false, 0, Occasion.UNSPECIFIED)
    ))
}
