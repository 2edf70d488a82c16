/*
 * An Rx success action bound to one CatalogFragment. It casts each emitted value to List and
 * passes it to that fragment's onCatalogLoaded.
 */
package net.britelix.app.ui.fragments;

import java.util.List;

import rx.functions.Action1;

final class CatalogListAction implements Action1 {
  private final CatalogFragment catalog;

  private CatalogListAction(CatalogFragment catalog) {

    this.catalog = catalog;
  }

  public static Action1 create(CatalogFragment catalog) {

    return new CatalogListAction(catalog);
  }

  @Override
  public void call(Object object) {

    catalog.onCatalogLoaded((List) object);
  }
}
