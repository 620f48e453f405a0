/*
 * Runs one scripted or interactive session. session() launches the Host and reads lines until end
 * of input or "quit". It skips blank lines and "#" lines, echoes each command, and passes it to
 * command(). After every command, even a failed one, it lets the host settle for 300 ms. command()
 * takes the first word as the verb and hands the rest, whole or split into up to three words, to a
 * Host method.
 */
package com.drarenex.app.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Launches the app on the {@link Host} and reads the user's and the device's commands from standard
 * input, one a line, until {@code quit} or the end of the input (see the README). Not a test:
 * {@link Start} runs it through JUnitCore.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
  @Test
  public void session() throws Exception {
    Host host = new Host().launch();
    System.out.println("started: " + host.top().getClass().getName() + " (commands: see the README; quit ends)");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // The loop stops on end of input or on a line that trims to "quit", and the host is then
    // closed.
    for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      // A failing command prints its exception instead of throwing, so the session goes on.
      try {
        command(host, line);
      } catch (Exception e) {
        System.out.println("error: " + e);
      }
      host.settle(300);
      System.out.flush();
    }
    host.close();
  }

  private static void command(Host host, String line) throws Exception {
    String[] w = line.split("\\s+", 2);
    String rest = w.length > 1 ? w[1] : "";
    // Arguments split into at most three words. For "type email a b c", a[0] is "email", and the
    // typed text "a b c" is taken from rest so its inner spaces are kept.
    String[] a = rest.split("\\s+", 3);
    switch (w[0]) {
      case "screen": System.out.print(host.screen()); break;
      case "tap": host.tap(rest); break;
      case "type": host.type(a[0], rest.substring(a[0].length()).trim()); break;
      case "pick": host.pick(a[0], Integer.parseInt(a[1])); break;
      case "menu": host.menu(rest); break;
      case "back": host.back(); break;
      case "drag": {
        // Splits before the last two words so the target may hold spaces. "Map view 10 -20" gives
        // "Map view", "10" and "-20".
        String[] d = rest.split("\\s+(?=\\S+\\s+\\S+$)|\\s+(?=\\S+$)");
        host.drag(d[0], Float.parseFloat(d[1]), Float.parseFloat(d[2]));
        break;
      }
      case "pinch": {
        // With no space, i is -1 and substring throws, which is printed as an error.
        int i = rest.lastIndexOf(' ');
        host.pinch(rest.substring(0, i).trim(), Float.parseFloat(rest.substring(i + 1)));
        break;
      }
      case "wait": host.settle(rest.isEmpty() ? 1000 : Long.parseLong(rest)); break;
      case "shot": System.out.println("wrote " + host.shot(rest).getAbsolutePath()); break;
      case "location":
        // One word means on or off. An empty rest also gives one word and fails in onOff. Two or
        // more words are read as latitude and longitude.
        if (a.length == 1) {
          host.locationSwitch(onOff(rest));
        } else {
          host.location(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
        }
        break;
      case "grant":
      case "deny":
        if (!host.permission(w[0].equals("grant"))) {
          System.out.println("no pending permission request");
        }
        break;
      case "picture": host.picture(); break;
      case "push": host.push(rest); break;
      case "broadcast": host.broadcast(rest); break;
      case "config": host.config(a[0], a[1]); break;
      case "token": host.token(); break;
      case "network": Host.network(onOff(rest)); break;
      case "operator": host.operator(rest); break;
      case "start": host.start(rest); break;
      case "js": host.js(a[0], a[1], a.length > 2 ? a[2] : null); break;
      case "intents": host.external.forEach(System.out::println); break;
      case "notifications": System.out.print(host.notifications()); break;
      default: System.out.println("unknown command: " + w[0]);
    }
  }

  /**
   * Any word but "on" or "off" throws, and session() reports it.
   */
  private static boolean onOff(String word) {
    if (!word.equals("on") && !word.equals("off")) {
      throw new IllegalArgumentException("on or off");
    }
    return word.equals("on");
  }
}
