package com.weltetia.jdsdk.utils;

import java.util.HashMap;

/** Stand-in for the host's URL parameter map. */
public class URLParamMap extends HashMap<String, String> {
}
