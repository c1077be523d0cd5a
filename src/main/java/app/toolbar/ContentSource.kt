/*
 * Lists the three content tabs, each with a fixed index.
 */
package app.toolbar

public enum class ContentSource(public val index: Int) {
    USER_GALLERY(0),
    POPULAR_CONTENT(1),
    RECENTLY_USED(2),
}
