package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static server.J.*;

/**
 * Part of the server stand-in (stands in for the app's server): OTP, login, token refresh, logout, block
 * checks, the user's settings and masters after login, and the files and pages it serves.
 */
final class Session {
    private Session() {
    }

    static void routes(EtpServer s) {
        Store db = s.db;
        s.open("/talnono-app-login/get-user-key", r -> {
            String mobile = Crypto.dec(r.s("mobile"), Crypto.KEYS);
            JsonObject u = mobile == null ? null : db.first("users", x -> s(x, "mobile").equals(mobile));
            if (u == null) return o("statusCode", 404, "statusMessage", "Mobile number not registered", "responseData", "1");
            if (l(u, "isBlocked") == 1 || l(u, "transferred") == 1)
                return o("statusCode", 404, "statusMessage", "No access", "responseData", "2");
            s.sendOtp(mobile, "Login");
            return o("statusCode", 200, "statusMessage", "OTP sent", "responseData", Crypto.enc(s(u, "id"), Crypto.ID));
        });
        s.open("/talnono-app-login/talnono-app-login", r -> {
            String mobile = Crypto.dec(r.s("mobileNo"), Crypto.KEYS), otp = Crypto.dec(r.s("key"), Crypto.KEYS);
            JsonObject u = mobile == null ? null : db.first("users", x -> s(x, "mobile").equals(mobile));
            if (u == null || otp == null || l(u, "isBlocked") == 1 || !s.otpValid(mobile, "Login", otp))
                return fail(409, "Invalid OTP");
            u.addProperty("fcmToken", r.s("registraionId"));
            u.addProperty("appVersion", r.s("version"));
            db.save();
            return login(s, u, r.base);
        });
        s.open("/vehicle-tracking/login/refresh-token", r -> {
            JsonObject old = db.first("sessions", x -> s(x, "refreshToken").equals(r.s("refreshToken"))
                    && l(x, "userId") == r.l("userId") && l(x, "revoked") == 0 && l(x, "refreshExpires") > System.currentTimeMillis());
            if (old == null) return fail(401, "Invalid refresh token");
            old.addProperty("revoked", 1);
            db.save();
            return rest(s.newSession(l(old, "userId")));
        });
        s.on("/logout_1_7", r -> {
            for (JsonObject x : db.where("sessions", x -> l(x, "userId") == r.uid())) x.addProperty("revoked", 1);
            db.save();
            return o("id", "1");
        });
        s.on("/getuserblock_plotblock_1_7", r -> {
            JsonObject u = db.get("users", r.uid()), p = db.get("plots", r.l("plotid"));
            String state = l(u, "appBlocked") == 1 ? "App Blocked" : l(u, "isBlocked") == 1 ? "user blocked"
                    : l(p, "isBlocked") == 1 ? "plot blocked" : l(u, "transferred") == 1 ? "user is Transferred/Retired." : "ok";
            return o("user", state);
        });
        s.on("/mineral-mapping/user-register/updateappversion", r -> {
            JsonObject u = db.get("users", r.l("userId"));
            if (u == null) return fail(404, "User not found");
            for (String k : new String[]{"appVersion", "versionCode", "deviceInfo"}) u.addProperty(k, r.s(k));
            db.save();
            return rest("Version updated");
        });
        s.on("/mineral-mapping/uploads/get-officers-data_v1", r -> {
            JsonObject set = db.get("settings", 1), u = db.get("users", r.uid());
            return o("statusCode", 200, "statusMessage", "Success",
                    "responseData", o("durationInSeconds", l(set, "durationInSeconds"), "isForceUpdate", l(set, "isForceUpdate")),
                    "responseData1", map(db.all("etpTypes"), x -> o("id", l(x, "id"), "receiverFlag", s(x, "receiverFlag"),
                            "plotTypeId", l(x, "plotTypeId"), "plotType", s(db.get("plotTypes", l(x, "plotTypeId")), "plotType"))),
                    "responseData2", db.all("blockedApps"), "responseData3", db.all("blockedApps"),
                    "responseData4", arr(o("userBlock", l(u, "isBlocked"), "appBlock", l(u, "appBlocked"),
                            "deviceInfo", s(u, "deviceInfo"), "userTransferred", l(u, "transferred"))));
        });
        s.on("/getcommondetailsforbillingagent_byuserid_1_0", r -> {
            JsonObject u = db.get("users", r.uid());
            JsonArray minerals = new JsonArray(), receivers = new JsonArray();
            for (JsonObject p : plots(db, u)) {
                for (JsonElement m : p.getAsJsonArray("minerals")) {
                    JsonObject x = db.get("minerals", m.getAsLong());
                    minerals.add(o("IsSuccess", true, "InvalidMessage", "", "PlotId", l(p, "id"), "MaterialId", l(x, "id"),
                            "Material", s(x, "name"), "IsProcessingProduct", l(x, "isProcessingProduct"), "materialCode", s(x, "code")));
                }
                for (JsonElement e : receivers(db, p)) if (!receivers.contains(e)) receivers.add(e);
            }
            if (minerals.isEmpty() || l(u, "isBlocked") == 1) minerals = arr(o("IsSuccess", false, "InvalidMessage", "No plot or mineral assigned"));
            return asmx(minerals,
                    map(db.all("districts"), x -> o("Id", l(x, "id"), "District", s(x, "name"), "DivisionId", l(x, "divisionId"), "StateId", l(x, "stateId"))),
                    map(db.all("talukas"), x -> o("Id", l(x, "id"), "Taluka", s(x, "name"), "DistrictID", l(x, "districtId"), "StateId", l(x, "stateId"))),
                    map(db.where("places", x -> l(x, "isTown") == 1), Masters::census), receivers, // data4: towns (the app keeps them as towns)
                    map(db.all("states"), x -> o("Id", l(x, "id"), "State", s(x, "name"))));
        });
        s.on("/getinvoicemaxdistanceandminquantity_1_8", r -> {
            JsonObject p = db.get("plots", r.l("PlotId")), d = db.get("districts", l(p, "districtId"));
            return asmx(map(db.all("vehicleTypes"), x -> o("VehicleTypeId", l(x, "id"), "MinInvoiceQuantity", l(x, "minInvoiceQuantity"),
                            "MaxInvoiceDistance", l(x, "maxInvoiceDistance"))),
                    arr(o("IsApplicableGeoInvoice", l(d, "isApplicableGeoInvoice") == 1, "GeoInvoiceDistance", d(d, "geoInvoiceDistance"))),
                    arr(o("IsApplicableGeoInvoice", l(p, "isApplicableGeoInvoice") == 1, "GeoInvoiceDistance", d(p, "geoInvoiceDistance"))),
                    arr(o("IsPaperless", l(p, "isPaperless") == 1, "BrassFlag", l(p, "brassFlag"), "PlotType", l(p, "plotTypeId"),
                            "PlotReceiverFlagId", l(p, "plotReceiverFlagId"))),
                    p == null ? new JsonArray() : map(p.getAsJsonArray("minerals"), m -> o("MaterialId", m.getAsString(), "Material", db.name("minerals", m.getAsLong()))),
                    p == null ? new JsonArray() : receivers(db, p),
                    map(plots(db, db.get("users", r.uid())), x -> agentPlot(db, x)),
                    db.all("etpTypes"));
        });
        s.open("/uploads/*", r -> {
            Path f = s.dataDir.resolve("uploads").resolve(r.path.substring(r.path.indexOf("/uploads/") + 9)).normalize();
            if (!f.startsWith(s.dataDir.resolve("uploads")) || !Files.isRegularFile(f)) return null;
            JsonObject rec = db.first("files", x -> s(x, "storedName").equals(f.getFileName().toString()));
            String type = s(rec, "contentType");
            return new EtpServer.Raw(Files.readAllBytes(f), type.isEmpty() ? "application/octet-stream" : type);
        });
        s.open("/help/*", r -> {
            JsonObject h = db.get("helpLinks", (long) num(r.path.substring(r.path.lastIndexOf('/') + 1)));
            return h == null ? null : page(s(h, "helpTitle"), s(h, "text"));
        });
        // Records the app has no writer for (barcode books, GPS points, check logs, complaints, ...).
        s.open("/admin/*", r -> {
            String table = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject x = db.add(table, r.body);
            if (table.equals("checkLogs") || table.equals("suspiciousPlots") || table.equals("citizenComplaints"))
                Officer.announce(s, table, x);
            return x;
        });
    }

    /** The login answer: officer (isOffice 1) or billing agent with plots, the masters, the tokens. */
    private static JsonObject login(EtpServer s, JsonObject u, String base) {
        Store db = s.db;
        long uid = l(u, "id"), district = l(u, "districtId"), taluka = l(u, "talukaId");
        boolean officer = l(u, "isOffice") == 1;
        String audience = officer ? "officer" : "lessee";
        List<JsonObject> districts = db.where("districts", x -> district == 0 || !officer || l(x, "id") == district);
        List<JsonObject> talukas = db.where("talukas", x -> districts.stream().anyMatch(d -> l(d, "id") == l(x, "districtId"))
                && (taluka == 0 || !officer || l(x, "id") == taluka));
        List<JsonObject> plots = officer ? db.where("plots", x -> talukas.stream().anyMatch(t -> l(t, "id") == l(x, "talukaId"))) : plots(db, u);
        JsonArray data1 = new JsonArray(), data2 = new JsonArray(), data3 = new JsonArray();
        if (officer) {
            data1.add(o("id", uid, "userId", uid, "isOffice", 1, "name", s(u, "name")));
            // one row per vehicle type: the app keeps them as its vehicle master
            for (JsonObject t : db.all("vehicleTypes")) {
                JsonObject x = user2(u, String.valueOf(uid), district, taluka);
                x.addProperty("vehicleTypeId", l(t, "id"));
                x.addProperty("vehTypeName", s(t, "name"));
                x.addProperty("minInvoiceQuantity", l(t, "minInvoiceQuantity"));
                x.addProperty("maxInvoiceDistance", l(t, "maxInvoiceDistance"));
                data2.add(x);
            }
            for (JsonObject d : districts) data3.add(district3(d, 0, ""));
        } else {
            for (JsonObject p : plots) {
                data1.add(loginPlot(db, p, u));
                // one row per vehicle type and plot: the app keeps them as its vehicle master
                for (JsonObject t : db.all("vehicleTypes")) {
                    JsonObject x = user2(u, s(p, "id"), l(p, "districtId"), l(p, "talukaId"));
                    x.addProperty("vehicleTypeId", l(t, "id"));
                    x.addProperty("vehTypeName", s(t, "name"));
                    x.addProperty("minInvoiceQuantity", l(t, "minInvoiceQuantity"));
                    x.addProperty("maxInvoiceDistance", l(t, "maxInvoiceDistance"));
                    data2.add(x);
                }
                JsonObject m = db.get("minerals", p.getAsJsonArray("minerals").get(0).getAsLong());
                JsonObject d = district3(db.get("districts", l(p, "districtId")), l(p, "id"), s(m, "code"));
                d.addProperty("rate", l(m, "rate"));
                d.addProperty("unit", s(m, "unit"));
                data3.add(d);
            }
            if (plots.isEmpty()) return fail(404, "No plot assigned");
        }
        List<JsonObject> help = db.where("helpLinks", x -> s(x, "audience").equals(audience));
        String helpLink = help.isEmpty() ? "" : base + "help/" + l(help.get(0), "id");
        return o("statusCode", 200, "statusMessage", "Login successful", "responseData1", data1, "responseData2", data2,
                "responseData3", data3,
                "responseData4", map(talukas, t -> o("id", l(t, "id"), "districtId", l(t, "districtId"), "taluka", s(t, "name"))),
                "responseData5", map(plots, p -> o("id", l(p, "id"), "district", l(p, "districtId"), "taluka", l(p, "talukaId"),
                        "plotName", s(p, "name"), "typeId", l(p, "plotTypeId"))),
                "responseData6", map(districts, d -> o("id", l(d, "id"), "district", s(d, "name"), "divisionId", l(d, "divisionId"),
                        "stateId", l(d, "stateId"), "helpTitle", help.isEmpty() ? "" : s(help.get(0), "helpTitle"), "helpLink", helpLink)),
                "responseData7", map(talukas, t -> o("id", l(t, "id"), "taluka", s(t, "name"), "districtId", l(t, "districtId"))),
                "responseData8", null,
                "responseData9", map(help, h -> o("id", l(h, "id"), "helpTitle", s(h, "helpTitle"), "helpLink", base + "help/" + l(h, "id"))),
                "responseData10", db.all("checkPosts"),
                "responseData11", s.newSession(uid));
    }

    private static JsonObject user2(JsonObject u, String plotId, long district, long taluka) {
        return blank(o("plotId", plotId, "appId", s(u, "appId"), "userTypeId", l(u, "userTypeId"), "name", s(u, "name"),
                "userTalukaId", taluka, "userDistrictId", district, "userDivisionId", l(u, "divisionId"),
                "userStateId", l(u, "stateId"), "userDesignation", s(u, "designation"), "userDesignationId", l(u, "designationId"),
                "invoiceSettingDistrictId", district), "vehTypeName licenseNumber");
    }

    private static JsonObject district3(JsonObject d, long plotId, String code) {
        return o("id", l(d, "id"), "districtId", l(d, "id"), "district", s(d, "name"), "divisionId", l(d, "divisionId"),
                "plotId", String.valueOf(plotId), "geoInvoiceDistance", d(d, "geoInvoiceDistance"),
                "isApplicableGeoInvoice", l(d, "isApplicableGeoInvoice"), "code", code);
    }

    /** A plot as login's responseData1 item, with the lessee fields the caller reads (plotType: the type id, which the plot screen reads as a number). */
    private static JsonObject loginPlot(Store db, JsonObject p, JsonObject u) {
        JsonObject type = db.get("plotTypes", l(p, "plotTypeId"));
        JsonObject x = J.as(p, "id", "plotId", "plotNo", "longcodeNo", "surveyNo", "surveyNumber", "name", "plotName");
        for (String k : new String[]{"minerals", "receivers", "depots"}) x.remove(k);
        return with(x, "name", s(db.get("licensees", l(p, "ownerId")), "name"), "village", db.name("places", l(p, "villageId")),
                "taluka", db.taluka(p), "district", db.district(p), "plotType", String.valueOf(l(p, "plotTypeId")), "permitType", s(type, "plotType"),
                "isOffice", 0, "userId", l(u, "id"), "token", "", "userTypeId", l(u, "userTypeId"), "stateId", l(u, "stateId"),
                "mineralId", p.getAsJsonArray("minerals").get(0).getAsLong());
    }

    /** A plot as V25's data7 item (IsPaperless and IsReceiver as booleans: the app compares their text with "true"/"false"). */
    private static JsonObject agentPlot(Store db, JsonObject p) {
        return o("Id", l(p, "id"), "Name", s(db.get("licensees", l(p, "ownerId")), "name"), "PlotName", s(p, "name"),
                "PlotNo", s(p, "plotNo"), "District", db.district(p), "Village", db.name("places", l(p, "villageId")),
                "Taluka", db.taluka(p), "DurationFrom", s(p, "durationFrom"), "DurationTo", s(p, "durationTo"),
                "OrderNo", s(p, "orderNo"), "PlotId", l(p, "id"), "Latitude", s(p, "latitude"), "Longitude", s(p, "longitude"),
                "IsPaperless", l(p, "isPaperless") == 1, "BrassFlag", l(p, "brassFlag"), "IsReceiver", l(p, "isReceiver") == 1,
                "ProcessingTypeId", l(p, "processingTypeId"), "ApplicationTypeId", l(p, "applicationTypeId"),
                "Is_eTP_PhotoCompulsory", l(p, "isETPPhotoCompulsory"), "SecondaryTypeId", l(p, "secondaryTypeId"),
                "PlotType", l(p, "plotTypeId"), "PlotReceiverFlagId", l(p, "plotReceiverFlagId"),
                "etpVehiclePhotoFlag", s(p, "etpVehiclePhotoFlag"), "IsUploadExcavation", s(p, "isUploadExcavation"),
                "MineralUnit", s(p, "mineralUnit"));
    }

    /** The plots the user may issue eTPs for. */
    static List<JsonObject> plots(Store db, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        if (u != null && u.has("plots")) for (JsonElement e : u.getAsJsonArray("plots")) l.add(db.get("plots", e.getAsLong()));
        return l;
    }

    /** The receiver plots (stock yards, crushers) a plot may send to. */
    static JsonArray receivers(Store db, JsonObject p) {
        return map(p.getAsJsonArray("receivers"), e -> {
            JsonObject x = db.get("plots", e.getAsLong());
            return o("ReceiverPlotId", l(x, "id"), "ReceiverName", s(x, "name"), "UpdatedDate", "2024-01-01 10:00:00",
                    "ReceiverFlagId", l(x, "plotReceiverFlagId"), "ReceiverFlag", s(db.get("etpTypes", l(x, "plotReceiverFlagId")), "receiverFlag"));
        });
    }

    static EtpServer.Raw page(String title, String text) {
        return new EtpServer.Raw(("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + text + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
