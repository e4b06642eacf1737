/*
 * create makes a FloatWindowController and stores it as the one getInstance returns. The caller
 * configures it through the setters, then calls show, which sizes the window from the screen and
 * adds the view through WindowManager. When draggable, the Dragger touch listener moves the window
 * by updating its layout params and reports moves and taps to the FloatStateListener.
 */
package app.lib.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.core.floatwindow.ui.FloatStateListener;
import app.core.floatwindow.ui.FloatWindowConfig;

/**
 * Float window helper: shows a view above other apps, as an overlay window added to the
 * WindowManager (needs the "draw over other apps" permission). create() makes the controller,
 * getInstance() gives the last one made.
 */
public class FloatWindow {
    /**
     * Replaced by each create call; null until the first one.
     */
    public static FloatWindowController instance;

    public static FloatWindowController create(Context context) {
        instance = new FloatWindowController(context);
        return instance;
    }

    public static FloatWindowController getInstance() {
        return instance;
    }

    /**
     * One float window. Width and height are percent of the screen's; a draggable window follows
     * the finger, and a touch that does not move is a click.
     */
    public static class FloatWindowController {
        public final Context context;
        public View view;
        /**
         * Defaults to the full screen width and a tenth of the screen height.
         */
        public int width = 100;
        public int height = 10;
        public int gravity = Gravity.LEFT;
        public boolean draggable;
        public FloatStateListener listener;
        public FloatWindowConfig config;
        /**
         * Null until show runs, and set from then on.
         */
        public WindowManager.LayoutParams params;

        public FloatWindowController(Context context) {
            this.context = context;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setWidth(int percent) {
            width = percent;
        }

        public void setHeight(int percent) {
            height = percent;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setDraggable(boolean draggable) {
            this.draggable = draggable;
        }

        public void setListener(FloatStateListener listener) {
            this.listener = listener;
        }

        public void setConfig(FloatWindowConfig config) {
            this.config = config;
        }

        /** Adds the view as an overlay window; once shown, again does nothing. */
        public void show() {
            if (params != null) {
                return;
            }
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: on a 1080×2340 screen, width 100 and height 10 give a 1080×234 pixel
            // window. The overlay type depends on the Android version, and FLAG_NOT_FOCUSABLE
            // keeps key input with the app below while touches outside the window pass through.
            params = new WindowManager.LayoutParams(metrics.widthPixels * width / 100,
                    metrics.heightPixels * height / 100,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // TOP is always added, so params.y is an offset from the top edge and params.x an
            // offset from the side that gravity names.
            params.gravity = gravity | Gravity.TOP;
            if (draggable) {
                // Its onTouch returns true from the down event on, so the view's own click
                // handling never sees the gesture; taps arrive through listener.onClick instead.
                view.setOnTouchListener(new Dragger(wm));
            }
            wm.addView(view, params);
            if (listener != null) {
                listener.onShow();
            }
        }

        /**
         * Moves the window by the finger's offset from where it went down, applied to the window
         * position saved at that moment.
         */
        public class Dragger implements View.OnTouchListener {
            public final WindowManager wm;
            public float downX, downY;
            public int startX, startY;
            /**
             * Set once the finger passes the touch slop, and reset on each down.
             */
            public boolean moved;

            public Dragger(WindowManager wm) {
                this.wm = wm;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the window moves under the
                        // finger, which would shift view-relative ones.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // Example: with a slop of 8 px, a 5 px move does nothing and a 12 px move
                        // starts the drag; from then on every move follows the finger.
                        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            params.x = startX + dx;
                            params.y = startY + dy;
                            wm.updateViewLayout(view, params);
                            if (listener != null) {
                                // Reports the window's new offset.
                                listener.onMove(params.x, params.y);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A gesture that never passed the slop counts as a tap.
                        if (!moved && listener != null) {
                            listener.onClick();
                        }
                        return true;
                    default:
                        // Other actions, such as cancel, are not consumed.
                        return false;
                }
            }
        }
    }
}
