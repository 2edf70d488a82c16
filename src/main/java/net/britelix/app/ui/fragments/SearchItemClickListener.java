/*
 * Tapping a past keyword reruns that search. The row's item, read from the adapter as a String,
 * goes to SearchResultActivity under the "searchName" extra, the same key submitSearch uses.
 */
package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.britelix.app.ui.SearchResultActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
  final SearchFragment searchFragment;

  SearchItemClickListener(SearchFragment searchFragment) {

    this.searchFragment = searchFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    String selectText = (String) parent.getItemAtPosition(position);
    Intent intent = new Intent(searchFragment.getActivity(), SearchResultActivity.class);
    intent.putExtra("searchName", selectText);
    searchFragment.startActivity(intent);
  }
}
