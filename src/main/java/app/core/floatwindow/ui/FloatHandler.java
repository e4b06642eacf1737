/*
 * Runs the floating text panel on one looper, where handleMessage sends codes 1 to 4 to create,
 * removeView, updateText and setSmall, and ignores other codes after logging them. create uses
 * createView to build a transparent root holding a vertical column, with a name line above a text
 * line, and hands that root to a FloatWindow controller to show. rootLayout also serves as the
 * flag that a panel exists: create builds a panel only while it is null, removeView sets it back
 * to null, and updateText and setSmall return early while it is null. The public view fields carry
 * the panel from one message to the next.
 */
package app.core.floatwindow.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovio.trans.App;
import com.welnovio.trans.R;

import org.json.JSONObject;

import app.floatwindow.log.FloatWindowLogger;
import app.lib.floatwindow.FloatWindow;
import app.core.floatwindow.ui.FloatStateListener;
import app.core.floatwindow.ui.FloatWindowConfig;

public class FloatHandler extends Handler {
    /**
     * Passed unchanged to the controller in create, so it has to be assigned before the create
     * message is handled; it stays null otherwise.
     */
    public FloatWindowConfig config = null;
    public LinearLayout rootLayout = null;
    public LinearLayout contentLayout = null;
    public TextView textView = null;
    public TextView nameView = null;

    public FloatHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        FloatWindowLogger.debug("FloatHandler -> handleMessage " + msg.what);
        super.handleMessage(msg);

        switch(msg.what) {
            case 2:  // 销毁悬浮窗
                FloatWindowLogger.debug("MSG_WHAT_DESTROY");
                removeView();
                break;
            case 1:  // 创建悬浮窗
                FloatWindowLogger.debug("MSG_WHAT_CREATE");
                create();
                break;
            case 3: // update textview
                FloatWindowLogger.debug("MSG_WHAT_DATA");
                updateText(msg);
                break;
            case 4:  // 缩小
                FloatWindowLogger.debug("MSG_WHAT_SMALL");
                setSmall(msg);
                break;
        }
    }
    /**
     * Builds the views on the application context but attaches them to no window; the new root is
     * stored in rootLayout and also returned, and create stores it there a second time.
     */
    public LinearLayout createView() {
        Context context = App.getContext().getApplicationContext();

        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));

        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // contentLayout fills the transparent root, so a "bgcolor" applied to it in updateText
        // colours the whole panel.
        rootLayout.addView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        nameView = new TextView(context);
        // getDimension already returns pixels, which is why the size is set in COMPLEX_UNIT_PX;
        // the same value given as sp would be scaled a second time.
        float size = context.getResources().getDimension(R.dimen.text_size_normal);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));

        // LinearLayout turns these WindowManager params into its own kind and keeps only the width
        // and height set here; FILL_PARENT is the same value as MATCH_PARENT.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
        contentLayout.addView(nameView, layoutParams);

        textView = new TextView(context);
        size = context.getResources().getDimension(R.dimen.text_size_small);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorGray));

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
        contentLayout.addView(textView, layoutParams);

        return rootLayout;
    }

    /**
     * With no panel this does nothing; otherwise it detaches the root through the system
     * WindowManager and clears rootLayout, so a later create builds a new panel.
     */
    public void removeView()
    {
        if (rootLayout!=null) {
            Context context = App.getContext();
            WindowManager wm = (WindowManager) (context).getSystemService(context.WINDOW_SERVICE);
            wm.removeView(rootLayout);//删除布局
            rootLayout = null;
        }
    }

    /**
     * Applies only the keys that are present, e.g. {"text":"hi","append":1} adds "hi" to the
     * existing text and leaves the name, size and colours as they were.
     */
    public void updateText(Message msg)
    {
        if (null == rootLayout) return;
        JSONObject params = (JSONObject)msg.obj;
        if (null == params) return;
        JsonWrapper jw = new JsonWrapper(params);
        if (jw.has("text")) {
            if (jw.has("append") && jw.getInt("append", 0) == 1) {
                textView.append(jw.getString("text", ""));
            } else {
                textView.setText(jw.getString("text", ""));
            }
        }
        if (jw.has("textsize")) {
            // This setTextSize overload takes sp, unlike the pixel sizes in createView and
            // setSmall, so 14 means 14sp; a later setSmall message overwrites it.
            int size = jw.getInt("textsize", 12);
            textView.setTextSize(size);
        }
        if (jw.has("textcolor")) {
            // The int is used as a packed ARGB colour, so the default 0 is fully transparent.
            int color = jw.getInt("textcolor", 0);
            textView.setTextColor(color);
        }
        if (jw.has("bgcolor")) {
            int color = jw.getInt("bgcolor", 0);
            contentLayout.setBackgroundColor(color);
        }
        if (jw.has("name")) {
            nameView.setText(jw.getString("name", ""));
        }
    }

    public void setSmall(Message msg)
    {
        if (rootLayout == null) { FloatWindowLogger.debug("FloatView null"); return; }
        // msg.obj has to be a Boolean; a null value throws when the if below unboxes it.
        Boolean small = (Boolean)msg.obj;
        Context context = App.getContext().getApplicationContext();
        // Small mode hides the name line and shrinks both sizes, while normal mode restores the
        // sizes createView set, replacing any size given through "textsize".
        if (small) {
            FloatWindowLogger.debug("FloatView setSmall");
            nameView.setVisibility(View.GONE);
            float size = context.getResources().getDimension(R.dimen.text_size_xsmall);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            size = context.getResources().getDimension(R.dimen.text_size_xxsmall);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        else
        {
            FloatWindowLogger.debug("FloatView vis");
            nameView.setVisibility(View.VISIBLE);
            float size = context.getResources().getDimension(R.dimen.text_size_normal);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            size = context.getResources().getDimension(R.dimen.text_size_small);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }


    /**
     * Does nothing while a panel already exists, so repeated create messages never stack windows.
     */
    public void create()
    {
        if (rootLayout==null){
            rootLayout = createView();

            FloatWindow.FloatWindowController con = FloatWindow.create(App.getContext());
            con.setView(rootLayout);
            con.setWidth(100);
            con.setHeight(10);
            con.setGravity(Gravity.LEFT);
            con.setDraggable(true);

                     // Every callback is empty, so show, hide, move, resize and click events cause
                     // nothing here.
                     con.setListener(new FloatStateListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onMove(int x, int y) {

                        }

                        @Override
                        public void onResize() {

                        }

                        @Override
                        public void onClick() {

                        }
                    });

            con.setConfig(config);
            con.show();
            FloatWindow.getInstance().show();
        }
    }
}
