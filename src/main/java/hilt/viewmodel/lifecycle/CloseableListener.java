package hilt.viewmodel.lifecycle;

/**
 * Receives the ViewModel's clear.
 */
public interface CloseableListener {
}
