// Plain stand-in for the ad SDK's ValueSet builder, which no registry serves: zv() makes one,
// zv(key, value) puts a value under a key, w() gives the ValueSet that reads them back.
package com.bykv.zv.zv.zv.zv;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

public final class w {
    private final Map<Integer, Object> values = new HashMap<>();

    public static w zv() {
        return new w();
    }

    public w zv(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSet w() {
        Map<Integer, Object> copy = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object value = copy.get(key);
                return value instanceof Integer ? (Integer) value : 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object value = copy.get(key);
                return type.isInstance(value) ? type.cast(value) : null;
            }
        };
    }
}
