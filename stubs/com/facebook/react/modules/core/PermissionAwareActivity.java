package com.facebook.react.modules.core;

/** Stand-in for React Native's PermissionAwareActivity (no JS engine here): an activity native modules can ask for permissions. */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
