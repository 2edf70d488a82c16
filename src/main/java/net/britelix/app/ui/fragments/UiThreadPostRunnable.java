/*
 * Hops onto the catalog activity's UI thread and runs a RefreshRunnable there, which refreshes the
 * catalog view.
 */
package net.britelix.app.ui.fragments;

class UiThreadPostRunnable implements Runnable {
  final CatalogWorker worker;

  UiThreadPostRunnable(CatalogWorker worker) {

    this.worker = worker;
  }

  @Override
  public void run() {

    worker.catalog.getActivity()
        .runOnUiThread(new RefreshRunnable(this));
  }
}
