/*
 * Extends PathBuilders with stepped segments, one of them returning the node list after closing,
 * and fills a map with four key-to-code entries.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;
import java.util.List;

public final class PathMaps {
    /**
     * The returned list holds every node added to this builder so far, not only the ones added
     * here.
     */
    public static List closeAndGetNodes(PathBuilder path, float x, float y, float dx, float endY) {
        path.horizontalLineTo(x);
        path.verticalLineTo(y);
        path.horizontalLineToRelative(dx);
        path.verticalLineTo(endY);
        path.close();
        return path.getNodes();
    }

    /**
     * Codes are boxed to Integer; if keys repeat, the later put wins, so when firstKey equals
     * thirdKey the map keeps thirdCode.
     */
    public static void putCodes(int firstCode, HashMap map, String firstKey, int secondCode, String secondKey, int thirdCode, String thirdKey, int fourthCode, String fourthKey) {
        map.put(firstKey, firstCode);
        map.put(secondKey, secondCode);
        map.put(thirdKey, thirdCode);
        map.put(fourthKey, fourthCode);
    }

    public static void addHorizontalZigzag(PathBuilder path, float dx1, float y, float dx2) {
        // The path is left open, ending at Y = y after a relative horizontal move.
        path.horizontalLineToRelative(dx1);
        path.verticalLineTo(y);
        path.horizontalLineToRelative(dx2);
    }

    public static void addVerticalStep(PathBuilder path, float y1, float x, float dy, float dx) {
        // y1 and x are absolute while dy and dx are relative.
        path.verticalLineTo(y1);
        path.horizontalLineTo(x);
        path.verticalLineToRelative(dy);
        path.horizontalLineToRelative(dx);
    }
}
