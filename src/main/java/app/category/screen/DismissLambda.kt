/*
 * Dismiss callback that navigates up once and ignores the navigator's result.
 */
package app.category.screen

import navigation.AppNavigator

class DismissLambda(
    private val sheet: AppNavigator
) : Function0<Unit> {
    override fun invoke() {
        sheet.navigateUp()
    }
}
