/*
 * Runs when the catalog list asks for more rows. It loads the next page only while the search box
 * is empty after trimming, then refreshes the adapter and ends the load-more state.
 */
package net.britelix.app.ui.fragments;

import android.text.TextUtils;

class CatalogLoadMoreRunnable implements Runnable {
  final CatalogFragment catalog;

  CatalogLoadMoreRunnable(CatalogFragment catalog) {

    this.catalog = catalog;
  }

  @Override
  public void run() {

    if (TextUtils.isEmpty(catalog.searchInput.getText()
                              .toString()
                              .trim())) {
      // Once nextPage passes 10, no more pages are loaded and the end message is shown instead.
      if (catalog.nextPage <= 10) {
        catalog.loadMoreData(catalog.famousList);
        catalog.catalogAdapter.notifyDataSetChanged();
        catalog.catalogList.stopLoadMore();
      } else {
        catalog.catalogList.showLoadMoreEnd("没有更多的数据了");
      }
    } else {
      // With any search text in the box, paging is off and the end message shows at once.
      catalog.catalogList.showLoadMoreEnd("没有更多的数据了");
    }
  }
}
