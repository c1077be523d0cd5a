/*
 * Static helpers: one walks ComponentManager chains down to a ComponentInstance, the other folds a
 * long into an int hash.
 */
package app.billing5;

import component.ComponentInstance;
import component.ComponentManager;

public final class ComponentResolver {
    /** Unwraps component managers until an object that is itself a component is reached. */
    public static Object resolveComponent(Class cls, Object target) {
        if (target instanceof ComponentInstance) {
            return cls.cast(target);
        }
        if (!(target instanceof ComponentManager)) {
            // An object that is neither type ends the walk, even one returned deep inside a
            // manager chain.
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", target.getClass(), ComponentInstance.class, ComponentManager.class));
        } else {
            return resolveComponent(cls, ((ComponentManager) target).getComponent());
        }
    }

    /**
     * XORs the high 32 bits into the low 32 and keeps the low word; e.g. 2^32 + 1 gives 1 ^ 1 = 0.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
