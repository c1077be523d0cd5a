/*
 * Route interface that declares a nested route subtype, both extending ScreenRoute.
 */
package app.screens

interface ScreenNavigator : ScreenRoute {
    interface NestedScreenRoute : ScreenRoute
}
