package com.weltetia.jdsdk.network.toolbox;

/** Stand-in for the host's handle of a queued request. */
public class HttpRequest {
}
