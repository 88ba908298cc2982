package com.google.android.gms.games.quest;

/**
 * Stand-in for Google Play Games (not served here): loaded quests.
 */
public interface QuestBuffer {
    int getCount();

    Quest get(int index);

    void close();
}
