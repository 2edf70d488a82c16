/*
 * Runs the fragment's search when the keyboard reports its search action, and reports the event as
 * handled. Any other editor action returns false, so default handling goes on.
 */
package net.britelix.app.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchFragment searchFragment;

  SearchEditorActionListener(SearchFragment searchFragment) {

    this.searchFragment = searchFragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

    boolean handled = false;

    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

      searchFragment.submitSearch();
      handled = true;
    }

    return handled;
  }
}
