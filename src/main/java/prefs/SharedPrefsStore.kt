/*
 * Implements Preferences on one Android SharedPreferences file opened in private mode. Reads pass
 * straight through with the caller's default. Each write runs in its own androidx edit block,
 * which applies asynchronously, while clear commits synchronously.
 */
package prefs

import android.content.Context
import androidx.core.content.edit

class SharedPrefsStore(context: Context) : Preferences {

    /**
     * Every instance opens the same named file, so all instances share the same stored values.
     */
    private val prefs = context.getSharedPreferences("revive_prefs", Context.MODE_PRIVATE)

    override fun getString(key: String, default: String?): String? {
        return prefs.getString(key, default)
    }

    override fun putString(key: String, value: String?) {
        // A null value removes the key, following SharedPreferences.Editor.putString.
        prefs.edit { putString(key, value) }
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return prefs.getBoolean(key, default)
    }

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit { putBoolean(key, value) }
    }

    override fun getLong(key: String, default: Long): Long {
        return prefs.getLong(key, default)
    }

    override fun putLong(key: String, value: Long) {
        prefs.edit { putLong(key, value) }
    }

    override fun clear() {
        // With commit set to true, the removal is written before clear returns, unlike the
        // asynchronous apply used by the put methods.
        prefs.edit(commit = true) { clear() }
    }
}
