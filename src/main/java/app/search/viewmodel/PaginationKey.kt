/*
 * Identifies a page request by query and a cursor that may be null, compared by value.
 */
package app.search.viewmodel

data class PaginationKey(val query: String, val cursor: String?)
