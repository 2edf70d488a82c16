/*
 * Shared stateless Rx action that casts each emitted value to List and hands it to GuideActivity's
 * static saveFamousList.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class GuideOnNext implements Action1 {

    private static final GuideOnNext INSTANCE = new GuideOnNext();

    private GuideOnNext() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        GuideActivity.saveFamousList((List) o);
    }
}
