/*
 * Adds no members of its own; it only inherits FactoryEntryPoint's two getters.
 */
package hilt.viewmodel;

public interface ActivityViewModelEntryPoint extends HiltViewModelFactory.FactoryEntryPoint {
}
