/*
 * Mutable holder for one text string, plus an empty nested class.
 */
package app.billing5;

public final class TextHolder {
    public String text;

    public static final class Placeholder {}
}
