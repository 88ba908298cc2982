package com.google.android.gms.games.quest;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games (not served here). complete(quest), the service's part, tells the
 * registered listener; a claim of a completed quest's current milestone succeeds once.
 */
public class Quests {
    private final Map<String, Quest> completed = new HashMap<String, Quest>();
    private QuestUpdateListener listener;

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        this.listener = listener;
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("selectors", questSelectors);
    }

    public void complete(Quest quest) {
        completed.put(quest.getQuestId(), quest);
        if (listener != null) {
            listener.onQuestCompleted(quest);
        }
    }

    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        final Quest quest = completed.remove(questId);
        final boolean success = quest != null && quest.getCurrentMilestone().getMilestoneId().equals(milestoneId);
        Log.i(Games.TAG, "claim " + questId + "/" + milestoneId + (success ? " done" : " refused"));
        return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
            @Override
            public Status getStatus() {
                return new Status(success);
            }

            @Override
            public Quest getQuest() {
                return quest;
            }
        });
    }

    public interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }

    public interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }
}
