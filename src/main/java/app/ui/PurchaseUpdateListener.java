/*
 * Provides two helpers that add segments to a caller's Compose path, one of which returns the
 * finished node list, and implements the purchases callback.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.PathBuilder;

import billing.PurchasesCallback;

import com.revenuecat.purchases.Purchases;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesCallback {

    /**
     * For example, from (0,0) with dx=3, dy=2 and x=0, the pen moves to (3,0), then (3,2), and
     * then (0,2), and then closes.
     */
    public static List buildClosedNodesE(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The first vertical line ends the current subpath before it is closed. The second vertical
     * line starts the new subpath at (moveX, moveY).
     */
    public static void drawCloseMoveLine(PathBuilder pathBuilder, float dy, float moveX, float moveY, float dy2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy2);
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.d result, List list) {
        ((Purchases.Companion) null).a(result, list);
    }
}
