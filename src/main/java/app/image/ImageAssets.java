/*
 * Opens a URI's content through a ContentResolver as an asset descriptor for any image MIME type.
 */
package app.image;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ImageAssets {
    public static AssetFileDescriptor openImageAsset(ContentResolver cr, Uri uri, Bundle options) throws FileNotFoundException {
        // A null cancellation signal makes the open uncancellable; no matching stream throws
        // FileNotFoundException.
        return cr.openTypedAssetFile(uri, "image/*", options, null);
    }
}
