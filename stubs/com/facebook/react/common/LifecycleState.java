package com.facebook.react.common;

/** Stand-in for React Native's LifecycleState (no JS engine here): where the host activity is in its lifecycle. */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
