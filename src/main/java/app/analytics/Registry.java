/*
 * Exposes one static raw HashMap shared across the whole process.
 */
package app.analytics;

import java.util.HashMap;

public final class Registry {
    public static final HashMap entries = new HashMap();
}
