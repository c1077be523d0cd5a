package component;

/**
 * Something that holds a component, such as an activity.
 */
public interface ComponentManager {
    Object getComponent();
}
