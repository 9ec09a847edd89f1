/*
 * Stand-in for the device (not part of the app): what a TV box gives the app under Robolectric.
 * Its shadows are listed in src/test/resources/robolectric.properties, so every run and test has them:
 * - Surface (SurfaceView): the holder's callbacks fire once the view is attached and laid out
 *   (surfaceCreated, surfaceChanged; surfaceDestroyed on detach); lockCanvas gives a canvas on a
 *   bitmap of the surface's size and unlockCanvasAndPost shows it (frame(view); the runner's
 *   screenshots draw it over the view).
 * - Player (MediaPlayer): setDataSource(url) asks the URL over HTTP. A 200 answer with an X-Duration
 *   header (ms) plays for that long (a 1280x720 picture); any other answer fails: prepareAsync calls
 *   the error listener, prepare throws IOException.
 * - Popup (PopupWindow): shows in a window of its own, as on a device.
 * - Tv (Resources): no touch mode, even for a view not yet attached (a TV box's default).
 * pass(ms) lets time pass as the runner's wait does.
 * install() (a test's @Before): the stand-in server, D-pad mode (no touch mode), free space on every
 * storage path, the network on. network(false) takes the network away: no active connection, and the
 * stand-in server answers nothing.
 */
package host;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.util.reflector.Reflector.reflector;

public class Device {

   /** Sets up the device for one run or test; call it first (e.g. in @Before). */
   public static void install() throws IOException {
      StandInServer.start();
      ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
      // 4 KB blocks: 16 GB, 8 GB of them free, on every path.
      ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000);
      network(true);
      // Frames come only as time passes, so an endless animation (a loading spinner) can't hang idle().
      org.robolectric.shadows.ShadowChoreographer.setPaused(true);
   }

   /** Switches the network: the active connection, and whether the stand-in server answers. */
   public static void network(boolean on) {
      StandInServer.offline = !on;
      Application app = RuntimeEnvironment.getApplication();
      ShadowConnectivityManager cm = Shadow.extract(app.getSystemService(Context.CONNECTIVITY_SERVICE));
      NetworkInfo wifi = ShadowNetworkInfo.newInstance(
            on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
      cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
      cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
      cm.setActiveNetworkInfo(on ? wifi : null);
   }

   /** Lets ms of time pass: background threads run for real, the main looper runs what falls due. */
   public static void pass(long ms) throws InterruptedException {
      for (long left = ms; left > 0; left -= 50) {
         long step = Math.min(50, left);
         Thread.sleep(step);
         ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(step));
      }
   }

   /** Lets time pass, 100 ms at a time, until done holds or ms have passed; whether done holds. */
   public static boolean within(long ms, BooleanSupplier done) throws InterruptedException {
      for (long t = 0; t < ms && !done.getAsBoolean(); t += 100)
         pass(100);
      return done.getAsBoolean();
   }

   /** The showing AlertDialog whose title starts with title, or null. */
   public static AlertDialog dialog(String title) {
      for (Dialog d : ShadowDialog.getShownDialogs())
         if (d.isShowing() && d instanceof AlertDialog && String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getTitle()).startsWith(title))
            return (AlertDialog) d;
      return null;
   }

   /** The frame last posted to a SurfaceView's surface, or null. */
   public static Bitmap frame(SurfaceView view) {
      Object shadow = Shadow.extract(view);
      return shadow instanceof Surface ? ((Surface) shadow).holder.posted : null;
   }

   @Implements(SurfaceView.class)
   public static class Surface extends ShadowSurfaceView {
      final Holder holder = new Holder();

      @Implementation
      protected SurfaceHolder getHolder() {
         return holder;
      }

      @Implementation
      protected void onAttachedToWindow() {
         final View view = realView;
         view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }

            public void onViewDetachedFromWindow(View v) {
               v.removeOnAttachStateChangeListener(this);
               holder.destroy();
            }
         });
         // After the layout pass that follows attaching: the surface then has the view's size.
         view.post(() -> holder.create());
      }

      class Holder implements SurfaceHolder {
         final List<Callback> callbacks = new CopyOnWriteArrayList<>();
         final android.view.Surface surface = new android.view.Surface();
         volatile boolean created;
         volatile int fixedWidth, fixedHeight, format = PixelFormat.RGBA_8888, width, height;
         Bitmap back;
         volatile Bitmap posted;

         void create() {
            if (created || !realView.isAttachedToWindow())
               return;
            width = fixedWidth > 0 ? fixedWidth : realView.getWidth();
            height = fixedHeight > 0 ? fixedHeight : realView.getHeight();
            created = true;
            for (Callback c : callbacks)
               c.surfaceCreated(this);
            for (Callback c : callbacks)
               c.surfaceChanged(this, format, width, height);
         }

         void resize() {
            int w = fixedWidth > 0 ? fixedWidth : realView.getWidth();
            int h = fixedHeight > 0 ? fixedHeight : realView.getHeight();
            if (!created || (w == width && h == height))
               return;
            width = w;
            height = h;
            for (Callback c : callbacks)
               c.surfaceChanged(this, format, w, h);
         }

         void destroy() {
            if (!created)
               return;
            created = false;
            width = height = 0;
            for (Callback c : callbacks)
               c.surfaceDestroyed(this);
         }

         public void addCallback(Callback callback) {
            if (!callbacks.contains(callback))
               callbacks.add(callback);
         }

         public void removeCallback(Callback callback) {
            callbacks.remove(callback);
         }

         public boolean isCreating() {
            return false;
         }

         public void setType(int type) {
         }

         public void setFixedSize(int w, int h) {
            fixedWidth = w;
            fixedHeight = h;
            resize();
         }

         public void setSizeFromLayout() {
            setFixedSize(0, 0);
         }

         public void setFormat(int f) {
            format = f;
         }

         public void setKeepScreenOn(boolean on) {
         }

         public synchronized Canvas lockCanvas() {
            if (!created || width <= 0 || height <= 0)
               return null;
            back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (posted != null)
               new Canvas(back).drawBitmap(posted, 0, 0, null);
            return new Canvas(back);
         }

         public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
         }

         public synchronized void unlockCanvasAndPost(Canvas canvas) {
            posted = back;
         }

         public Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
         }

         public android.view.Surface getSurface() {
            return surface;
         }
      }
   }

   @Implements(MediaPlayer.class)
   public static class Player extends ShadowMediaPlayer {

      /** The media info of a URL that the server does not serve as a stream. */
      static class Unplayable extends MediaInfo {
         Unplayable() {
            super(0, -1);
         }
      }

      @Override
      public void setDataSource(DataSource source) throws IOException {
         MediaInfo info = ask(ReflectionHelpers.getField(source, "dataSource"));
         addMediaInfo(source, info);
         super.setDataSource(source);
         // A stream's picture: 1280x720.
         ReflectionHelpers.setField(this, "videoWidth", info instanceof Unplayable ? 0 : 1280);
         ReflectionHelpers.setField(this, "videoHeight", info instanceof Unplayable ? 0 : 720);
      }

      static MediaInfo ask(String url) {
         try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            String duration = c.getResponseCode() == 200 ? c.getHeaderField("X-Duration") : null;
            c.disconnect();
            if (duration != null)
               return new MediaInfo(Integer.parseInt(duration.trim()), 0);
         } catch (Exception e) {
            // not served: unplayable
         }
         return new Unplayable();
      }

      /** start() on a playing player goes on from where it is, as the platform's does. */
      @Implementation
      @Override
      protected void start() {
         if (getState() != State.STARTED)
            super.start();
      }

      @Implementation
      @Override
      protected void prepareAsync() {
         super.prepareAsync();
         if (getMediaInfo() instanceof Unplayable)
            postEvent((mp, smp) ->
                  smp.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
      }

      @Implementation
      @Override
      protected void prepare() {
         if (getMediaInfo() instanceof Unplayable) {
            setState(State.ERROR);
            Device.<RuntimeException>sneakyThrow(new IOException("Prepare failed.: status=0x1"));
         }
         super.prepare();
      }
   }

   @SuppressWarnings("unchecked")
   static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
      throw (E) e;
   }

   @Implements(PopupWindow.class)
   public static class Popup {
      @RealObject PopupWindow popup;

      /** Adds the popup's window like a device does, and keeps it as the latest popup. */
      @Implementation
      protected void invokePopup(WindowManager.LayoutParams p) {
         ReflectionHelpers.callInstanceMethod(Shadow.extract(RuntimeEnvironment.getApplication()),
               "setLatestPopupWindow", ReflectionHelpers.ClassParameter.from(PopupWindow.class, popup));
         reflector(PopupReflector.class, popup).invokePopup(p);
      }
   }

   @ForType(PopupWindow.class)
   interface PopupReflector {
      @Direct
      void invokePopup(WindowManager.LayoutParams p);
   }

   /** A TV box is never in touch mode, not even for a view not yet attached to a window. */
   @Implements(Resources.class)
   public static class Tv extends ShadowResources {
      @RealObject Resources resources;

      @Implementation
      protected boolean getBoolean(int id) {
         if (id == com.android.internal.R.bool.config_defaultInTouchMode)
            return false;
         return reflector(ResourcesReflector.class, resources).getBoolean(id);
      }
   }

   @ForType(Resources.class)
   interface ResourcesReflector {
      @Direct
      boolean getBoolean(int id);
   }
}
