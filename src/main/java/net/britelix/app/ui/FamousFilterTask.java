package net.britelix.app.ui;

import android.view.View;

import java.util.ArrayList;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.adapter.FamousAdapter;

import com.orhanobut.logger.Logger;

/**
 * Puts each allEntities entry whose name starts with keyword into firstCharMatches (first
 * character) or twoCharMatches (first two characters), then shows the matches.
 */
class FamousFilterTask implements Runnable {

    final FamousSearchWatcher watcher;

    FamousFilterTask(FamousSearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.firstCharMatches.clear();
        watcher.twoCharMatches.clear();
        for (int i = 0; i < watcher.allEntities.size(); i++) {
            // A one-character name is its own two-character key.
            String firstChar = ((FamousEntity) watcher.allEntities.get(i)).getName().substring(0, 1);
            String firstTwoChars = ((FamousEntity) watcher.allEntities.get(i)).getName().substring(0, Math.min(2, ((FamousEntity) watcher.allEntities.get(i)).getName().length()));
            Logger.d(firstTwoChars);
            if (firstChar.equals(watcher.activity.keyword)) {
                watcher.firstCharMatches.add(watcher.allEntities.get(i));
            } else if (firstTwoChars.equals(watcher.activity.keyword)) {
                watcher.twoCharMatches.add(watcher.allEntities.get(i));
            }
        }

        Logger.d("list == " + watcher.firstCharMatches.size() + "姓 ： " + watcher.firstCharMatches);
        // The list may change below: the pinned letter is read again for the shown top row.
        watcher.activity.selectedPosition = -1;

        if (watcher.firstCharMatches.size() > 0) {
            watcher.activity.famousAdapter = new FamousAdapter(watcher.activity, new ArrayList<FamousEntity>(watcher.firstCharMatches));
            watcher.activity.listView.setAdapter(watcher.activity.famousAdapter);
            watcher.activity.noFriendsText.setVisibility(View.GONE);
        }
        // Runs after the firstCharMatches branch, so twoCharMatches wins when both match; with no
        // match the old adapter stays, with its own copy of the matches (the lists are cleared on
        // each run).
        if (watcher.twoCharMatches.size() > 0) {
            watcher.activity.famousAdapter = new FamousAdapter(watcher.activity, new ArrayList<FamousEntity>(watcher.twoCharMatches));
            watcher.activity.listView.setAdapter(watcher.activity.famousAdapter);
            watcher.activity.noFriendsText.setVisibility(View.GONE);
        }

    }
}
