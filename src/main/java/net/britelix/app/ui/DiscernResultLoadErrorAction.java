/*
 * RxJava error callback bound to one DiscernResultActivity. It sends each Throwable to
 * onTokenError, so token-loading failures go to their own handler.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class DiscernResultLoadErrorAction  implements Action1<Throwable> {

    private final DiscernResultActivity activity;

    private DiscernResultLoadErrorAction(DiscernResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(DiscernResultActivity activity) {
        return new DiscernResultLoadErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onTokenError(throwable);
    }
}
