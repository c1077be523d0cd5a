/*
 * Contract for a suspending call that returns a list of name strings.
 */
package fetch

interface NameFetcher {
  suspend fun fetchNames(): List<String>
}
