/*
 * Hosts one root view named by getMainComponentName() and forwards resume, pause, destroy and back
 * to its instance manager.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

/**
 * Stand-in for React Native's ReactActivity (no JS engine here): a plain Activity whose content is a
 * ReactRootView started with getMainComponentName() on an instance manager holding MainReactPackage;
 * lifecycle and back go to that manager.
 */
public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager reactInstanceManager;

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike React Native, which takes the application's shared manager, each onCreate builds
        // a new one holding only MainReactPackage.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(reactInstanceManager, getMainComponentName(), null);
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactInstanceManager.onHostDestroy(this);
    }

    @Override
    public void onBackPressed() {
        reactInstanceManager.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
