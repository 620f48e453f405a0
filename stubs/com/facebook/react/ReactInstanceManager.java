package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager (no JS engine and no JS bundle here). The first
 * root view started on it makes its ReactApplicationContext: every package's native modules are
 * created, registered by name and initialized, just as for a JS bundle that would call them. No JS
 * runs, so back is never handled by JS and goes straight to the host's default handling.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;

    ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState initialLifecycleState) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    void attachRootView(ReactRootView rootView) {
        if (currentReactContext == null) {
            createReactContext();
        }
    }

    private void createReactContext() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithModules(modules);
        for (NativeModule module : modules) {
            module.initialize();
        }
        if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        currentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_CREATE;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
            currentActivity = null;
            defaultBackButtonImpl = null;
        }
    }

    /** Ends the React context: its native modules are dropped and a later root view makes new ones. */
    public void destroy() {
        onHostDestroy(currentActivity);
        currentReactContext = null;
    }

    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support (packager, reload) needs a JS engine: nothing to show. */
    public void showDevOptionsDialog() {
    }
}
