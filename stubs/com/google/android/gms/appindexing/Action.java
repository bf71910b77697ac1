/*
 * Stand-in for Google's App Indexing service (play-services-appindexing is not served here):
 * only the members that the app calls.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        // Every argument is ignored here; the real newAction builds an Action from them.
        return new Action();
    }
}
