// Plain stand-in for the sign-in SDK, which cannot be had here. It offers only the members the app
// calls and always reports that no user is signed in.
package com.adobe.creativesdk.foundation.auth;

public class AdobeUXAuthManager {

    private static final AdobeUXAuthManager SHARED = new AdobeUXAuthManager();

    public static AdobeUXAuthManager getSharedAuthManager() {
        return SHARED;
    }

    /**
     * @return the signed-in user's profile; always null, as no user is ever signed in here.
     */
    public AdobeAuthUserProfile getUserProfile() {
        return null;
    }
}
