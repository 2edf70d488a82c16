/*
 * A click handler for the search button that runs SearchFragment.submitSearch, the same path as
 * the keyboard's search key.
 */
package net.britelix.app.ui.fragments;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
  final SearchFragment searchFragment;

  SearchClickListener(SearchFragment searchFragment) {

    this.searchFragment = searchFragment;
  }

  @Override
  public void onClick(View v) {

    searchFragment.submitSearch();
  }
}
