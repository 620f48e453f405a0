package com.facebook.react.bridge;

/** Stand-in for React Native's ReadableMap (no JS engine here): a JS object handed to a native method. */
public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableMap getMap(String name);
}
