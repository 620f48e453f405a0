package com.drarenex.app.start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host. Before the application is created: SoLoader is put in its test
 * mode (a JVM has no native library folder to scan), and the Injector may build its components again
 * for the new application and Moxy starts a new presenter store (Robolectric keeps static state from
 * one run to the next); ButterKnife
 * takes clicks again (a tap's re-enabling message may have died with the last run's looper);
 * FileProvider forgets the last run's app folders.
 */
public class HostRunner extends RobolectricTestRunner {
  public HostRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    ClassLoader loader = sandbox.getRobolectricClassLoader();
    loader.loadClass("com.facebook.soloader.SoLoader").getMethod("setInTestMode").invoke(null);
    Field initialized = loader.loadClass("com.drarenex.app.domain.di.Injector").getDeclaredField("INITIALIZED");
    initialized.setAccessible(true);
    ((AtomicBoolean) initialized.get(null)).set(false);
    // Moxy's presenter store is per process: shared (WEAK, GLOBAL) presenters of the last run go with it
    Field moxy = loader.loadClass("com.arellomobile.mvp.MvpFacade").getDeclaredField("sInstance");
    moxy.setAccessible(true);
    moxy.set(null, null);
    Field clicks = loader.loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
    clicks.setAccessible(true);
    clicks.set(null, true);
    // FileProvider keeps each authority's folders, those of the last run's app data directory
    Field paths = loader.loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
    paths.setAccessible(true);
    ((Map<?, ?>) paths.get(null)).clear();
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
