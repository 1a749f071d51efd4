/*
 * Starts the Uri as an ACTION_VIEW Intent; a null Uri is skipped, and a missing page is only
 * logged.
 */
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Stand-in for the host's in-app link jump: the link is opened as an ACTION_VIEW Intent that is started. */
public class OpenAppJumpBuilder {

    private final Uri uri;

    OpenAppJumpBuilder(Uri uri) {
        this.uri = uri;
    }

    public void jump(Context context) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("OpenAppJumpBuilder", "no page for " + uri, e);
        }
    }

    public static class Builder {

        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public OpenAppJumpBuilder build() {
            return new OpenAppJumpBuilder(uri);
        }
    }
}
