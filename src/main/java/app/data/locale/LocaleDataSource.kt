/*
 * Declares a suspending country-code lookup and a numeric value describing its latest update.
 */
package app.data.locale

interface LocaleDataSource {
    suspend fun fetchLocale(): String?

    fun getUpdateTime(): Long
}
