/*
 * Generic immutable holder of a content list and a nullable cursor string.
 */
package app.intro.model

data class PagedResources<T>(
    val content: List<T>,
    val cursor: String?,
)
