/*
 * Unchecked exception for a failed social sign-in, always built with a null cause.
 */
package revive.app.auth.exception

class SocialAuthenticationException() : RuntimeException(null as Throwable?) {
    constructor(code: Int) : this()
}
