/*
 * Unchecked exception used to signal that social sign-in was canceled.
 */
package revive.app.auth.exception

class SocialAuthenticationCanceledException : RuntimeException()
