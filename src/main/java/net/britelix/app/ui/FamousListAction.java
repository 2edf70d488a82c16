/*
 * RxJava success callback bound to one FamousActivity and created only through the static create
 * factory. Paired with FamousErrorAction in a subscribe call, it sends results and errors to the
 * same activity.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards the list result to FamousActivity.onFamousLoaded.
 */
final class FamousListAction implements Action1<List> {
    private final FamousActivity activity;

    private FamousListAction(FamousActivity activity) {
        this.activity = activity;
    }

    public static Action1<List> create(FamousActivity activity) {
        return new FamousListAction(activity);
    }

    @Override
    public void call(List entities) {
        activity.onFamousLoaded(entities);
    }
}
