// Stand-in for AppsFlyer's invite-link entry point, beside the LinkGenerator stand-in: an invite
// link is a share link whose media source is "af_app_invites".
package com.appsflyer.share;

import android.content.Context;

/** Starts an invite link. */
public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites");
    }
}
