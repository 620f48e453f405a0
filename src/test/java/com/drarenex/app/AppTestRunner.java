package com.drarenex.app;

import backend.BackendServer;
import com.drarenex.app.start.HostRunner;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The host with the backend stand-in: each test gets a new backend from the seed, on a free
 * localhost port that the app's API base URL setting points at.
 */
public class AppTestRunner extends HostRunner {
  private static BackendServer backend;

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    if (backend != null) {
      backend.stop();
    }
    backend = BackendServer.start(0, Paths.get("stubs/backend/seed.json"));
    System.setProperty("api.base.url", "http://localhost:" + backend.port());
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
