// Stand-in for Firebase In-App Messaging (firebase-inappmessaging): not served here; only the members this app calls.
// No campaign is ever fetched in this build, so an event triggers nothing.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    /**
     * Needs no FirebaseApp set up here, unlike the real getInstance, which throws
     * IllegalStateException when no default app exists.
     */
    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
    }
}
