// Stand-in for OkGo's response (com.lzy.okgo.model): the body, HTTP code and failure of a call.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    /** code is -1 when no HTTP response arrived; exception is null on success. */
    public Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
