package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's showSignatures; a non-List value fails the
 * cast.
 */
final class InscriptionsOnNext implements Action1 {

    private final InscriptionsActivity activity;

    private InscriptionsOnNext(InscriptionsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InscriptionsActivity activity) {
        return new InscriptionsOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSignatures((List) o);
    }
}
