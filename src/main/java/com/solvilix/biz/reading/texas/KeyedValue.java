/*
 * Pairs a layout Box with a String key in an immutable holder; neither value is checked for null.
 */
package com.solvilix.biz.reading.texas;

public class KeyedValue {
    private final texas.layout.Box value;
    private final String key;

    public KeyedValue(texas.layout.Box value, String key) {
        this.value = value;
        this.key = key;
    }

    public texas.layout.Box getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
