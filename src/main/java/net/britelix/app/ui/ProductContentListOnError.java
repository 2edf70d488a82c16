package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class ProductContentListOnError implements Action1 {

    private final ProductContentListActivity activity;

    private ProductContentListOnError(ProductContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProductContentListActivity activity) {
        return new ProductContentListOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
