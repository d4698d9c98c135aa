package org.dordevan.femm.utils;

import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class allow utility operations related to JWT
 */
public class JwtUtils {
    /**
     * String.split takes a regex, so the dot must be escaped to split on literal dots.
     */
    private static final String SEPARATOR = "\\.";
    private static final int JWT_PAYLOAD_PART = 1;
    private static final String IDENTITY_PROPERTY = "identity";

    /**
     * This method extract the payload part of a Jwt token and return
     * the identity property inside the Jwt payload.
     * @param token the Jwt token.
     * @return the identity property inside the Jwt payload.
     */
    public static String getIdentityFromJwtToken(String token) {
        String identity = null;
        if (token != null) {
            // Expects at least a header and payload part; index 1 is the payload.
            final String[] tokenParts = token.split(SEPARATOR);
            final String payload = tokenParts[JWT_PAYLOAD_PART];
            final String decodedPayload = new String(Base64.decode(payload.replace('-', '+').replace('_', '/'), Base64.DEFAULT));
            try {
                JSONObject payloadJson = new JSONObject(decodedPayload);
                // A missing or non-string identity throws JSONException, which leaves identity
                // null.
                identity = payloadJson.getString(IDENTITY_PROPERTY);
            } catch (JSONException e) {
                Log.e("JwtUtils", "Error parsing identity from JWT");
            }
        }
        // Null when the token is null or the payload JSON yields no identity.
        return identity;
    }
}
