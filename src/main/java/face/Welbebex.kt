/*
 * Pairs an actor id with a set of FacePoints as one immutable value.
 */
package face

data class Welbebex(
    val actorId: String,
    val facePoints: FacePoints,
)
