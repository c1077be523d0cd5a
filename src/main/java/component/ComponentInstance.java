package component;

/**
 * Marks an object that is itself a component, whose entry points can be cast to directly.
 */
public interface ComponentInstance {
}
