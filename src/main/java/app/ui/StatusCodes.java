/*
 * Maps status numbers to names, builds a request object from a tag, and finishes PathBuilders with
 * closing segments that return their node lists.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class StatusCodes {
    public static String describeStatus(int statusCode) {
        // Values 1 to 4 have names; anything else gives the text "null".
        if (statusCode == 1) {
            return "OK";
        }
        if (statusCode == 2) {
            return "TRANSIENT_ERROR";
        }
        if (statusCode == 3) {
            return "FATAL_ERROR";
        }
        if (statusCode == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    public static com.mbridge.msdk.foundation.same.report.n_2 buildRequest(String tag) {
        // Builds the request through its builder, with the tag as the only input.
        return new com.mbridge.msdk.foundation.same.report.n_2.a(tag).a();
    }

    public static List buildClosedNodes(PathBuilder pathBuilder, float startX, float startY, float endX, float endY) {
        // All three coordinates are absolute, and close then draws the side back to the subpath
        // start.
        pathBuilder.lineTo(startX, startY);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void addZigzagStep(PathBuilder pathBuilder, float dx1, float y1, float dx2, float y2) {
        // dx1 and dx2 are relative while y1 and y2 are absolute; the path stays open.
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y2);
    }
}
