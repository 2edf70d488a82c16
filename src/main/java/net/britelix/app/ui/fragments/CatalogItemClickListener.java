/*
 * Opens FamousDetailsActivity for a tapped catalog row. It sends the chosen entry's id and name as
 * the "id" and "name" extras.
 */
package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.FamousDetailsActivity;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {
  final CatalogFragment catalog;
  /**
   * The list is held by reference and read at click time, so it must match the rows the adapter
   * shows. Entries are cast to FamousEntity when read.
   */
  final List filteredList;

  CatalogItemClickListener(CatalogFragment catalog, List filteredList) {

    this.catalog = catalog;
    this.filteredList = filteredList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // The fragment's context builds the intent, and the fragment itself starts it.
    Intent intent = new Intent(catalog.getContext(), FamousDetailsActivity.class);
    // Positions count one row ahead of the data, so position 1 maps to entry 0 of filteredList.
    intent.putExtra("id", ((FamousEntity) filteredList.get(position - 1)).getId());
    intent.putExtra("name", ((FamousEntity) filteredList.get(position - 1)).getName());
    catalog.startActivity(intent);
  }
}
