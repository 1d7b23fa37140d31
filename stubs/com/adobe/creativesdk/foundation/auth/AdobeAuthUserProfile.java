// Plain stand-in for the sign-in SDK's user profile, which cannot be had here. It holds only the
// account id the app reads.
package com.adobe.creativesdk.foundation.auth;

public class AdobeAuthUserProfile {

    private String _adobeId;

    public String getAdobeID() {
        return _adobeId;
    }
}
