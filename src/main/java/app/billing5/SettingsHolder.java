/*
 * Copies value from Settings2 once at construction; later changes to it are not seen.
 */
package app.billing5;

public final class SettingsHolder {
    public final String value;

    public SettingsHolder(Settings2 remoteSandbox) {
        value = remoteSandbox.value;
    }

    public static final class Settings2 {
        public String value;
    }
}
