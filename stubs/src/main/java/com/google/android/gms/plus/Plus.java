package com.google.android.gms.plus;

/**
 * Stand-in for Google Play services (not served here): the Plus API and scope that the client asks
 * for.
 */
public final class Plus {
    /**
     * A plain string here, unlike Google Play services, where Plus.API is an Api object.
     */
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
