/*
 * The start (not part of the app): runs the app on the device stand-in (Device) with the stand-in
 * internet (StandInServer), as README says:
 *    mvn -q test -Dtest=Launch [-Dscript=FILE] [-Dlog=true]
 * Without a script it starts MainActivity, lets it load, saves target/screens/main.png and prints
 * what shows. Script lines (# starts a comment):
 *    start Name [key=value ...] [key:=123 ...]   start activity Name (simple class name) with extras
 *    key NAME          KEYCODE_NAME down and up to the top window (dialog or popup, else the activity)
 *    click ID          performClick on R.id.ID in the top window (android:ID for a platform id)
 *    item ID N         performItemClick on position N of the AdapterView R.id.ID
 *    wait MS           MS of time pass: background threads run, the main looper and clock follow,
 *                      the windows are drawn (every other command lets one 20 ms frame pass)
 *    shot NAME         the screen (activity, dialogs, popups) to target/screens/NAME.png
 *    net off / net on  the device's network
 * After each command it prints what shows: the top activity, the focused view, each window's
 * visible texts (dialogs with title, message and buttons), a showing toast.
 * Activities the app starts are followed (the new one on top), finished ones are popped.
 */
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
   static final String[] MAIN = {"start MainActivity", "wait 3000", "shot main"};

   final Application app = RuntimeEnvironment.getApplication();
   final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
   Toast toast;
   long toastUntil;

   @Test
   public void run() throws Exception {
      if (Boolean.getBoolean("log"))
         ShadowLog.stream = System.out;
      Device.install();
      DriveFolder.make();
      String script = System.getProperty("script", "");
      List<String> lines = script.isEmpty() ? Arrays.asList(MAIN)
            : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
      for (String line : lines) {
         line = line.replaceAll("(^|\\s)#.*", "").trim();
         if (line.isEmpty())
            continue;
         String said;
         try {
            said = command(line.split("\\s+"));
         } catch (Throwable crash) {
            System.out.println("== " + line);
            System.out.println("!! crash:");
            crash.printStackTrace(System.out);
            throw crash;
         }
         System.out.println("== " + line);
         if (said != null)
            System.out.println(said);
         report();
      }
   }

   /** Runs one command; answers what it has to say (a problem starts with !!), or null. */
   String command(String[] w) throws Exception {
      if (top() == null && !w[0].matches("start|wait|net"))
         return "!! no activity";
      switch (w[0]) {
         case "start":
            Intent intent = new Intent();
            for (String extra : Arrays.copyOfRange(w, 2, w.length)) {
               int eq = extra.indexOf('=');
               if (eq > 0 && extra.charAt(eq - 1) == ':')
                  intent.putExtra(extra.substring(0, eq - 1), Integer.parseInt(extra.substring(eq + 1)));
               else if (eq > 0)
                  intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
            String name = activityClass(w[1]);
            if (name == null)
               return "!! no activity " + w[1];
            intent.setComponent(new ComponentName(app.getPackageName(), name));
            launch(intent);
            break;
         case "key":
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
            if (code == KeyEvent.KEYCODE_UNKNOWN)
               return "!! no key " + w[1];
            key(code);
            break;
         case "click":
         case "item":
            View view = find(w[1]);
            if (view == null)
               return "!! no view " + w[1];
            if (w[0].equals("click")) {
               view.performClick();
            } else {
               AdapterView<?> list = (AdapterView<?>) view;
               int n = Integer.parseInt(w[2]);
               View child = list.getChildAt(n - list.getFirstVisiblePosition());
               list.performItemClick(child, n, list.getItemIdAtPosition(n));
            }
            break;
         case "wait":
            frames(Long.parseLong(w[1]));
            return null;
         case "shot":
            return shot(w[1]);
         case "net":
            Device.network(w[1].equals("on"));
            break;
         default:
            return "!! unknown command";
      }
      // A frame passes, so the screen is laid out and drawn again, as on a device.
      frames(20);
      return null;
   }

   /** Lets ms pass in steps of 50: threads run, the main looper and the activities follow, windows are drawn. */
   void frames(long ms) throws Exception {
      for (long left = ms; left > 0; left -= 50) {
         Device.pass(Math.min(50, left));
         follow();
         drawFrames();
      }
   }

   /** The class name of the app's activity with this simple name, from the manifest. */
   String activityClass(String simpleName) throws Exception {
      PackageManager pm = app.getPackageManager();
      for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
         if (info.name.endsWith("." + simpleName))
            return info.name;
      return null;
   }

   Activity top() {
      return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
   }

   /** Starts an activity over the top one, as the device does: pause, create and show, stop. */
   void launch(Intent intent) throws Exception {
      ComponentName c = intent.getComponent();
      if (c == null)
         c = intent.resolveActivity(app.getPackageManager());
      if (c == null || !c.getPackageName().equals(app.getPackageName())) {
         System.out.println("(intent for another app: " + intent + ")");
         return;
      }
      ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
      if (below != null)
         below.pause();
      Class<? extends Activity> type = Class.forName(c.getClassName()).asSubclass(Activity.class);
      stack.add(Robolectric.buildActivity(type, intent).setup());
      if (below != null)
         below.stop();
   }

   /** Starts what the app asked to start and pops finished activities, until nothing changes. */
   void follow() throws Exception {
      for (boolean changed = true; changed; ) {
         shadowOf(Looper.getMainLooper()).idle();
         changed = false;
         Intent next;
         while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            changed = true;
         }
         for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
               stack.remove(i);
               if (i == stack.size()) {
                  c.pause().stop();
                  if (i > 0)
                     stack.get(i - 1).restart().resume().windowFocusChanged(true);
               }
               c.destroy();
               changed = true;
            }
         }
      }
      Toast latest = ShadowToast.getLatestToast();
      if (latest != null && latest != toast) {
         toast = latest;
         toastUntil = SystemClock.uptimeMillis() + (latest.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
      }
   }

   /** The top activity's windows, bottom first: the activity's own, then its dialogs and popups. */
   List<View> windows() {
      List<View> list = new ArrayList<>();
      Activity activity = top();
      if (activity == null)
         return list;
      list.add(activity.getWindow().getDecorView());
      List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
      for (View root : roots)
         if (!list.contains(root) && activityOf(root.getContext()) == activity
               && root.getVisibility() == View.VISIBLE)
            list.add(root);
      return list;
   }

   static Activity activityOf(Context context) {
      while (context instanceof ContextWrapper && !(context instanceof Activity))
         context = ((ContextWrapper) context).getBaseContext();
      return context instanceof Activity ? (Activity) context : null;
   }

   View topWindow() {
      List<View> windows = windows();
      return windows.get(windows.size() - 1);
   }

   /** KEYCODE down and up to the top window; an unused arrow moves the focus as ViewRootImpl does. */
   void key(int code) throws Exception {
      View root = topWindow();
      long now = SystemClock.uptimeMillis();
      KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
      if (!root.dispatchKeyEvent(down))
         moveFocus(root, code);
      shadowOf(Looper.getMainLooper()).idle();
      root.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
   }

   static void moveFocus(View root, int code) {
      int direction;
      switch (code) {
         case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
         case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
         case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
         case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
         case KeyEvent.KEYCODE_TAB: direction = View.FOCUS_FORWARD; break;
         default: return;
      }
      View focused = root.findFocus();
      if (focused == null) {
         root.restoreDefaultFocus();
         return;
      }
      View next = focused.focusSearch(direction);
      if (next != null && next != focused) {
         Rect rect = new Rect();
         focused.getFocusedRect(rect);
         if (root instanceof ViewGroup) {
            ((ViewGroup) root).offsetDescendantRectToMyCoords(focused, rect);
            ((ViewGroup) root).offsetRectIntoDescendantCoords(next, rect);
         }
         if (next.requestFocus(direction, rect))
            return;
      }
      root.dispatchUnhandledMove(focused, direction);
   }

   /** The view with this id (android:NAME for a platform id) in the top window, else in the windows below. */
   View find(String id) {
      boolean platform = id.startsWith("android:");
      int res = app.getResources().getIdentifier(platform ? id.substring(8) : id, "id",
            platform ? "android" : app.getPackageName());
      List<View> windows = windows();
      for (int i = windows.size() - 1; res != 0 && i >= 0; i--) {
         View view = windows.get(i).findViewById(res);
         if (view != null)
            return view;
      }
      return null;
   }

   /** Draws each window as a device draws its frames, so that running view animations advance. */
   void drawFrames() {
      for (View root : windows())
         if (root.getWidth() > 0 && root.getHeight() > 0) {
            frameTime(root);
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight())
               frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frame));
         }
   }

   Bitmap frame;

   /** The window's drawing time is now, as the device's frame clock sets it before each frame. */
   static void frameTime(View root) {
      Object info = ReflectionHelpers.getField(root, "mAttachInfo");
      if (info != null)
         ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis());
   }

   String shot(String name) throws Exception {
      View screen = windows().get(0);
      if (screen.getWidth() == 0)
         frames(20);
      Rect whole = new Rect(0, 0, screen.getWidth(), screen.getHeight()), at = new Rect();
      Bitmap bitmap = Bitmap.createBitmap(whole.width(), whole.height(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      for (View root : windows()) {
         WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
         if (root != screen && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
            canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
         // Placed by its gravity, as the window manager places a window smaller than the screen.
         Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), whole, lp.x, lp.y, at,
               View.LAYOUT_DIRECTION_LTR);
         canvas.save();
         canvas.translate(at.left, at.top);
         frameTime(root);
         root.draw(canvas);
         drawSurfaces(canvas, root);
         canvas.restore();
      }
      File file = new File("target/screens/" + name + ".png");
      file.getParentFile().mkdirs();
      try (OutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      return "(screen saved to " + file.getPath() + ")";
   }

   /** Each shown SurfaceView's posted frame over the view, as the device composes it. */
   static void drawSurfaces(Canvas canvas, View view) {
      Bitmap frame = view instanceof SurfaceView && view.isShown() ? Device.frame((SurfaceView) view) : null;
      if (frame != null) {
         int[] at = new int[2];
         view.getLocationInWindow(at);
         Rect to = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
         canvas.drawBitmap(frame, null, to, null);
      }
      if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            drawSurfaces(canvas, ((ViewGroup) view).getChildAt(i));
   }

   void report() {
      Activity activity = top();
      if (activity == null) {
         System.out.println("activity: none");
         return;
      }
      View focus = topWindow().findFocus();
      System.out.println("activity: " + activity.getClass().getSimpleName() + "   focus: " + idName(focus));
      for (View root : windows()) {
         String title = "window " + activity.getClass().getSimpleName();
         for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow().getDecorView() == root)
               title = dialog(d);
         if (root.getClass().getSimpleName().equals("PopupDecorView"))
            title = "popup";
         List<String> texts = new ArrayList<>();
         texts(root, texts, true);
         System.out.println(title + ": " + String.join(" | ", texts));
      }
      if (toast != null && SystemClock.uptimeMillis() < toastUntil) {
         String text = ShadowToast.getTextOfLatestToast();
         if (text == null && toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            texts(toast.getView(), texts, false);
            text = String.join(" | ", texts);
         }
         System.out.println("toast: " + text);
      }
   }

   static String dialog(Dialog d) {
      String s = "dialog " + d.getClass().getSimpleName();
      CharSequence title = shadowOf(d).getTitle();
      if (title != null && title.length() > 0)
         s += " title=\"" + title + "\"";
      View message = d.findViewById(android.R.id.message);
      if (message instanceof TextView && message.isShown())
         s += " message=\"" + ((TextView) message).getText() + "\"";
      if (d instanceof AlertDialog) {
         List<String> buttons = new ArrayList<>();
         for (int b = -1; b >= -3; b--) {
            View button = ((AlertDialog) d).getButton(b);
            if (button != null && button.isShown())
               buttons.add(idName(button) + "=" + ((TextView) button).getText());
         }
         s += " buttons=" + buttons;
      }
      return s;
   }

   /** The texts of the visible TextViews under view (onScreen: only those not scrolled or clipped away). */
   static void texts(View view, List<String> out, boolean onScreen) {
      if (view.getVisibility() != View.VISIBLE)
         return;
      if (view instanceof TextView && ((TextView) view).getText().length() > 0
            && (!onScreen || view.getGlobalVisibleRect(new Rect())))
         out.add(((TextView) view).getText().toString().replace('\n', ' '));
      if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), out, onScreen);
   }

   static String idName(View view) {
      if (view == null)
         return "none";
      if (view.getId() == View.NO_ID)
         return view.getClass().getSimpleName();
      try {
         String pkg = view.getResources().getResourcePackageName(view.getId());
         String entry = view.getResources().getResourceEntryName(view.getId());
         return pkg.equals("android") ? "android:" + entry : entry;
      } catch (Exception e) {
         return view.getClass().getSimpleName();
      }
   }
}
