/*
 * Drives a running EtpServer over HTTP with the JDK client. Three tests log in first: get-user-key
 * with the mobile encrypted under Crypto.KEYS, then talnono-app-login with that mobile and the OTP
 * read from server.lastOtp, both encrypted; the returned access token then goes out as a bearer
 * header. start() and stop() wrap every test and share the list of system properties the class set
 * itself. All requests pass through call(), which post() and login() wrap for JSON.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The server stand-in's own rules: encrypted OTP login gives tokens, unknown tokens get 401, stored records read back. */
public class EtpServerTest {
    private EtpServer server;
    /**
     * Only properties named here are cleared in stop(), so values supplied from outside survive
     * the run.
     */
    private final java.util.List<String> set = new java.util.ArrayList<>();
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        // A fallback is set only when Crypto.setting finds no value, and set.add records the name;
        // a property already given is left alone.
        for (String[] kv : new String[][]{{Crypto.KEYS, "test-encryption-keys"}, {Crypto.ID, "test-id-key-16ch"}}) {
            if (Crypto.setting(kv[0]).isEmpty() && set.add(kv[0])) System.setProperty(kv[0], kv[1]);
        }
        server = new EtpServer(Files.createTempDirectory("server"), Path.of("stubs/server/seed.json")).start(0);
    }

    @After
    public void stop() {
        server.stop();
        set.forEach(System::clearProperty);
    }

    /**
     * A null body makes a GET with no body, otherwise a POST; a null token or type leaves that
     * header out, which unknownTokenGets401 uses to send no Authorization. The status is not
     * checked here.
     */
    private HttpResponse<String> call(String path, String type, byte[] body, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path));
        if (token != null) b.header("Authorization", "Bearer " + token);
        if (type != null) b.header("Content-Type", type);
        b.method(body == null ? "GET" : "POST", body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private JsonObject post(String path, String json, String token) throws Exception {
        // The body is parsed whatever the HTTP status, so a reply that is not a JSON object makes
        // this throw.
        return JsonParser.parseString(call(path, "application/json", json.getBytes(), token).body()).getAsJsonObject();
    }

    private String login(String mobile, String otp) throws Exception {
        JsonObject r = post("webservice/service.asmx/talnono-app-login/talnono-app-login", "{\"mobileNo\":\"" + Crypto.enc(mobile, Crypto.KEYS)
                + "\",\"key\":\"" + Crypto.enc(otp, Crypto.KEYS) + "\",\"version\":\"1\",\"registraionId\":\"\",\"loginDeviceTypeId\":1,\"isCensus\":1}", null);
        // Yields null when the body's statusCode is not "200", as for the wrong OTP in the first
        // test.
        return r.get("statusCode").getAsString().equals("200") ? r.getAsJsonObject("responseData11").get("accessToken").getAsString() : null;
    }

    @Test
    public void encryptedMobileAndOtpLogInAndTokensRefresh() throws Exception {
        // Decrypted with Crypto.ID, responseData is the user id, 2 here, the id later sent as
        // UserId and userId.
        JsonObject key = post("webservice/service.asmx/talnono-app-login/get-user-key",
                "{\"mobile\":\"" + Crypto.enc("9000000002", Crypto.KEYS) + "\",\"loginDeviceTypeId\":1}", null);
        assertEquals("2", Crypto.dec(key.get("responseData").getAsString(), Crypto.ID));
        assertEquals(null, login("9000000002", "wrong"));
        // Sent without the version and device fields login() adds; the OTP is read after the
        // failed attempt above.
        JsonObject r = post("webservice/service.asmx/talnono-app-login/talnono-app-login", "{\"mobileNo\":\"" + Crypto.enc("9000000002", Crypto.KEYS)
                + "\",\"key\":\"" + Crypto.enc(server.lastOtp("9000000002"), Crypto.KEYS) + "\"}", null);
        assertEquals(1, r.getAsJsonArray("responseData1").get(0).getAsJsonObject().get("isOffice").getAsInt());
        JsonObject tokens = r.getAsJsonObject("responseData11");
        String access = tokens.get("accessToken").getAsString(), refresh = tokens.getAsJsonObject("refreshToken").get("tokenString").getAsString();
        assertEquals(200, call("webservice/service.asmx/Get_AppNotification_1_0?UserId=2", null, null, access).statusCode());
        // Authorized by the old access token, the refresh must return a different access token.
        JsonObject renewed = post("master/vehicle-tracking/login/refresh-token",
                "{\"userId\":2,\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + refresh + "\",\"deviceType\":1}", access);
        assertEquals(200, renewed.get("statusCode").getAsInt());
        assertNotEquals(access, renewed.getAsJsonObject("responseData").get("accessToken").getAsString());
        // Repeated without a bearer header it is refused; post() reads that 401 from the body's
        // statusCode, not the HTTP status.
        assertEquals(401, post("master/vehicle-tracking/login/refresh-token",
                "{\"userId\":2,\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + refresh + "\",\"deviceType\":1}", null).get("statusCode").getAsInt());
    }

    @Test
    public void unknownTokenGets401() throws Exception {
        // Both a token never issued and a missing header must give HTTP 401.
        assertEquals(401, call("master/plot-type/getPlotTypebyuserid?UserId=2", null, null, "no-such-token").statusCode());
        assertEquals(401, call("master/plot-type/getPlotTypebyuserid?UserId=2", null, null, null).statusCode());
    }

    @Test
    public void uploadedPhotoAndComplaintReadBack() throws Exception {
        post("webservice/service.asmx/talnono-app-login/get-user-key", "{\"mobile\":\"" + Crypto.enc("9000000001", Crypto.KEYS) + "\"}", null);
        String token = login("9000000001", server.lastOtp("9000000001"));
        // Starts with the JPEG start marker FF D8 and ends with the end marker FF D9 around three
        // filler bytes; the download must return it byte for byte.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // Boundary b: a DirName field of Complaint, the file part, then --b--; joined as bytes so
        // the image skips charset conversion.
        byte[] head = ("--b\r\nContent-Disposition: form-data; name=\"DirName\"\r\n\r\nComplaint\r\n--b\r\nContent-Disposition: form-data; "
                + "name=\"files\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(), tail = "\r\n--b--\r\n".getBytes();
        byte[] body = new byte[head.length + jpeg.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(jpeg, 0, body, head.length, jpeg.length);
        System.arraycopy(tail, 0, body, head.length + jpeg.length, tail.length);
        String url = JsonParser.parseString(call("mineral-mapping/uploads/upload-photo", "multipart/form-data; boundary=b", body, token).body())
                .getAsJsonObject().get("responseData").getAsString();
        assertArrayEquals(jpeg, http.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body());
        // Id 0 is sent for a new complaint; the reply's complaintId then selects the chat.
        JsonObject saved = post("mineral-mapping/complaint/save-complaint_v1", "{\"ImagePath\":\"" + url + "\",\"ComplaintFrom\":1,\"Id\":0,"
                + "\"Subject\":\"Printer\",\"Message\":\"Print fails\",\"ComplaintDate\":\"2024-06-01 10:00:00\"}", token);
        String id = saved.getAsJsonObject("responseData").get("complaintId").getAsString();
        // With ComplaintTransactionId empty, the first data1 entry must hold the saved message and
        // image URL.
        JsonObject chat = JsonParser.parseString(call("webservice/service.asmx/getComplaintChat_1_7?ComplaintId=" + id + "&ComplaintTransactionId=",
                null, null, token).body()).getAsJsonObject().getAsJsonArray("data1").get(0).getAsJsonObject();
        assertEquals("Print fails", chat.get("Message").getAsString());
        assertEquals(url, chat.get("ImagePath").getAsString());
    }

    @Test
    public void vehicleCheckWithoutEtpIsLoggedAndNotified() throws Exception {
        post("webservice/service.asmx/talnono-app-login/get-user-key", "{\"mobile\":\"" + Crypto.enc("9000000002", Crypto.KEYS) + "\"}", null);
        String token = login("9000000002", server.lastOtp("9000000002"));
        JsonObject check = JsonParser.parseString(call("mineral-mapping/monitoring/MonitoringByTripVehicleForAndroid?state=ZZ&district=01&series=AB"
                + "&number=1234&clat=18.5&clong=73.9&location=18.5,73.9&userId=2&checkedThrough=1&logDistrictId=1", null, null, token).body())
                .getAsJsonObject().getAsJsonObject("responseData");
        String logId = check.getAsJsonArray("responseData5").get(0).getAsJsonObject().get("logId").getAsString();
        assertEquals("No eTP", server.records("checkLogs").get(0).get("status").getAsString());
        // User 3, not the checking user 2, must get a notification that points at the same check
        // log.
        assertEquals(logId, server.records("notifications").stream().filter(n -> n.get("userId").getAsLong() == 3)
                .findFirst().orElseThrow().get("logId").getAsString());
    }
}
