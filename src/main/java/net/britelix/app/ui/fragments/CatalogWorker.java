/*
 * Runs off the UI thread, loading the author list through the fragment. It then passes itself to
 * UiThreadPostRunnable only while the fragment still has an activity.
 */
package net.britelix.app.ui.fragments;

/**
 * 在后台线程读出数据库里的名家，再交给主线程刷新列表。
 */
class CatalogWorker implements Runnable {
    final CatalogFragment catalog;

    CatalogWorker(CatalogFragment catalog) {
        this.catalog = catalog;
    }

    @Override
    public void run() {
        catalog.loadAuthors();
        // 读完时页面可能已经离开
        if (catalog.getActivity() != null) {
            new UiThreadPostRunnable(this).run();
        }
    }
}
