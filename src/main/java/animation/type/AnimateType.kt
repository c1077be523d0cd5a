/*
 * Models the animation kinds: a reenactment carrying two flags that default to false, or the
 * single ZenreVelType object.
 */
package animation.type

sealed interface AnimateType {
    data class ReenactmentType(
        val isWelbebex: Boolean = false,
        val isOnboarding: Boolean = false,
    ) : AnimateType

    object ZenreVelType : AnimateType {
        override fun toString(): String = "AnimateType.ZenreVel"
    }
}
