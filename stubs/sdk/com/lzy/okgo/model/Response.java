// Stand-in for OkGo's com.lzy.okgo.model.Response: what a callback gets, the parsed body and the message.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    /**
     * The library keeps the error in getException; its message() reads only the raw reply.
     */
    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    /** The HTTP status message, or the error's message when the request failed. */
    public String message() {
        return message;
    }
}
