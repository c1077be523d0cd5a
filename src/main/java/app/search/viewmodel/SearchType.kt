/*
 * Search origins; value is the string logged, so TRENDING reports "popular".
 */
package app.search.viewmodel

enum class SearchType(val value: String) {
    RECENT("recent"),
    SUGGESTED("suggested"),
    KEYBOARD("keyboard"),
    TRENDING("popular"),
}
