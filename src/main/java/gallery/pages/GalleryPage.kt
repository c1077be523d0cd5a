package gallery.pages

/**
 * The photo picker's pages in pager order; [index] is the page's position.
 */
enum class GalleryPage(val index: Int) {
    Gallery(0),
    Popular(1),
    Recent(2),
}
