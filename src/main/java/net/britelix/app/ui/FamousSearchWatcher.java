/*
 * Text watcher for FamousActivity's filter field. Each change stores the trimmed text in the
 * activity's keyword, and after the edit a FamousFilterTask built from this watcher runs through
 * runOnUiThread, which runs it at once when already on the UI thread. The three lists are held for
 * that task, which receives this watcher.
 */
package net.britelix.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.orhanobut.logger.Logger;

import java.util.List;

class FamousSearchWatcher implements TextWatcher {
    final FamousActivity activity;
    final List allEntities;
    final List firstCharMatches;
    final List twoCharMatches;

    FamousSearchWatcher(FamousActivity activity, List allEntities, List firstCharMatches,
                        List twoCharMatches) {
        this.activity = activity;
        this.allEntities = allEntities;
        this.firstCharMatches = firstCharMatches;
        this.twoCharMatches = twoCharMatches;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = activity.filterEdit.getText().toString().trim();
        Logger.d("list == " + activity.keyword);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.runOnUiThread(new FamousFilterTask(this));
    }
}
