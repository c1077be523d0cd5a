/*
 * Looks up settings through a shared controller, adds open and closed segments to PathBuilders,
 * and logs a prefix joined with a message.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.mbridge.msdk.c.a_2;

public final class PathLogger {
    public static a_2 resolveSettings(com.mbridge.msdk.c.b_2 settingsSource) {
        // The lookup key comes from a shared controller instance, so results follow that
        // controller's current state.
        return settingsSource.b(com.mbridge.msdk.foundation.controller.a.d().g());
    }

    public static void closeAndMoveTo(PathBuilder path, float x, float moveX, float moveY) {
        // The horizontal segment comes before close, so the closing side starts from X = x.
        path.horizontalLineTo(x);
        path.close();
        path.moveTo(moveX, moveY);
    }

    public static void moveAndAddStep(PathBuilder path, float moveToX, float moveToY, float endY, float dx) {
        // endY is absolute and dx is relative to the X set by the move.
        path.moveTo(moveToX, moveToY);
        path.verticalLineTo(endY);
        path.horizontalLineToRelative(dx);
    }

    public static void logMessage(String prefix, String message, String tag) {
        com.applovin.exoplayer2.l.q_2.c(tag, new StringBuilder(prefix).append(message).toString());
    }
}
