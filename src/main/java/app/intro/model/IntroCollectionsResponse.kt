/*
 * Wraps the list of remote collection entries returned in one response.
 */
package app.intro.model

data class IntroCollectionsResponse(
    val collections: List<IntroCollectionRemoteModel>
)
