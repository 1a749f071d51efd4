package com.weltetia.jdsdk.utils;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the host's holder that carries a map in a Bundle. */
public class SerializableContainer implements Serializable {

    private Map<String, String> map;

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
