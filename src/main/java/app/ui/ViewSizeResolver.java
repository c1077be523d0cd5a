/*
 * Computes a Size for an image view from its layout params and measured size, as the coil
 * library's view-size resolver does, and carries small helpers for error names, string joining,
 * closed paths and logging. Width is worked out before height, and a null from either makes the
 * whole result null. The path helpers return the builder's full node list after closing.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ViewSizeResolver {
    public static String describeError(int errorType) {
        // Values 1 to 3 have names; any other value throws a NullPointerException.
        if (errorType == 1) {
            return "app_error";
        }
        if (errorType == 2) {
            return "server_error";
        }
        if (errorType == 3) {
            return "timeout";
        }
        throw null;
    }

    public static coil.size.Size resolveLayoutSize(coil.size.ViewSizeResolver<?> resolver) {
        coil.size.Dimension widthDimension;
        View view = resolver.getView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params are treated as -1, the same as MATCH_PARENT, which forces the
        // measured-width branch below.
        int layoutWidth = layoutParams != null ? layoutParams.width : -1;
        int width = resolver.getView().getWidth();
        // Padding is subtracted only when getSubtractPadding() returns true; otherwise it counts as 0.
        int horizontalPadding = resolver.getSubtractPadding() ? resolver.getView().getPaddingRight() + resolver.getView().getPaddingLeft() : 0;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT
        if (layoutWidth == -2) {
            widthDimension = coil.size.Dimension.Undefined.INSTANCE;
        } else {
            // A positive layout width minus padding is used first; otherwise the measured width is
            // tried. With layout width -1, measured width 300 and padding 20, the width is
            // Pixels(280).
            if (layoutWidth - horizontalPadding > 0) {
                widthDimension = new coil.size.Dimension.Pixels(layoutWidth - horizontalPadding);
            } else {
                widthDimension = width - horizontalPadding > 0 ? new coil.size.Dimension.Pixels(width - horizontalPadding) : null;
            }
        }
        // The height is not read when the width could not be determined.
        if (widthDimension == null) {
            return null;
        }
        View view2 = resolver.getView();
        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
        // The height repeats the width rules using top and bottom padding, falling back to the
        // measured height when the layout value minus padding is not positive.
        int layoutHeight = layoutParams2 != null ? layoutParams2.height : -1;
        int height = resolver.getView().getHeight();
        int verticalPadding = resolver.getSubtractPadding() ? resolver.getView().getPaddingBottom() + resolver.getView().getPaddingTop() : 0;
        coil.size.Dimension heightDimension = layoutHeight == -2 ? coil.size.Dimension.Undefined.INSTANCE : layoutHeight - verticalPadding > 0 ? new coil.size.Dimension.Pixels(layoutHeight - verticalPadding) : null;
        if (heightDimension == null) {
            if (height - verticalPadding <= 0) {
                heightDimension = null;
            } else {
                heightDimension = new coil.size.Dimension.Pixels(height - verticalPadding);
            }
        }
        // A view whose height is still unmeasured, at 0, and not wrap-content ends here with a
        // null result.
        if (heightDimension == null) {
            return null;
        }
        return new coil.size.Size(widthDimension, heightDimension);
    }

    public static StringBuilder appendToBuffers(StringBuilder sb, String first, String second, StringBuffer buffer, String third) {
        // sb keeps its old text plus the two appends, buffer gets a copy of all of sb, and a new
        // builder seeded with third is returned.
        sb.append(first);
        sb.append(second);
        buffer.append(sb.toString());
        return new StringBuilder(third);
    }

    public static List closeAndGetNodes(PathBuilder pathBuilder, float dx, float dy) {
        // Both moves are relative; close joins back to the subpath start.
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List buildClosedNodes(PathBuilder pathBuilder, float dx1, float y1, float dx2, float y2) {
        // dx1 and dx2 are relative, y1 and y2 are absolute, and close ends the subpath before the
        // nodes are returned.
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void logConcatenated(String prefix, String state, String message, com.applovin.impl.sdk.n logger, String tag) {
        // The three parts are joined with no separator.
        logger.b(tag, new StringBuilder(prefix).append(state).append(message).toString());
    }
}
