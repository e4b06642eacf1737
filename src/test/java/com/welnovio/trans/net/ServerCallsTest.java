/*
 * Tests the signed-form envelope every server call uses, against the local ApiServer. One test
 * posts a field-less form through RxHttp and parses the data out of the reply. The other
 * hand-builds a form whose sign was computed over different fields and expects ResponseParser to
 * reject the reply. The server starts before each test and stops once after the class.
 */
package com.welnovio.trans.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welnovio.trans.bean.AppSettings;
import com.welnovio.trans.bean.LoginResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;
import server.ApiServer;

/** The envelope every call goes through: the signed form (App.onCreate set up the client) and its parse. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void startServer() throws Exception {
        // not in @BeforeClass: the server's TLS must be made after Robolectric installs Conscrypt
        ApiServer.start();
    }

    @Test
    public void aFormWithNoFieldsOfItsOwnIsSignedAndItsDataParsed() {
        // Even a form with no fields of its own carries a sign. asResponse unwraps the envelope
        // into AppSettings, and the id plus a positive timestamp show the data field was parsed.
        AppSettings settings = RxHttp.PostShareHelperApiForm("/config").asResponse(AppSettings.class).blockingFirst();
        assertEquals("standin-0001", settings.getAsId());
        assertTrue(settings.getTs() > 0);
    }

    @Test
    public void formWhoseSignDoesNotMatchItsFieldsIsRefused() throws Exception {
        // The sign is computed for workNumber 1002 but sent with 1001, so fields and sign
        // disagree. The refusal surfaces as a ParseException mentioning sign, and fail runs only
        // if parsing succeeds.
        String signOfOther = ShareHelperApiHelper.calcSign(Collections.<String, Object>singletonMap("workNumber", "1002"));
        Request request = new Request.Builder().url(ShareHelperApiHelper.baseUrl + "/login")
                .post(new FormBody.Builder().add("workNumber", "1001").add("sign", signOfOther).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            new ResponseParser<LoginResult>(LoginResult.class).onParse(response);
            fail("accepted");
        } catch (ParseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("sign"));
        }
    }
}
