package com.drarenex.app.start;

import backend.BackendServer;
import java.nio.file.Paths;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the backend stand-in on a free localhost port, points the app at it, then runs
 * the app under Robolectric ({@link Session}) and takes the user's and the device's part from
 * standard input. Run with {@code mvn -q test-compile exec:java}.
 */
public class Start {
  public static void main(String[] args) throws Exception {
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    BackendServer backend = BackendServer.start(0, Paths.get("stubs/backend/seed.json"));
    System.setProperty("api.base.url", "http://localhost:" + backend.port());
    Result r = JUnitCore.runClasses(Session.class);
    for (Failure f : r.getFailures()) {
      System.out.println(f.getTrace());
    }
    backend.stop();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
