package com.drarenex.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twilio.video.VideoCloud;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part (what Android does on a phone) under Robolectric: launches the manifest's launcher
 * activity, keeps the activity stack and the started services, runs the clocks, answers permission
 * requests, and does what the user and the device do. Used by {@link Session} and by the tests.
 */
public class Host {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
  private final Map<WebView, Boolean> webViews = new WeakHashMap<>();
  /** What the app started outside itself: calls, maps, web pages. */
  public final List<String> external = new ArrayList<>();
  private ShadowActivity.PermissionsRequest answered;
  private Bitmap frame;
  private Intent permissionDialog;
  private Intent pictureRequest;
  private Activity pictureRequester;
  private int pictures;
  private int startId;

  {
    // the phone has a camera (the back one that android.hardware.Camera opens) and its own apps,
    // however the app is started
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    installDeviceApps();
  }

  /** Starts the app as the launcher does. */
  public Host launch() throws InterruptedException {
    startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    settle(300);
    return this;
  }

  public void close() {
    while (!stack.isEmpty()) {
      stack.pop().pause().stop().destroy();
    }
  }

  // ---- the host: activity stack, services, clocks ----

  /** Runs the main looper and lets background work and delayed tasks run for about ms. */
  public void settle(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    do {
      pump();
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      drawFrame();
    } while (System.currentTimeMillis() < end);
    pump();
  }

  /** The screen draws a frame of the top window, so that scrolls and slides (e.g. the drawer's) move on. */
  private void drawFrame() {
    View decor = stack.isEmpty() ? null : top().getWindow().getDecorView();
    if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
      return;
    }
    if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
      frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    }
    decor.draw(new Canvas(frame));
  }

  private void pump() {
    for (int round = 0; round < 50; round++) {
      ShadowLooper.idleMainLooper();
      boolean changed = false;
      Intent i;
      while ((i = shadowOf(app).getNextStartedActivity()) != null) {
        startActivity(i);
        changed = true;
      }
      // stops first: the app stops a running service before starting it again with a new intent
      while ((i = shadowOf(app).getNextStoppedService()) != null) {
        ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
        if (s != null) {
          s.destroy();
        }
        changed = true;
      }
      while ((i = shadowOf(app).getNextStartedService()) != null) {
        startService(i);
        changed = true;
      }
      for (String name : new ArrayList<>(services.keySet())) {
        if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
          services.remove(name).destroy();
          changed = true;
        }
      }
      changed |= finishActivities();
      changed |= !stack.isEmpty() && loadPages(top().getWindow().getDecorView());
      if (!changed) {
        return;
      }
    }
  }

  private void startActivity(Intent intent) {
    PackageManager pm = app.getPackageManager();
    ComponentName cn = intent.getComponent();
    if (cn == null) {
      ResolveInfo ri = pm.resolveActivity(intent, 0);
      cn = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
      permissionDialog = intent; // the system's permission dialog: answered by permission(grant)
      String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      if (names != null && Arrays.stream(names).allMatch(p -> app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED)) {
        // permissions the app already has: the system grants them again at once, with no dialog
        answered = shadowOf(top()).getLastRequestedPermission();
        permissionDialog = null;
        shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
      }
      return;
    }
    if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
      external.add(intent.toUri(0));
      if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
        pictureRequest = intent; // the camera or the gallery: answered by picture()
        pictureRequester = top();
      }
      return;
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
      ActivityInfo info = pm.getActivityInfo(cn, 0);
      if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
        for (ActivityController<? extends Activity> c : stack) {
          c.get().finish();
        }
      }
      ActivityController<? extends Activity> top = stack.peek();
      boolean live = top != null && !top.get().isFinishing();
      boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
          || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
      if (live && top.get().getClass() == cls && singleTop) {
        top.pause().newIntent(intent).resume();
        return;
      }
      if (top != null) {
        // a finishing top is paused too before the next one shows, as Android does
        top.pause();
      }
      stack.push(Robolectric.buildActivity(cls, intent).setup());
      if (live) {
        top.stop();
      }
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * A WebView loads the pages it is asked for, with Robolectric's page-load callbacks to its client
   * (started, finished; the page itself stays blank): switched on for each WebView the host sees,
   * and played here for a load asked for before that.
   */
  private boolean loadPages(View v) {
    boolean changed = false;
    if (v instanceof WebView && !webViews.containsKey(v)) {
      WebView w = (WebView) v;
      ShadowWebView s = shadowOf(w);
      webViews.put(w, true);
      s.performSuccessfulPageLoadClientCallbacks();
      if (s.getLastLoadedUrl() != null && s.getWebViewClient() != null) {
        s.getWebViewClient().onPageStarted(w, s.getLastLoadedUrl(), null);
        s.getWebViewClient().onPageFinished(w, s.getLastLoadedUrl());
        changed = true;
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        changed |= loadPages(((ViewGroup) v).getChildAt(i));
      }
    }
    return changed;
  }

  /**
   * The phone's own apps that the app's intents look for: Settings (app details, location sources),
   * a maps app with turn-by-turn navigation, a web browser, and the gallery's media store.
   */
  private void installDeviceApps() {
    ShadowPackageManager pm = shadowOf(app.getPackageManager());
    deviceApp(pm, "com.android.settings/.Settings", filter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package"),
        filter(Settings.ACTION_LOCATION_SOURCE_SETTINGS, null));
    deviceApp(pm, "com.google.android.apps.maps/com.google.android.maps.MapsActivity",
        filter(Intent.ACTION_VIEW, "google.navigation"));
    Robolectric.setupContentProvider(DeviceGallery.class, DeviceGallery.AUTHORITY);
    deviceApp(pm, "com.android.browser/.BrowserActivity", filter(Intent.ACTION_VIEW, "http"), filter(Intent.ACTION_VIEW, "https"));
  }

  private static void deviceApp(ShadowPackageManager pm, String component, IntentFilter... filters) {
    ComponentName cn = ComponentName.unflattenFromString(component);
    pm.addActivityIfNotPresent(cn);
    for (IntentFilter f : filters) {
      pm.addIntentFilterForActivity(cn, f);
    }
  }

  private static IntentFilter filter(String action, String scheme) {
    IntentFilter f = new IntentFilter(action);
    f.addCategory(Intent.CATEGORY_DEFAULT);
    if (scheme != null) {
      f.addDataScheme(scheme);
    }
    return f;
  }

  private boolean finishActivities() {
    boolean changed = false;
    boolean topGone = false;
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
      if (c.get().isFinishing()) {
        boolean wasTop = c == stack.peek();
        if (wasTop) {
          c.pause();
        }
        c.stop().destroy();
        stack.remove(c);
        topGone |= wasTop;
        changed = true;
      }
    }
    if (topGone && !stack.isEmpty()) {
      stack.peek().restart().resume();
    }
    return changed;
  }

  private void startService(Intent intent) {
    ComponentName cn = intent.getComponent();
    if (cn == null) {
      ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
      cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
    }
    ServiceController<? extends Service> s = services.get(cn.getClassName());
    try {
      if (s == null) {
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
        s = Robolectric.buildService(cls, intent).create();
        services.put(cn.getClassName(), s);
      }
      s.withIntent(intent).startCommand(0, ++startId);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  public Activity top() {
    return stack.peek().get();
  }

  /** The running service of that class, or null. */
  public Service service(Class<? extends Service> cls) {
    ServiceController<? extends Service> s = services.get(cls.getName());
    return s == null ? null : s.get();
  }

  // ---- what the user sees and does ----

  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        roots.add(0, d.getWindow().getDecorView());
      }
    }
    roots.add(top().getWindow().getDecorView());
    return roots;
  }

  /** The foreground activity, its visible fragments and dialogs, and each visible view. */
  public String screen() {
    StringBuilder out = new StringBuilder();
    Activity a = top();
    out.append("activity: ").append(a.getClass().getName()).append('\n');
    if (a instanceof FragmentActivity) {
      fragments(((FragmentActivity) a).getSupportFragmentManager(), "  ", out);
    }
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        out.append("dialog: ").append(d.getClass().getSimpleName()).append('\n');
        views(d.getWindow().getDecorView(), "  ", out);
      }
    }
    out.append("views:\n");
    views(a.getWindow().getDecorView(), "  ", out);
    return out.toString();
  }

  private void fragments(FragmentManager fm, String indent, StringBuilder out) {
    for (Fragment f : fm.getFragments()) {
      if (f != null && f.isVisible()) {
        out.append(indent).append("fragment: ").append(f.getClass().getName()).append('\n');
        fragments(f.getChildFragmentManager(), indent + "  ", out);
      }
    }
  }

  private void views(View v, String indent, StringBuilder out) {
    if (!v.isShown()) {
      return;
    }
    String text = text(v);
    boolean navigation = isNavigationButton(v);
    if (v.getId() != View.NO_ID || text != null || navigation) {
      out.append(indent).append(navigation ? "navigation" : idName(v.getId())).append(' ').append(v.getClass().getSimpleName());
      if (text != null) {
        out.append(" \"").append(text).append('"');
      }
      if (v instanceof TextView && ((TextView) v).getHint() != null && ((TextView) v).length() == 0) {
        out.append(" hint=\"").append(((TextView) v).getHint()).append('"');
      }
      CharSequence error = v instanceof TextInputLayout ? ((TextInputLayout) v).getError()
          : v instanceof TextView ? ((TextView) v).getError() : null;
      if (error != null) {
        out.append(" error=\"").append(error).append('"');
      }
      if (!v.isEnabled()) {
        out.append(" disabled");
      }
      if (v instanceof Checkable && ((Checkable) v).isChecked()) {
        out.append(" checked");
      }
      if (v instanceof AbsSpinner) {
        out.append(" selected=").append(((AbsSpinner) v).getSelectedItem());
      }
      out.append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        views(g.getChildAt(i), indent + " ", out);
      }
    }
  }

  private static String text(View v) {
    if (v instanceof TextView && ((TextView) v).length() > 0) {
      return ((TextView) v).getText().toString();
    }
    return v.getContentDescription() == null ? null : v.getContentDescription().toString();
  }

  private String idName(int id) {
    if (id == View.NO_ID) {
      return "-";
    }
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "#" + Integer.toHexString(id);
    }
  }

  /** The toolbar's navigation button (drawer or up) has no id: the host calls it "navigation". */
  private static boolean isNavigationButton(View v) {
    return v instanceof ImageButton && v.getParent() instanceof Toolbar
        && ((Toolbar) v.getParent()).getNavigationIcon() != null
        && ((ImageButton) v).getDrawable() == ((Toolbar) v.getParent()).getNavigationIcon();
  }

  /**
   * The visible view with that id name ("android:name" for the platform's, "navigation" for the
   * toolbar's navigation button), or "text"; dialogs first.
   */
  public View find(String key) {
    boolean byText = key.startsWith("\"");
    String text = byText ? key.substring(1, key.length() - (key.endsWith("\"") ? 1 : 0)) : null;
    int id = 0;
    if (!byText && !key.equals("navigation")) {
      String[] p = key.split(":");
      id = app.getResources().getIdentifier(p[p.length - 1], "id", p.length > 1 ? p[0] : app.getPackageName());
      if (id == 0) {
        throw new IllegalArgumentException("no id " + key);
      }
    }
    for (View root : roots()) {
      View v = find(root, id, text);
      if (v != null) {
        return v;
      }
    }
    throw new IllegalArgumentException("no visible view " + key);
  }

  private static View find(View v, int id, String text) {
    if (!v.isShown()) {
      return null;
    }
    if (text == null ? (id == 0 ? isNavigationButton(v) : v.getId() == id) : text.equals(text(v))) {
      return v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), id, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public void tap(String key) {
    View v = find(key);
    while (!v.isClickable() && v.getParent() instanceof View) {
      v = (View) v.getParent();
    }
    v.performClick();
  }

  public void type(String key, String text) {
    View v = find(key);
    EditText e = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
    e.requestFocus();
    e.setText(text);
    e.setSelection(e.length());
  }

  /** Picks item n of a spinner, list or autocomplete suggestion list. */
  public void pick(String key, int n) {
    View v = find(key);
    if (v instanceof AbsSpinner) {
      ((AbsSpinner) v).setSelection(n);
    } else if (v instanceof AutoCompleteTextView) {
      AutoCompleteTextView a = (AutoCompleteTextView) v;
      ListAdapter adapter = a.getAdapter();
      a.setText(((Filterable) adapter).getFilter().convertResultToString(adapter.getItem(n)), false);
      a.dismissDropDown();
      AdapterView.OnItemClickListener l = a.getOnItemClickListener();
      if (l != null) {
        l.onItemClick(null, a, n, adapter.getItemId(n));
      }
    } else if (v instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) v;
      list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    } else {
      throw new IllegalArgumentException(key + " is no list");
    }
  }

  /** Selects a toolbar or drawer menu item. */
  public void menu(String key) {
    int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
    for (View root : roots()) {
      Menu m = menuWith(root, id);
      if (m != null) {
        m.performIdentifierAction(id, 0);
        return;
      }
    }
    throw new IllegalArgumentException("no menu item " + key);
  }

  private static Menu menuWith(View v, int id) {
    Menu m = v instanceof Toolbar ? ((Toolbar) v).getMenu() : v instanceof NavigationView ? ((NavigationView) v).getMenu() : null;
    if (m != null && m.findItem(id) != null && m.findItem(id).isVisible() && m.findItem(id).isEnabled()) {
      return m;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        Menu found = menuWith(g.getChildAt(i), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public void back() {
    top().onBackPressed();
  }

  /** One finger moves by (dx, dy) from near the view's top left corner (e.g. the map). */
  public void drag(String key, float dx, float dy) {
    View v = find(key);
    touch(v, MotionEvent.ACTION_DOWN, 5f, 5f);
    touch(v, MotionEvent.ACTION_MOVE, 5f + dx, 5f + dy);
    touch(v, MotionEvent.ACTION_UP, 5f + dx, 5f + dy);
  }

  /** Two fingers spread (factor > 1) or pinch (factor < 1) on the view. */
  public void pinch(String key, float factor) {
    View v = find(key);
    int pointer2 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    touch(v, MotionEvent.ACTION_DOWN, 5f, 5f);
    touch(v, MotionEvent.ACTION_POINTER_DOWN | pointer2, 5f, 5f, 25f, 5f);
    touch(v, MotionEvent.ACTION_MOVE, 5f, 5f, 5f + 20f * factor, 5f);
    touch(v, MotionEvent.ACTION_POINTER_UP | pointer2, 5f, 5f, 5f + 20f * factor, 5f);
    touch(v, MotionEvent.ACTION_UP, 5f, 5f);
  }

  private static void touch(View view, int action, float... xy) {
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
  }

  /** Writes a PNG of the window, dialogs drawn on top. */
  public File shot(String file) throws IOException {
    View decor = top().getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    decor.draw(canvas);
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        View dv = d.getWindow().getDecorView();
        canvas.save();
        canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
        dv.draw(canvas);
        canvas.restore();
      }
    }
    File f = new File(file);
    try (FileOutputStream out = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  // ---- the device ----

  /** The device's position, as its GPS reports it. */
  public void location(double lat, double lng) {
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(lat);
    l.setLongitude(lng);
    l.setAccuracy(5);
    l.setTime(System.currentTimeMillis());
    l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
  }

  /** Answers the pending runtime permission request as the system dialog would; false if none. */
  public boolean permission(boolean grant) {
    pump();
    Activity a = top();
    ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
    if (r == null || r == answered || permissionDialog == null) {
      return false;
    }
    answered = r;
    int[] results = new int[r.requestedPermissions.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (grant) {
      shadowOf(app).grantPermissions(r.requestedPermissions);
    } else {
      shadowOf(app).denyPermissions(r.requestedPermissions);
    }
    for (String p : r.requestedPermissions) {
      // once refused, Android asks the app to explain a permission before asking for it again
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, !grant);
    }
    // the dialog's result, as the system returns it: the activity may then ask again
    Intent result = new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    shadowOf(a).receiveResult(permissionDialog, Activity.RESULT_OK, result);
    permissionDialog = null;
    return true;
  }

  /**
   * The camera or gallery app the app opened answers as when the user takes or chooses a picture:
   * the camera writes a JPEG into the request's EXTRA_OUTPUT Uri and returns no data, the gallery
   * returns the content Uri of a picture in its media store. Each picture is another one: the n-th
   * (from 0) is 640 x (480 + n) pixels.
   */
  public void picture() throws IOException {
    if (pictureRequest == null) {
      throw new IllegalStateException("no camera or gallery is open");
    }
    Bitmap picture = Bitmap.createBitmap(640, 480 + pictures++, Bitmap.Config.ARGB_8888);
    picture.eraseColor(0xFF4A7A5C);
    Uri output = pictureRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    Intent data = null;
    if (output != null) {
      try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
    } else {
      data = new Intent().setData(DeviceGallery.add(picture));
    }
    Intent request = pictureRequest;
    pictureRequest = null;
    shadowOf(pictureRequester).receiveResult(request, Activity.RESULT_OK, data);
  }

  /** A Firebase message: {"data": {...}, "notification": {"title": ..., "body": ...}}. */
  public void push(String json) {
    JsonObject message = new Gson().fromJson(json, JsonObject.class);
    Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    if (message.has("data")) {
      for (Map.Entry<String, JsonElement> e : message.getAsJsonObject("data").entrySet()) {
        JsonElement v = e.getValue();
        intent.putExtra(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
      }
    }
    if (message.has("notification")) {
      JsonObject n = message.getAsJsonObject("notification");
      intent.putExtra("gcm.notification.title", n.get("title").getAsString());
      intent.putExtra("gcm.notification.body", n.get("body").getAsString());
    }
    app.startService(intent);
  }

  public void broadcast(String action) {
    app.sendBroadcast(new Intent(action));
  }

  /** The device's location switch; the system's PROVIDERS_CHANGED broadcast follows, as on a phone. */
  public void locationSwitch(boolean on) {
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    broadcast(LocationManager.PROVIDERS_CHANGED_ACTION);
  }

  /** The device's network comes and goes (e.g. airplane mode), as the app reads it. */
  public static void network(boolean on) {
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
  }

  // ---- the outside services ----

  /** Firebase issues the app a new registration token and hands it to the app's messaging service. */
  public void token() throws IOException {
    FirebaseInstanceId id = FirebaseInstanceId.getInstance();
    id.deleteToken(null, "FCM");
    Intent service = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
    app.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", id.getToken())
        .setClassName(app, app.getPackageManager().resolveService(service, 0).serviceInfo.name));
  }

  /** The remote config server now holds this value: the app's next fetch and activate get it. */
  public void config(String key, String value) {
    FirebaseRemoteConfig.SERVER.put(key, value);
  }

  /** The operator in the video room the app connected to: joins (sends video), leaves or fails. */
  public void operator(String what) {
    switch (what) {
      case "joins": VideoCloud.operatorJoins(); break;
      case "leaves": VideoCloud.operatorLeaves(); break;
      case "fails": VideoCloud.operatorFails(); break;
      default: throw new IllegalArgumentException("operator joins, leaves or fails");
    }
  }

  /** Starts an activity of the app by class, as another app could. */
  public void start(String className) {
    app.startActivity(new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** Calls a React Native module's method as the onboarding's JavaScript would. */
  public void js(String module, String method, String json) throws ReflectiveOperationException {
    ReactRootView root = (ReactRootView) findReactRoot(top().getWindow().getDecorView());
    if (root == null) {
      throw new IllegalStateException("no React Native screen");
    }
    for (NativeModule m : root.getReactInstanceManager().getCurrentReactContext().getNativeModules()) {
      if (!m.getName().equals(module)) {
        continue;
      }
      for (Method target : m.getClass().getMethods()) {
        if (target.getName().equals(method) && target.isAnnotationPresent(ReactMethod.class)) {
          @SuppressWarnings("unchecked")
          Map<String, Object> map = json == null || json.isEmpty() ? new LinkedHashMap<>() : new Gson().fromJson(json, Map.class);
          target.invoke(m, target.getParameterCount() == 0 ? new Object[0] : new Object[] {JavaOnlyMap.from(map)});
          return;
        }
      }
      throw new IllegalArgumentException("no method " + method);
    }
    throw new IllegalArgumentException("no module " + module);
  }

  private static View findReactRoot(View v) {
    if (v instanceof ReactRootView) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findReactRoot(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** What the app posted: its notifications and its foreground services' ones. */
  public String notifications() {
    StringBuilder out = new StringBuilder();
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      out.append("[").append(n.getChannelId()).append("] ").append(title(n)).append('\n');
    }
    for (Map.Entry<String, ServiceController<? extends Service>> s : services.entrySet()) {
      Notification n = shadowOf(s.getValue().get()).getLastForegroundNotification();
      if (n != null && !shadowOf(s.getValue().get()).isForegroundStopped()) {
        out.append("[foreground ").append(s.getKey()).append("] ").append(title(n)).append('\n');
      }
    }
    return out.toString();
  }

  private static String title(Notification n) {
    return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
  }
}
