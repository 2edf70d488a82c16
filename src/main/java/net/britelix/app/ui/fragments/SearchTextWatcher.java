/*
 * Watches the search input and toggles the fragment's history list after every edit, including
 * edits made by code. It reads the fragment's historyItems and historyList fields directly.
 */
package net.britelix.app.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框为空时显示搜索记录（有记录时），输入时收起。
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment searchFragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: clearing the box with three saved entries shows the list. Clearing it with
        // none, or typing one character, hides it with GONE.
        boolean show = s.length() == 0 && searchFragment.historyItems.size() > 0;
        searchFragment.historyList.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
