package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.FamousDetailsActivity;

/**
 * Same as CatalogItemClickListener, but indexes authorList.
 */
class CatalogItemOpenListener implements AdapterView.OnItemClickListener {
  final CatalogFragment catalog;
  final List authorList;

  CatalogItemOpenListener(CatalogFragment catalog, List authorList) {

    this.catalog = catalog;
    this.authorList = authorList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Intent intent = new Intent(catalog.getContext(), FamousDetailsActivity.class);
    // Position 1 maps to entry 0, since the list has one row ahead of the data.
    intent.putExtra("id", ((FamousEntity) authorList.get(position - 1)).getId());
    intent.putExtra("name", ((FamousEntity) authorList.get(position - 1)).getName());
    catalog.startActivity(intent);
  }
}
