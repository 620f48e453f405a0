package com.facebook.react.uimanager;

import android.view.View;

/** Stand-in for React Native's ViewManager (no JS engine here, so no JS view is ever made). */
public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
}
