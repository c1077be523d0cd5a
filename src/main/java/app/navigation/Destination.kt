/*
 * Navigation targets: the home screen, or a paywall chosen by configuration name.
 */
package app.navigation

sealed interface Destination {

    object Home : Destination

    data class Paywall(val configName: String) : Destination
}
