/*
 * Supplies a per-install id string: it is read from private shared preferences, or else created as
 * a random UUID and stored there, then kept in cachedUserId. At construction, a coroutine on the
 * application scope loads the id into userIdFlow. awaitUserId suspends until that flow holds a
 * non-null value.
 */
package auth

import android.content.Context
import app.coroutines.AppCoroutineScope
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UserIdProvider(
    val context: Context,
    applicationScope: AppCoroutineScope
) {
    private var cachedUserId: String? = null
    val userIdFlow = MutableStateFlow<String?>(null)

    init {
        applicationScope.launch {
            userIdFlow.value = loadOrCreateUserId()
        }
    }

    suspend fun awaitUserId(): String {
        // Returns at once if the startup load has already finished; otherwise it waits for the
        // first non-null value.
        return userIdFlow.filterNotNull().first()
    }

    fun loadOrCreateUserId(): String {
        val existing = cachedUserId
        if (existing != null) return existing

        // Load from SharedPreferences
        val prefs = context.getSharedPreferences(
            "revive.app.backup",
            Context.MODE_PRIVATE
        )

        val storedId = prefs.getString("revive_uuid", null)

        // If found, cache and return it
        if (storedId != null) {
            cachedUserId = storedId
            return storedId
        }

        // Otherwise create new UUID
        val newId = UUID.randomUUID().toString()

        // apply writes in the background, so caching newId in memory next lets later calls here
        // return it without rereading preferences.
        prefs.edit()
            .putString("revive_uuid", newId)
            .apply()

        cachedUserId = newId

        return newId
    }

    /**
     * Forgets the id, so the next load creates a new one.
     */
    fun reset() {
        // Only the memory cache and the stored entry are cleared; userIdFlow keeps whatever value
        // it already holds.
        cachedUserId = null
        context.getSharedPreferences("revive.app.backup", Context.MODE_PRIVATE)
            .edit()
            .remove("revive_uuid")
            .apply()
    }
}
