package app.category.screen

import app.navigation.AppNavigator

class DismissLambda(
    private val sheet: AppNavigator
) : Function0<Unit> {
    override fun invoke() {
        sheet.isAtRoot()
    }
}
