package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games (not served here): keeps each event's total in memory.
 */
public class Events {
    public final Map<String, Long> totals = new HashMap<String, Long>();

    public void increment(GoogleApiClient client, String eventId, int amount) {
        Long total = totals.get(eventId);
        totals.put(eventId, (total == null ? 0 : total) + amount);
        Log.i(Games.TAG, "event " + eventId + " +" + amount + " = " + totals.get(eventId));
    }

    public interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }
}
