package com.solvilix.biz.reading.texas;

/**
 * Pairs a render element with a string key; both are fixed at construction.
 */
public class KeyedValue {
    private final ui.RenderElement value;
    private final String key;

    public KeyedValue(ui.RenderElement value, String key) {
        this.value = value;
        this.key = key;
    }

    public ui.RenderElement getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
