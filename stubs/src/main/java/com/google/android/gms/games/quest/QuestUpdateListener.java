package com.google.android.gms.games.quest;

/**
 * Stand-in for Google Play Games (not served here): told when a quest is completed.
 */
public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
