/*
 * Unchecked exception carrying an error message out of the request pipeline.
 */
package net.britelix.app.http;

/** 自定义异常 */
public class ApiException extends RuntimeException {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
