/*
 * Calls refreshView on the catalog reached through the posting runnable's worker.
 */
package net.britelix.app.ui.fragments;

class RefreshRunnable implements Runnable {
  final UiThreadPostRunnable post;

  RefreshRunnable(UiThreadPostRunnable post) {

    this.post = post;
  }

  @Override
  public void run() {

    post.worker.catalog.refreshView();
  }
}
