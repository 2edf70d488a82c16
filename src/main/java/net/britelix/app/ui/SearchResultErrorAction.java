/*
 * RxJava error callback bound to one SearchResultActivity. It forwards each Throwable to
 * onSearchFailed on that activity.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class SearchResultErrorAction implements Action1<Throwable> {
    private final SearchResultActivity activity;

    private SearchResultErrorAction(SearchResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(SearchResultActivity activity) {

        return new SearchResultErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSearchFailed(throwable);
    }
}
