package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to showSeals; a non-List value fails the cast.
 */
final class SealOnNext implements Action1 {

    private final SealActivity activity;

    private SealOnNext(SealActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SealActivity activity) {
        return new SealOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSeals((List) o);
    }
}
