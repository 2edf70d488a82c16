package net.britelix.app.ui.fragments;

import net.britelix.app.widgets.SideBar;

class SideBarLetterListener implements SideBar.OnLetterChangedListener {
  final CatalogFragment catalog;

  SideBarLetterListener(CatalogFragment catalog) {

    this.catalog = catalog;
  }

  @Override
  public void onLetterSelected(String letter) {

    // Only the first character of the letter is used. A result of -1 means no entry starts with
    // it, and the list stays where it is. The position is an index into the shown (maybe filtered)
    // authors; the list has its header row(s) ahead of it.
    int position = catalog.getPositionForSection(letter.charAt(0));
    if (position != -1) {
      catalog.catalogList.setSelection(position + catalog.catalogList.getHeaderViewsCount());
    }
  }
}
