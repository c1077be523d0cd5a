/*
 * Throws VerifyException with a formatted message on a failed condition, and picks between two
 * providers.
 */
package app.billing5;

import com.google.common.base.VerifyException;

import provider.FallbackProvider;
import provider.PrimaryProvider;
import provider.Provider;

public final class Verifications {
    /**
     * The object argument comes first and fills the template only when condition is false.
     */
    public static void verifyOrThrow(Object object, String errorMessageTemplate, boolean condition) {
        if (!condition) {
            throw new VerifyException(MessageFormatter.format(errorMessageTemplate, object));
        }
    }

    /** Uses the primary provider unless it recorded a load failure. */
    public static Provider newProvider() {
        // Read on every call, so a failure recorded after earlier calls switches later calls to
        // FallbackProvider.
        if (PrimaryProvider.loadFailure != null) {
            return new FallbackProvider();
        }
        return new PrimaryProvider();
    }
}
