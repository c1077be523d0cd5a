package animation.type

sealed interface AnimateType {
    data class Reenactment(
        val isWelbebex: Boolean = false,
        val isOnboarding: Boolean = false,
    ) : AnimateType

    /**
     * Overrides the default object toString, which would include a hash code.
     */
    object ZenreVel : AnimateType {
        override fun toString(): String = "AnimateType.ZenreVel"
    }
}
