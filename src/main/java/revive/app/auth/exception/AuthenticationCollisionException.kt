/*
 * Unchecked exception used to signal a collision during authentication.
 */
package revive.app.auth.exception

class AuthenticationCollisionException : RuntimeException()
