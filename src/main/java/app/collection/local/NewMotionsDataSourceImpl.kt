/*
 * Stores "new" hint records for motions through a DAO, with every method gated by the remote
 * config flag isNewHintEnabled. When the flag is off, nothing is written, the observer emits one
 * empty list and updateNewStatus returns its input unchanged. Records are inserted unseen, pruned
 * by age and read back to mark feed motions.
 */
package app.collection.local

import app.db.dao.NewMotionsInfoDao
import app.data.entity.NewMotionInfoEntity
import app.intro.model.IntroItem
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import remoteconfig.AppRemoteConfig
import remoteconfig.AppRemoteConfigImpl
import revive.app.feature.home.domain.model.FeedCollectionItem

class NewMotionsDataSourceImpl(
    private val newMotionsInfoDao: NewMotionsInfoDao,
    homeRemoteConfig: AppRemoteConfigImpl,
) : NewMotionsDataSource {

    private val homeRemoteConfig: AppRemoteConfig = homeRemoteConfig

    override fun observeNewMotions(): Flow<List<NewMotionInfoEntity>> =
        if (homeRemoteConfig.isNewHintEnabled) newMotionsInfoDao.getAllNewMotionsInfoFlow() else flowOf(emptyList())

    override suspend fun removeNewMotion(motion: FeedCollectionItem.Motion) {
        if (!homeRemoteConfig.isNewHintEnabled) return
        newMotionsInfoDao.markMotionSeen(motionId = motion.motionItemId)
    }

    override suspend fun insertNewMotions(motions: List<IntroItem.Motion>) {
        if (!homeRemoteConfig.isNewHintEnabled) return
        val now = ZonedDateTime.now()
        val newMotions = motions.filter {
            // Keeps a motion only if it was published after now minus three days, so a motion
            // published 2 days ago is kept and one published 4 days ago is dropped.
            now.minusDays(3).isBefore(it.publishedAt)
        }
        val newMotionsEntityList =
            newMotions.map {
                NewMotionInfoEntity(motionId = it.id, publishedAt = it.publishedAt.toEpochSecond(), isSeen = false)
            }
        newMotionsInfoDao.insertNewMotionsInfo(ArrayList(newMotionsEntityList))
    }

    override suspend fun clearOutdated() {
        if (!homeRemoteConfig.isNewHintEnabled) return
        // Both cutoffs are epoch seconds, matching publishedAt as stored by insertNewMotions. Seen
        // records go after 3 days, and all records go after 20 days.
        newMotionsInfoDao.deleteSeenPublishedBefore(ZonedDateTime.now().minusDays(3).toEpochSecond())
        newMotionsInfoDao.deletePublishedBefore(ZonedDateTime.now().minusDays(20).toEpochSecond())
    }

    override suspend fun updateNewStatus(motions: List<FeedCollectionItem.Motion>): List<FeedCollectionItem.Motion> {
        if (!homeRemoteConfig.isNewHintEnabled) {
            return motions
        }
        // A null DAO result counts as no records, so every motion then gets isNew set to false.
        val newMotions = newMotionsInfoDao.getAllNewMotionsInfo().orEmpty().filter { it.isSeen.not() }
            .map { it.motionId }.toSet()
        return motions.map {
            it.copyWith(isNew = newMotions.contains(it.motionItemId))
        }
    }

}
