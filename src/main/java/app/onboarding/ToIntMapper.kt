package app.onboarding

// Pager key: the page index itself
object ToIntMapper : Function1<Int, Any> {
    /**
     * Identity key, so each page's state stays tied to its index.
     */
    override fun invoke(p1: Int): Any = p1
}
