package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not served here): receives a result.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
