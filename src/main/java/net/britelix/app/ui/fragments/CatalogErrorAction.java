/*
 * One shared Rx error action. It casts whatever it receives to Throwable and hands it to
 * CatalogFragment's static onCatalogError.
 */
package net.britelix.app.ui.fragments;

import rx.functions.Action1;

final class CatalogErrorAction implements Action1 {
  private static final CatalogErrorAction INSTANCE = new CatalogErrorAction();

  private CatalogErrorAction() {
  }

  public static Action1 getInstance() {

    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {

    CatalogFragment.onCatalogError((Throwable) throwable);
  }
}
