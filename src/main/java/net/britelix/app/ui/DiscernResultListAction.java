/*
 * RxJava success callback bound to one DiscernResultActivity. It passes each emitted token list to
 * uploadToCdn on that activity.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class DiscernResultListAction implements Action1<List> {
    private final DiscernResultActivity activity;
    private DiscernResultListAction(DiscernResultActivity activity) {
        this.activity = activity;
    }
    public static Action1<List> create(DiscernResultActivity activity) {
        return new DiscernResultListAction(activity);
    }

    @Override
    public void call(List tokenList) {
       activity.uploadToCdn(tokenList);
    }
}
