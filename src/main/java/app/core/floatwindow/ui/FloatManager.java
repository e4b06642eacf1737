/*
 * Turns calls into messages for a FloatHandler on the main looper, so all view work runs there.
 * getInstance has to be called first: it creates both the singleton and the static handler, and
 * show, sendText and sendSmall call methods on that handler, which throw NullPointerException
 * while it is still null. Messages are handled in the order sent, so show followed by sendText
 * builds the panel before updating it, while text sent before any show is dropped by the handler.
 */
package app.core.floatwindow.ui;

import android.os.Message;

import com.welnovio.trans.App;

import org.json.JSONException;
import org.json.JSONObject;

import app.floatwindow.log.FloatWindowLogger;

public class FloatManager{
    public static FloatManager instance;

    public static FloatHandler handler;

    public FloatManager()
    {

    }

    public static FloatManager getInstance() {
        if (instance==null) {
            instance = new FloatManager();
            // The handler is created only together with the first instance and is bound to the
            // main looper of App's context.
            handler = new FloatHandler(App.getContext().getMainLooper());
        }
        return instance;
    }

    public void show() {
        FloatWindowLogger.debug("sendMessage create");
        Message msg = handler.obtainMessage();
        msg.obj = null;
        msg.what = 1; // create
        handler.sendMessage(msg);
        FloatWindowLogger.debug("sendMessage create done");
    }

    /**
     * Only the fields given are put in the message. A null label or text, a textsize of 0 or less,
     * or a colour of -1 (the sentinel) leaves that attribute unchanged.
     */
    public void sendText(String label, String text, boolean append, int textsize, int textcolor, int bgcolor) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            if (label!=null)
            params.put("name", label);
            if (text!=null)
            params.put("text", text);
            // The key is left out when false, and the handler then replaces the text rather than
            // appending.
            if (append)
                params.put("append", 1);
            if (textsize>0)
            params.put("textsize", textsize);
            if (textcolor!=-1)
            params.put("textcolor", textcolor);
            if (bgcolor!=-1)
            params.put("bgcolor", bgcolor);
            Message msg = handler.obtainMessage();
            msg.obj = params;
            msg.what = 3; // data
            handler.sendMessage(msg);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void sendText(String label, String text,int textsize,int textcolor,int bgcolor) {
        sendText(label, text, false, textsize, textcolor, bgcolor);
    }

    /**
     * true shrinks the panel and false restores it; the object is passed boxed, and setSmall
     * unboxes it.
     */
    public void sendSmall(Boolean mini) {
        Message msg = handler.obtainMessage();
        msg.obj = mini;
        msg.what = 4; // small
        handler.sendMessage(msg);
    }

    /**
     * Changes only the text: size -1 fails the > 0 test and both colours equal the -1 sentinel, so
     * the message holds just "text".
     */
    public void sendText(String text)
    {
        sendText(null, text, -1, -1, -1);
    }
}
