/*
 * Pairs a list of items with an integer total and a cursor string.
 */
package response

data class ListResponse<T>(
    val total: Int,
    val items: List<T>,
    val cursor: String
)
