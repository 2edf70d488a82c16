/*
 * RxJava success callback bound to one SearchResultActivity. It passes each emitted raw list to
 * onSearchSuccess, which handles the list response.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * 处理列表响应
 */

final class SearchResultListAction implements Action1<List> {
    private final SearchResultActivity activity;

    private SearchResultListAction(SearchResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<List> create(SearchResultActivity activity) {
        return new SearchResultListAction(activity);
    }

    @Override
    public void call(List entities) {
        activity.onSearchSuccess(entities);
    }
}
