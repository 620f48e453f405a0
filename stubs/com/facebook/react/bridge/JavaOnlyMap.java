package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's JavaOnlyMap (no JS engine here): a ReadableMap over a plain Java map,
 * e.g. one parsed from JSON. Numbers may be any Number; a nested object may be a Map or a
 * ReadableMap.
 */
public class JavaOnlyMap implements ReadableMap {
    private final Map<String, Object> backingMap;

    public JavaOnlyMap() {
        backingMap = new LinkedHashMap<>();
    }

    private JavaOnlyMap(Map<String, ?> map) {
        backingMap = new LinkedHashMap<>(map);
    }

    public static JavaOnlyMap from(Map<String, ?> map) {
        return new JavaOnlyMap(map);
    }

    /** keysAndValues: key1, value1, key2, value2, ... */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.backingMap.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return backingMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return backingMap.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) backingMap.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) backingMap.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) backingMap.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReadableMap getMap(String name) {
        Object value = backingMap.get(name);
        return value instanceof Map ? from((Map<String, ?>) value) : (ReadableMap) value;
    }

    @Override
    public String toString() {
        return backingMap.toString();
    }
}
