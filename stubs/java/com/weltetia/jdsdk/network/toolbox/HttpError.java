package com.weltetia.jdsdk.network.toolbox;

/** Stand-in for the host's request failure. */
public class HttpError {

    private final Throwable exception;

    public HttpError() {
        this(null);
    }

    public HttpError(Throwable exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return exception == null ? null : exception.getMessage();
    }
}
