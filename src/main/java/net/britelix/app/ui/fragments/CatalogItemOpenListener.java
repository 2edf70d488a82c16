/*
 * Launches the details screen for a tapped catalog row, carrying the entry's id and name as
 * extras. The position is shifted down by one before indexing, so list row 1 reads famousList
 * entry 0.
 */
package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.FamousDetailsActivity;

/**
 * Same as CatalogItemClickListener, but indexes famousList.
 */
class CatalogItemOpenListener implements AdapterView.OnItemClickListener {
  final CatalogFragment catalog;
  /**
   * Kept by reference, so the entries read on a click are the ones the list holds at that moment,
   * cast to FamousEntity.
   */
  final List famousList;

  CatalogItemOpenListener(CatalogFragment catalog, List famousList) {

    this.catalog = catalog;
    this.famousList = famousList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Intent intent = new Intent(catalog.getContext(), FamousDetailsActivity.class);
    intent.putExtra("id", ((FamousEntity) famousList.get(position - 1)).getId());
    intent.putExtra("name", ((FamousEntity) famousList.get(position - 1)).getName());
    catalog.startActivity(intent);
  }
}
