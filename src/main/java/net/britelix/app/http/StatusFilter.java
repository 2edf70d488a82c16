/*
 * Raw Func1 singleton for Observable.filter that casts each item to Response and defers to
 * ApiService.checkResponse, so each item either passes or throws.
 */
package net.britelix.app.http;

import rx.functions.Func1;

/** 预处理: 过滤 */
final class StatusFilter implements Func1 {
    private static final StatusFilter INSTANCE = new StatusFilter();

    private StatusFilter() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    public Object call(Object response) {
        return ApiService.checkResponse((Response)response);
    }
}
