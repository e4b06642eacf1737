package com.welnovio.trans.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnovio.trans.bean.AppSettings;
import com.welnovio.trans.bean.FeedbackResponseData;
import com.welnovio.trans.bean.HotspotInfo;
import com.welnovio.trans.bean.InstallData;
import com.welnovio.trans.bean.InstallDetail;
import com.welnovio.trans.bean.InstallItem;
import com.welnovio.trans.bean.InstallList;
import com.welnovio.trans.bean.LoginResult;
import com.welnovio.trans.bean.UploadResult;
import com.welnovio.trans.bean.VersionUpgrade;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.device.info.TripleDesCrypto;
import app.io.resource.AutoDisposeHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void startServerAndClient() throws Exception {
        // not in @BeforeClass: the server's TLS must be made after Robolectric installs Conscrypt
        ApiServer.start();
        RxHttpManager.init(RuntimeEnvironment.getApplication());
    }

    private static <T> T post(String path, Class<T> type, String... pairs) {
        RxHttp call = RxHttp.PostShareHelperApiForm(path);
        for (int i = 0; i < pairs.length; i += 2) {
            call.add(pairs[i], pairs[i + 1]);
        }
        return call.asResponse(type).blockingFirst();
    }

    private static void assertRefused(String path, String... pairs) {
        try {
            post(path, Object.class, pairs);
            fail("accepted");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ParseException);
        }
    }

    private static byte[] get(String url) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void configComesFromTheServerSettings() {
        AppSettings settings = post("/config", AppSettings.class);
        assertEquals("standin-0001", settings.getAsId());
        assertTrue(settings.getTs() > 0);
    }

    @Test
    public void staffNumberLogsInWithFlagAndToken() {
        LoginResult login = post("/login", LoginResult.class, "workNumber", "1001");
        assertEquals(0, login.getCode());
        assertEquals(1, login.getFlag());
        assertFalse(login.getToken().isEmpty());
        assertEquals("u1001", login.getUid());
    }

    @Test
    public void unknownWorkNumberIsRefused() {
        assertNotEquals(0, post("/login", LoginResult.class, "workNumber", "9999").getCode());
    }

    @Test
    public void formWhoseSignDoesNotMatchItsFieldsIsRefused() throws Exception {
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

    @Test
    public void installListNamesApkFilesTheServerServesWithTheirMd5() throws Exception {
        InstallList list = post("/installList", InstallList.class);
        assertEquals(0, list.getCode());
        assertEquals(2, list.getInstallList().size());
        InstallItem item = list.getInstallList().get(0);
        assertEquals("com.example.notes", item.getApkPgName());
        byte[] apk = get(item.getApkUrl());
        assertEquals(item.getSize(), apk.length);
        assertEquals(item.getApkMd5(), String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
    }

    @Test
    public void updateCheckOffersTheServersNewerApk() throws Exception {
        VersionUpgrade upgrade = post("/checkUpdate", VersionUpgrade.class);
        assertTrue(upgrade.isNeedUpgrade());
        assertEquals(2, upgrade.getVersionCode());
        assertEquals(upgrade.getSize(), get(upgrade.getApkUrl()).length);
    }

    @Test
    public void feedbackIsStored() {
        post("/feedback", FeedbackResponseData.class, "content", "传输很快");
        assertEquals("传输很快", ApiServer.feedbacks.get(ApiServer.feedbacks.size() - 1).get("content"));
    }

    @Test
    public void installRecordIsDecryptedByTheServerAndAGarbledOneRefused() throws Exception {
        InstallData data = new InstallData();
        data.setTerminal(ShareHelperApiHelper.buildTerminal(RuntimeEnvironment.getApplication()));
        InstallDetail detail = new InstallDetail();
        detail.setPackageName("com.example.notes");
        data.setInstallDetails(Collections.singletonList(detail));
        data.setUid("u1001");
        String json = new Gson().toJson(data);
        String enc = Base64.encodeToString(TripleDesCrypto.encrypt(ShareHelperApiHelper.DEVICE_INFO_EN_KEY, json.getBytes()), Base64.DEFAULT);

        assertEquals(0, post("/uploadInstallRecord", UploadResult.class, "record", enc).getCode());
        JsonObject stored = ApiServer.installRecords.get(ApiServer.installRecords.size() - 1);
        assertEquals("u1001", stored.get("uid").getAsString());
        assertEquals(Build.MODEL, stored.getAsJsonObject("terminal").get("model").getAsString());
        assertEquals("com.example.notes", stored.getAsJsonArray("installDetails").get(0).getAsJsonObject().get("packageName").getAsString());
        assertNotEquals(0, post("/uploadInstallRecord", UploadResult.class, "record", "x").getCode());
    }

    @Test
    public void transferLogIsUnzippedAndStored() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("0"));
            zip.write("line one\nline two".getBytes());
        }
        String logData = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        assertEquals(0, post("/uploadTransferLogFile", UploadResult.class, "uid", "u1001", "sid", "s", "logData", logData).getCode());
        assertEquals("line one\nline two", ApiServer.transferLogs.get(ApiServer.transferLogs.size() - 1));
    }

    @Test
    public void receiverFindsTheAddressesTheSenderPostedForItsHotspot() {
        post("/setMyHotspotInfo", HotspotInfo.class, "hotspot", "md5-of-qr", "ip", "127.0.0.1,127.0.0.2");
        assertEquals("127.0.0.1,127.0.0.2", post("/queryHotspotInfo", HotspotInfo.class, "hotspot", "md5-of-qr").getIp());
        assertRefused("/queryHotspotInfo", "hotspot", "never-posted");
    }

    @Test
    public void policyAndAgreementPagesAreServed() throws Exception {
        assertTrue(new String(get(ShareHelperApiHelper.getPrivacy()), "UTF-8").contains("隐私政策"));
        assertTrue(new String(get(ShareHelperApiHelper.getTermsOfService()), "UTF-8").contains("用户协议"));
    }

    @Test
    public void boundCallReachesALiveScreenAndNotADestroyedOne() throws Exception {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<Object> got = new ArrayList<>();
        RxHttp.PostShareHelperApiForm("/config").asResponse(AppSettings.class)
                .as(AutoDisposeHelper.bindLifecycle(screen.get())).subscribe(got::add, got::add);
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(got), got.get(0) instanceof AppSettings);

        got.clear();
        RxHttp.PostShareHelperApiForm("/config").asResponse(AppSettings.class)
                .as(AutoDisposeHelper.bindLifecycle(screen.get())).subscribe(got::add, got::add);
        screen.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(got), got.isEmpty());
    }
}
