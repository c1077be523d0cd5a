/*
 * Starts a new Compose path with a move followed by two segments, or extends an existing path with
 * three segments. One unrelated helper appends a Uri and a character to a text buffer.
 */
package app.ui;

import android.net.Uri;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathBuilderFactory {

    public static PathBuilder createMovedPath(float startX, float startY, float x, float y, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * Changes the caller's builder in place and returns its entire text, not just the part
     * appended here.
     */
    public static String appendUriChar(StringBuilder builder, Uri uri, char suffix) {
        builder.append(uri);
        builder.append(suffix);
        return builder.toString();
    }

    public static void drawRelativeCornerLine(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
    }
}
