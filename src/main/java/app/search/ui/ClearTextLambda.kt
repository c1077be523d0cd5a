package app.search.ui

// Clears the search text by reporting an empty string.
class ClearTextLambda(
    private val onTextChanged: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Clearing goes through the same onTextChanged path as a typed edit.
        onTextChanged.invoke("")
    }
}
