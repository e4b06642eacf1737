package rxhttp.wrapper.exception;

import java.io.IOException;

// Stand-in for RxHttp (not served): a server answer that the parser refuses.
public class ParseException extends IOException {
    public ParseException(int state, String message, okhttp3.Response response) {
        super(message + " (state " + state + ", " + response.request().url().encodedPath() + ")");
    }
}
