package hilt.viewmodel.closeable;

/**
 * Something closed when its ViewModel is cleared.
 */
public interface Closeable2 {
    void close();
}
