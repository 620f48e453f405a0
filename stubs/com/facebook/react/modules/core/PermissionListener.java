package com.facebook.react.modules.core;

/** Stand-in for React Native's PermissionListener (no JS engine here): told the result of a permission request. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
