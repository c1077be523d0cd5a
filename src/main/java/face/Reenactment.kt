/*
 * Pairs an actor id with a face id as one immutable value.
 */
package face

data class Reenactment(
    val actorId: String,
    val faceId: String,
)
