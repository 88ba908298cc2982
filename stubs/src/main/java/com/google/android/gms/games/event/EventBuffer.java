package com.google.android.gms.games.event;

/**
 * Stand-in for Google Play Games (not served here): loaded events.
 */
public interface EventBuffer {
    int getCount();

    Event get(int index);

    void close();
}
