package app.collection2

import androidx.test.core.app.ApplicationProvider
import app.animation.AnimationUsageCounter
import app.collection.local.CollectionLocalDataSourceImpl
import app.collection.local.NewMotionsDataSourceImpl
import app.config.RemoteConfig
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.flags.RemoteFlags
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import home.favourites.UpdateOldFavourites
import home.remote.CollectionRemoteDataSource
import home.remote.CollectionRemoteDataSourceImpl
import home.remote.MotionRemoteDataSource
import home.remote.MotionRemoteDataSourceImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mapper.MotionMapper
import network.GrpcChannel
import prefs.SharedPrefsStore
import remoteconfig.AppRemoteConfigImpl
import revive.app.db.ReviveDatabase
import revive.app.db.collectionLocal

/**
 * Test-only: the collection repository over Room [db] and the backend behind [channel], as the
 * object graph builds it; the app stays in the [lifecycle] state given.
 */
internal fun collectionRepository(
    db: ReviveDatabase,
    channel: GrpcChannel,
    config: RemoteConfig = UnfetchedRemoteConfig,
    local: CollectionLocalDataSourceImpl = db.collectionLocal(),
    scope: AppCoroutineScope = AppCoroutineScope(AppDispatchers()),
    lifecycle: StateFlow<AppState?> = MutableStateFlow(null),
    remote: CollectionRemoteDataSource = CollectionRemoteDataSourceImpl(channel),
    motions: MotionRemoteDataSource = MotionRemoteDataSourceImpl(channel),
) = CollectionRepositoryImpl(
    local, NewMotionsDataSourceImpl(db.newMotionsInfoDao(), AppRemoteConfigImpl(config)), remote, motions, AppDispatchers(),
    object : AppLifecycleObserver { override fun observeState() = lifecycle },
    AppRemoteConfigImpl(config), RemoteFlags(config), MotionMapper(RemoteFlags(config)),
    UpdateOldFavourites(db.oldFavouritesDao(), db.motionDao(), motions, local),
    AnimationUsageCounter(SharedPrefsStore(ApplicationProvider.getApplicationContext())), scope,
)
