/*
 * Reloads the catalog and ends the list's refresh with the current refreshFlag. It then flips that
 * flag, so the next run passes the opposite value.
 */
package net.britelix.app.ui.fragments;

class CatalogToggleRunnable implements Runnable {
  final CatalogFragment catalog;

  CatalogToggleRunnable(CatalogFragment catalog) {

    this.catalog = catalog;
  }

  @Override
  public void run() {

    catalog.reloadData();
    catalog.catalogList.stopRefresh(catalog.refreshFlag);
    catalog.refreshFlag = !catalog.refreshFlag;
  }
}
