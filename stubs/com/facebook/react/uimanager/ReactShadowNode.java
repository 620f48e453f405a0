package com.facebook.react.uimanager;

/** Stand-in for React Native's ReactShadowNode (no JS engine here, so no layout tree is built). */
public interface ReactShadowNode<T extends ReactShadowNode> {
}
