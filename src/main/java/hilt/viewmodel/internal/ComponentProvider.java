package hilt.viewmodel.internal;

/**
 * Builds the per-ViewModel component for a saved-state handle.
 */
public interface ComponentProvider {
}
