package net.britelix.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Stores the trimmed keyword, then runs FamousFilterTask with the three lists.
 */
class FamousSearchWatcher implements TextWatcher {
    final FamousActivity activity;
    final List firstList;
    final List secondList;
    final List thirdList;

    FamousSearchWatcher(FamousActivity activity, List firstList, List secondList, List thirdList) {
        this.activity = activity;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The keyword is set here, so it is already current when afterTextChanged runs the filter.
        activity.keyword = activity.filterEdit.getText().toString().trim();
        Logger.d("list == " + activity.keyword);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // afterTextChanged is already on the UI thread, so runOnUiThread runs the task at once.
        activity.runOnUiThread(new FamousFilterTask(this));
    }
}
