package com.facebook.react.modules.core;

/** Stand-in for React Native's DefaultHardwareBackBtnHandler (no JS engine here): the activity's own back handling, used when JS leaves back unhandled. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
