package com.drarenex.app.start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host. Before the application is created: SoLoader is put in its test
 * mode (a JVM has no native library folder to scan), and the Injector may build its components again
 * for the new application (Robolectric keeps static state from one run to the next).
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
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
