package com.google.android.gms.games.event;

/**
 * Stand-in for Google Play Games (not served here): an event and its total.
 */
public interface Event {
    String getEventId();

    String getName();

    long getValue();
}
