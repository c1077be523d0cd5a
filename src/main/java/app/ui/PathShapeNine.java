/*
 * Mixed helpers: a mode-to-name lookup, path builders that produce triangular shapes, and a call
 * that passes a command's name, a count and a list to zzh.zzh before reading one list element.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

public final class PathShapeNine {
    /**
     * Returns BASE for 1 and REALTIME for 2; inputs such as 0 or 3 reach the throw.
     */
    public static String modeName(int mode) {
        if (mode == 1) {
            return "BASE";
        }
        // Any other mode is rejected with a NullPointerException.
        if (mode != 2) {
            throw null;
        }
        return "REALTIME";
    }

    public static PathBuilder createLineTriangle(float x1, float y1, float x2, float y2, float toX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.horizontalLineTo(toX);
        return pathBuilder;
    }

    /**
     * The element is read only after zzh.zzh returns, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static Object invokeOperation(zzbl command, int count, List list, int index) {
        zzh.zzh(command.name(), count, list);
        return list.get(index);
    }

    /**
     * For a subpath starting at (0,0), the steps (2,0) and (-1,2) reach (2,0) and then (1,2), and
     * close returns to (0,0).
     */
    public static List buildTriangleLoop(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.lineToRelative(dx1, dy1);
        pathBuilder.lineToRelative(dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
