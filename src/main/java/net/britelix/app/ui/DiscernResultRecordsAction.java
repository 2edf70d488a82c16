/*
 * RxJava success callback bound to one DiscernResultActivity. It passes each emitted records list
 * to onSearchResult on that activity.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class DiscernResultRecordsAction implements Action1<List> {

    private final DiscernResultActivity activity;

    private DiscernResultRecordsAction(DiscernResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<List> create(DiscernResultActivity activity) {
        return new DiscernResultRecordsAction(activity);
    }

    @Override
    public void call(List records) {
        activity.onSearchResult(records);
    }
}
