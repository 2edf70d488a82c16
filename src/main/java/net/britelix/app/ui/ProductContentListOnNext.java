package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's showProducts; a non-List value fails the
 * cast.
 */
final class ProductContentListOnNext implements Action1 {

    private final ProductContentListActivity activity;

    private ProductContentListOnNext(ProductContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ProductContentListActivity activity) {
        return new ProductContentListOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showProducts((List) o);
    }
}
