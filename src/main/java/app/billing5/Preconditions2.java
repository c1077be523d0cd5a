/*
 * Argument, state, index and null checks that throw IllegalArgumentException,
 * IllegalStateException, IndexOutOfBoundsException or NullPointerException, building a message
 * only after a check fails; badPositionMessage supplies the shared position text for the index
 * checks, and a last helper builds a console performance path.
 */
package app.billing5;

import androidx.camera.camera2.internal.compat.c0_2;

public final class Preconditions2 {
    /**
     * Meant to be called only after a position check failed: a negative index is reported first, a
     * negative size throws instead of returning, and every other case gets the greater-than-size
     * text.
     */
    public static String badPositionMessage(int index, int size, String desc) {
        if (index < 0) {
            // E.g. index -1 takes this message with desc and -1.
            return MessageFormatter.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            String format2 = c0_2.b(26, "negative size: ", size);
            throw new IllegalArgumentException(format2);
        } else { // index > size
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessageTemplate);
        }
    }

    /**
     * The int, long and Object overloads below differ only in argument type; the template is
     * formatted with the argument only when the check fails.
     */
    public static void checkArgumentWithInt(boolean expression, String errorMessageTemplate, int errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentWithLong(boolean expression, String errorMessageTemplate, long errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentWithObject(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentWithTwoObjects(boolean expression, String errorMessageTemplate, Object errorMessageArg1, Object errorMessageArg2) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(errorMessageTemplate, errorMessageArg1, errorMessageArg2));
        }
    }

    /**
     * Valid element indexes run from 0 to size - 1; e.g. index 3 with size 3 fails and gets the
     * must-be-less-than-size message.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String description;
            if (index < 0) {
                 description = MessageFormatter.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                String format2 = c0_2.b(26, "negative size: ", size);
                throw new IllegalArgumentException(format2);
            } else { // index >= size
                description = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(description);
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing again.
     */
    public static void checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    /**
     * Positions may equal size, unlike element indexes; e.g. index 3 with size 3 passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size; e.g. start 2, end 1, size 5 fails only the ordering test
     * and reaches the last branch.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String inner;
            // Start is blamed first, then end, and only when both lie within 0..size is their
            // order reported.
            if (start < 0 || start > size) {
                inner = badPositionMessage(start, size, "start index");
            } else if (end < 0 || end > size) {
                inner = badPositionMessage(end, size, "end index");
            } else {
                inner = MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(inner);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Unlike checkArgumentWithMessage, the template goes through String.valueOf, so a null
     * template gives the message "null".
     */
    public static void checkStateWithMessage(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessageTemplate));
        }
    }

    public static void checkStateWithObject(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (!expression) {
            throw new IllegalStateException(MessageFormatter.format(errorMessageTemplate, errorMessageArg));
        }
    }

    /**
     * The first argument fills the project segment and the second follows "android:" in the app
     * segment.
     */
    public static String buildProjectUrl(String url, String appId) {
        return String.format("%s/project/%s/performance/app/android:%s", "https://console.firebase.google.com", url, appId);
    }
}
