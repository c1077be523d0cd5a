/*
 * Runs one search query through SearchRepositoryImpl, which is built over an in-memory Room
 * database, a gRPC search source on BackendRule's channel, and reflection proxies for billing and
 * remote config. The query's results are mapped to motions, the query lands in recent searches,
 * and removing it empties the list. RemoteFlags and MotionMapper share one flags object, so both
 * see the same defaults.
 */
package app.home.feed

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.billing.AppBilling
import app.config.RemoteConfig
import app.coroutines.AppDispatchers
import app.data.animate.SearchSnapshot
import app.flags.RemoteFlags
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recent.search.data.RecentSearchLocalSourceImpl
import revive.app.db.ReviveDatabase
import search.datasource.SearchGrpcDataSource
import searchmapper.SearchSnapshotMapper
import standin.backend.BackendRule

/** Job 9: a query typed on the search screen goes to the backend stand-in and is kept in Room. */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    @get:Rule val standIn = BackendRule()
    private val channel = standIn.channel
    /**
     * Lets DAO calls run on the test thread without Room's main-thread check throwing.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ReviveDatabase::class.java)
        .allowMainThreadQueries().build()

    /** Unpaid billing and an empty remote config: every call answers false/zero/empty. */
    private inline fun <reified T> defaults(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        when (m.returnType) {
            // Primitive return types need real values, because a proxy handler that returns null
            // for a primitive fails at the call site.
            java.lang.Boolean.TYPE -> false
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            // Strings come back empty. hasActiveSubscription is matched by name because its Java
            // return type is not the primitive boolean, and every other method returns null.
            String::class.java -> ""
            else -> if (m.name == "hasActiveSubscription") false else null
        }
    } as T

    /**
     * One flags instance feeds both the repository and MotionMapper.
     */
    private val flags = RemoteFlags(defaults<RemoteConfig>())
    private val repository = SearchRepositoryImpl(
        RecentSearchLocalSourceImpl(db.searchHistoryDao(), SearchSnapshotMapper()), AppDispatchers(),
        SearchGrpcDataSource(channel), defaults<AppBilling>(), flags, MotionMapper(flags), SearchSnapshot(),
    )

    @After
    fun stop() = db.close()

    @Test
    fun queryGivesMotionsAndIsKeptAsRecentSearch() = runBlocking {
        val page = repository.search("music", null)

        // MotionMapper shows the subtitle as title and the catalogue title as subtitle.
        assertEquals(listOf("Happy dance", "Sing along"), page.content.map { it.subtitle })
        // first() takes the flow's current list rather than waiting for later changes.
        assertEquals(listOf("music"), repository.observeRecentSearches().first().map { it.query })
        repository.removeFromRecentSearches("music")
        // After removal, the stored recent-search list is empty.
        assertEquals(emptyList<String>(), repository.getRecentSearches().getOrThrow())
    }
}
