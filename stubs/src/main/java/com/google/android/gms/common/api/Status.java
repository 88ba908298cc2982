package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not served here): whether a call succeeded.
 */
public class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
