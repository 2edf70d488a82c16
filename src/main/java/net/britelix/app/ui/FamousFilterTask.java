package net.britelix.app.ui;

import android.view.View;

import java.util.ArrayList;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.adapter.FamousAdapter;

import com.orhanobut.logger.Logger;

/**
 * Puts each firstList entry whose name starts with keyword into secondList (first character) or
 * thirdList (first two characters), then shows the matches.
 */
class FamousFilterTask implements Runnable {

    final FamousSearchWatcher state;

    FamousFilterTask(FamousSearchWatcher state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.secondList.clear();
        state.thirdList.clear();
        for (int i = 0; i < state.firstList.size(); i++) {
            // A one-character name is its own two-character key.
            String key = ((FamousEntity) state.firstList.get(i)).getName().substring(0, 1);
            String mykey = ((FamousEntity) state.firstList.get(i)).getName().substring(0, Math.min(2, ((FamousEntity) state.firstList.get(i)).getName().length()));
            Logger.d(mykey);
            if (key.equals(state.activity.keyword)) {
                state.secondList.add(state.firstList.get(i));
            } else if (mykey.equals(state.activity.keyword)) {
                state.thirdList.add(state.firstList.get(i));
            }
        }

        Logger.d("list == " + state.secondList.size() + "姓 ： " + state.secondList);
        // The list may change below: the pinned letter is read again for the shown top row.
        state.activity.selectedPosition = -1;

        if (state.secondList.size() > 0) {
            state.activity.famousAdapter = new FamousAdapter(state.activity, new ArrayList<FamousEntity>(state.secondList));
            state.activity.listView.setAdapter(state.activity.famousAdapter);
            state.activity.noFriendsText.setVisibility(View.GONE);
        }
        // Runs after the secondList branch, so thirdList wins when both match; with no match the
        // old adapter stays, with its own copy of the matches (the lists are cleared on each run).
        if (state.thirdList.size() > 0) {
            state.activity.famousAdapter = new FamousAdapter(state.activity, new ArrayList<FamousEntity>(state.thirdList));
            state.activity.listView.setAdapter(state.activity.famousAdapter);
            state.activity.noFriendsText.setVisibility(View.GONE);
        }

    }
}
