/*
 * Keeps a pinned section title over the catalog list in step with scrolling. Each scroll shows the
 * letter of the section that owns the top author row. When the next section starts just below the
 * top row, the title slides up through a negative top margin, so the next header pushes it out.
 * The fragment's lastFirstVisibleItem remembers the previous top row, so the title text is reset
 * only when that row changes.
 */
package net.britelix.app.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class CatalogScrollListener implements AbsListView.OnScrollListener {
  final CatalogFragment catalog;

  CatalogScrollListener(CatalogFragment catalog) {

    this.catalog = catalog;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {

    // The header rows and the footer have no author, so no letter is pinned over them.
    int row = firstVisibleItem - catalog.catalogList.getHeaderViewsCount();
    boolean onAuthor = row >= 0 && row < catalog.shownList.size();
    catalog.titleLayout.setVisibility(onAuthor ? View.VISIBLE : View.INVISIBLE);
    if (!onAuthor) {
      catalog.lastFirstVisibleItem = -1;
      return;
    }
    int section = catalog.getSectionForPosition(firstVisibleItem);
    int nextSection = catalog.getSectionForPosition(firstVisibleItem + 1);
    int nextSecPosition = catalog.getPositionForSection(nextSection);
    // A new top row also resets the margin to zero, which undoes any push left over from the
    // previous row.
    if (firstVisibleItem != catalog.lastFirstVisibleItem) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) catalog.titleLayout.getLayoutParams();
      params.topMargin = 0;
      catalog.titleLayout.setLayoutParams(params);
      catalog.titleText.setText(catalog.shownList.get(catalog.getPositionForSection(section))
                            .getSortLetters());
    }
    // Applies only when the next section begins on the row just below the top one
    // (nextSecPosition indexes shownList; list positions count the header row too).
    if (nextSecPosition + catalog.catalogList.getHeaderViewsCount() == firstVisibleItem + 1) {
      View childView = view.getChildAt(0);
      if (childView != null) {
        int titleHeight = catalog.titleLayout.getHeight();
        int bottom = childView.getBottom();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) catalog.titleLayout.getLayoutParams();
        if (bottom < titleHeight) {
          // Example: a 60 px title over a row whose bottom is at 20 px gives a top margin of -40,
          // moving the title 40 px up.
          float pushedDistance = bottom - titleHeight;
          params.topMargin = (int) pushedDistance;
          catalog.titleLayout.setLayoutParams(params);
        } else {
          if (params.topMargin != 0) {
            params.topMargin = 0;
            catalog.titleLayout.setLayoutParams(params);
          }
        }
      }
    }
    catalog.lastFirstVisibleItem = firstVisibleItem;
  }
}
