/*
 * Defines a typed key-value store for string, boolean and long values with caller-supplied
 * defaults, plus a clear of all entries.
 */
package prefs

interface Preferences {
    fun getString(key: String, default: String?): String?
    fun putString(key: String, value: String?)

    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)

    fun getLong(key: String, default: Long): Long
    fun putLong(key: String, value: Long)

    fun clear()

object PreferencesDefaults {

    // Reads a long and returns 0 when the key is absent; being nested, it must be imported from
    // PreferencesDefaults.
    fun Preferences.getLongOrZero(key: String): Long =
        getLong(key, 0L)
}

}
