/*
 * Serializable pair; only value can be read back.
 */
package com.example.blueberrylauncher.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String value;
    private String key;

    /**
     * Arguments come value first, then key.
     */
    public KeyValue(String value, String key) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
