package com.facebook.react.bridge;

/** Stand-in for React Native's NativeModule (no JS engine here): a Java module JS calls by its name. */
public interface NativeModule {
    String getName();

    void initialize();
}
