/*
 * Holds one remote collection entry: a numeric id and a title.
 */
package app.intro.model

data class IntroCollectionRemoteModel(
    val id: Long,
    val title: String
)
