// Stand-in for xUtils 2 (com.lidroid.xutils): the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * No status code is kept apart from the message, unlike xUtils' getExceptionCode().
 */
public class HttpException extends Exception {

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
