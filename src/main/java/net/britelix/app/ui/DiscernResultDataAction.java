/*
 * RxJava success callback bound to one DiscernResultActivity. It passes each emitted raw list to
 * onScanImagesLoaded on that activity.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class DiscernResultDataAction implements Action1<List> {

    private final DiscernResultActivity activity;

    private DiscernResultDataAction(DiscernResultActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static Action1<List> create(DiscernResultActivity activity) {
        return new DiscernResultDataAction(activity);
    }

    @Override
    public void call(List sealMatchEntities) {
        activity.onScanImagesLoaded(sealMatchEntities);
    }
}
