/*
 * Registers handlers on the server for master-data look-ups answered from the store, and for
 * direction and place searches computed from the stored coordinates. The directions handler joins
 * the requested stops with straight legs. It may add one alternative route through the stored
 * place with the smallest detour.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.J.*;

/**
 * Part of the server stand-in (stands in for the app's server): masters from the seed (geography, minerals,
 * vehicle types, plot types and plots, order levels, licensees, land records) and the directions and place
 * look-ups computed from the stored coordinates.
 */
final class Masters {
    private Masters() {
    }

    static void routes(EtpServer s) {
        Store db = s.db;
        s.on("/quarry-types/getquarrytypesbyuseridstateid_v1/*", r -> rest(db.all("orderLevels")));
        s.on("/plot-type/get-plot-assign-data-by-plotid-order-level-id", r -> rest(map(
                db.where("plotOrders", x -> l(x, "plotId") == r.l("PlotId") && l(x, "orderLevelId") == r.l("OrderLevelId")),
                x -> o("id", s(x, "id"), "auctionOrderNo", s(x, "auctionOrderNo"), "brassFlag", s(x, "brassFlag"),
                        "orderLevel", s(db.get("orderLevels", l(x, "orderLevelId")), "orderLevel"), "key", s(x, "id")))));
        s.on("/mineral-mapping/brass-flag/insertupdatebrassflagasync", r -> {
            JsonObject x = db.get("plotOrders", r.l("plotAssignId"));
            if (x == null || l(x, "plotId") != r.l("plotId")) return fail(404, "Order not found");
            if (l(x, "brassFlag") == r.l("brassFlag")) return fail(409, "Brass flag already set");
            x.addProperty("brassFlag", r.l("brassFlag"));
            x.addProperty("modifiedBy", r.l("createdBy"));
            db.save();
            return rest("Saved");
        });
        s.on("/plot-type/getplottypebyuserid", r -> rest(db.all("plotTypes")));
        s.on("/plot-type/getplotbyplottypedistricttaluka_active", r -> rest(map(db.where("plots", x ->
                (r.l("PlotType") == 0 || l(x, "plotTypeId") == r.l("PlotType")) && in(x, r)), x -> plot(db, x))));
        s.on("/plot-type/getplotbyplottypedistricttaluka_v1", r -> rest(map(db.where("plots", x -> l(x, "isReceiver") == 1
                && (l(x, "plotTypeId") == r.l("PlotType") || l(x, "plotReceiverFlagId") == r.l("PlotType")) && in(x, r)
                && l(x, "id") != r.l("PlotId") && (r.l("MaterialId") == 0 || x.getAsJsonArray("minerals").contains(new com.google.gson.JsonPrimitive(r.l("MaterialId"))))),
                x -> plot(db, x))));
        s.on("/mineral-mapping/mineral-master/getallmineral", r -> rest(map(db.all("minerals"),
                x -> o("id", s(x, "id"), "type", s(x, "name"), "key", s(x, "key"), "isDeleted", "false"))));
        s.on("/fine-vehicle-types/getallbyfinevehicletype", r -> rest(map(db.where("fineVehicleTypes",
                        x -> r.l("ParentVehTypeId") == 0 || l(x, "parentVehTypeId") == r.l("ParentVehTypeId")),
                x -> o("fineVehicleTypeId", l(x, "id"), "fineVehTypeName", s(x, "name"), "parentVehTypeId", l(x, "parentVehTypeId"),
                        "vehicleFineRate", l(x, "vehicleFineRate")))));
        s.on("/vehicle-tracking/talnono/vehicle-type", r -> rest(map(db.all("vehicleTypes"),
                x -> o("vehicleTypeId", l(x, "id"), "vehTypeName", s(x, "name")))));
        s.on("/mineral-mapping/vehicle_register/get-vehicle-class", r -> rest(db.all("vehicleClasses")));
        s.on("/mining-transaction/public-login/get-town-village", r -> rest(map(db.where("places", x -> in(x, r)),
                x -> o("id", l(x, "id"), "name", s(x, "name"), "districtId", l(x, "districtId"), "talukaId", l(x, "talukaId"), "stateId", 1))));
        s.on("/plot-type/getlatlong", r -> {
            JsonObject x = db.get("places", r.l("CensusId"));
            return x == null ? fail(404, "Census place not found") : rest(o("latitude", d(x, "latitude"), "longitude", d(x, "longitude")));
        });
        s.on("/lgd-sajja/get-lgd-sajja-details", r -> rest(map(db.where("sajjas", x -> (r.l("SajjaId") == 0 || l(x, "id") == r.l("SajjaId"))
                && (r.l("CircleId") == 0 || l(x, "circleId") == r.l("CircleId")) && in(x, r)), x -> o("id", s(x, "id"),
                "stateId", s(x, "stateId"), "state", db.name("states", l(x, "stateId")), "districtId", s(x, "districtId"),
                "district", db.district(x), "talukaId", s(x, "talukaId"), "taluka", db.taluka(x),
                "circleId", s(x, "circleId"), "circleName", s(x, "circleName"), "m_CircleName", s(x, "circleName"),
                "circleCode_LGD", s(x, "circleCodeLgd"), "sajjaName", s(x, "name"), "m_SajjaName", s(x, "name"),
                "sajjaCode_LGD", s(x, "codeLgd"), "sajjaCode_Eferfar", s(x, "codeEferfar"), "isDeleted", "false",
                "createdDate", "", "createdBy", 0, "modifiedBy", "", "modifiedDate", "", "sdmName", s(x, "sdmName"),
                "tlmName", s(x, "tlmName"), "dsmName", s(x, "dsmName"), "froName", s(x, "froName")))));
        EtpServer.Handler census = r -> {
            long town = r.params.containsKey("IsTown") ? r.l("IsTown") : 2;
            List<JsonObject> l = db.where("places", x -> in(x, r) && (town == 2 || l(x, "isTown") == town)
                    && s(x, "updatedDate").compareTo(r.s(l(x, "isTown") == 1 ? "TownUpdatedDate" : "VillageUpdatedDate")) > 0);
            if (r.s("IsTown").equals("2")) { // the census download: towns, villages and the plot's receiver plots apart
                JsonObject p = db.get("plots", r.l("PlotId"));
                // The app replaces its receiver list with data3, so it gets the whole list once any receiver changed.
                JsonArray receivers = p == null ? new JsonArray() : Session.receivers(db, p);
                boolean changed = false;
                for (JsonElement e : receivers) changed |= s(e.getAsJsonObject(), "UpdatedDate").compareTo(r.s("ReceiverPlotUpdatedDate")) > 0;
                if (!changed) receivers = new JsonArray();
                List<JsonObject> towns = l.stream().filter(x -> l(x, "isTown") == 1).toList(), villages = l.stream().filter(x -> l(x, "isTown") == 0).toList();
                return asmx(towns.isEmpty() ? arr(new JsonObject()) : map(towns, Masters::census),
                        villages.isEmpty() ? arr(new JsonObject()) : map(villages, Masters::census), receivers.isEmpty() ? arr(new JsonObject()) : receivers);
            }
            JsonObject out = asmx(l.isEmpty() ? arr(new JsonObject()) : map(l, Masters::census));
            out.add("TwonName", map(l.stream().filter(x -> l(x, "isTown") == 1).toList(), x -> s(x, "name")));
            return out;
        };
        s.open("/getcensusvillagetowndetails_1_7", census);
        s.open("/userauth/getvillageandtown", census);
        s.open("/get_district_1_7", r -> asmx(map(db.all("districts"), x -> o("District", s(x, "name"), "Id", s(x, "id")))));
        s.open("/get_taluka_1_7", r -> asmx(map(db.where("talukas", x -> r.l("DistrictId") == 0 || l(x, "districtId") == r.l("DistrictId")),
                x -> o("Taluka", s(x, "name"), "DistrictID", s(x, "districtId"), "Id", s(x, "id")))));
        s.on("/mineral-mapping/licensees/getbypanormobile_v1", r -> {
            JsonObject x = db.first("licensees", y -> !r.s("mobileNo").isEmpty() && s(y, "mobileNo1").equals(r.s("mobileNo"))
                    || !r.s("pan").isEmpty() && s(y, "panNo").equalsIgnoreCase(r.s("pan")) || l(y, "id") == r.l("ownerId"));
            if (x == null) return fail(404, "Owner not found");
            JsonObject o = x.deepCopy();
            o.addProperty("district", db.district(x));
            o.addProperty("taluka", db.taluka(x));
            o.addProperty("census", db.name("places", l(x, "censusId")));
            return rest(o);
        });
        s.on("/mineral-project/temporary-proposal/getsatbaradocument", r -> {
            JsonObject v = db.get("places", r.l("VillageId"));
            if (v == null || r.s("SurvayNo").isEmpty()) return fail(404, "No land record");
            return rest(r.base + "documents/satbara/" + l(v, "id") + "?survey=" + URLEncoder.encode(r.s("SurvayNo"), UTF_8));
        });
        s.open("/documents/satbara/*", r -> {
            JsonObject v = db.get("places", (long) num(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (v == null) return null;
            StringBuilder b = new StringBuilder("<p>Village: " + s(v, "name") + ", taluka " + db.taluka(v)
                    + ", district " + db.district(v) + "</p><p>Survey no.: " + r.s("survey") + "</p><ul>");
            for (JsonObject p : db.where("plots", p -> l(p, "villageId") == l(v, "id") && s(p, "surveyNo").equals(r.s("survey"))))
                b.append("<li>").append(s(p, "name")).append(", area ").append(s(p, "area")).append(" ha, holder ")
                        .append(s(db.get("licensees", l(p, "ownerId")), "name")).append("</li>");
            return Session.page("Land record extract", b + "</ul>");
        });
        // Unlike the Google Directions API, which follows the road network, this handler joins the
        // stops with straight great-circle legs. It derives each leg's duration from its length
        // alone, at 90 seconds per km, so a 10 km leg reads "15 mins".
        EtpServer.Handler directions = r -> {
            if (!Crypto.setting("ETP_DIRECTION_KEY").equals(r.s("key")))
                return o("status", "REQUEST_DENIED", "error_message", "The provided API key is invalid.", "routes", new JsonArray());
            List<double[]> stops = new ArrayList<>();
            stops.add(latLng(r.s("origin")));
            // The "via:" prefix is dropped, so a via waypoint here becomes a full stop that splits
            // the route into separate legs, unlike Google, where via points add no leg.
            for (String w : r.s("waypoints").replace("via:", "").split("\\|")) if (!w.isBlank()) stops.add(latLng(w));
            stops.add(latLng(r.s("destination")));
            JsonArray routes = arr(route(stops, ""));
            double[] a = stops.get(0), b = stops.get(stops.size() - 1);
            JsonObject via = db.all("places").stream().filter(x -> km(d(x, "latitude"), d(x, "longitude"), a[0], a[1]) > 1
                            && km(d(x, "latitude"), d(x, "longitude"), b[0], b[1]) > 1)
                    .min((x, y) -> Double.compare(detour(x, a, b), detour(y, a, b))).orElse(null);
            // Google returns alternative routes only when asked with alternatives=true. This stub
            // ignores that parameter and adds a second route whenever some place more than 1 km
            // from both ends lengthens the trip by less than half the direct distance.
            if (via != null && detour(via, a, b) < 0.5 * km(a[0], a[1], b[0], b[1])) {
                List<double[]> alt = new ArrayList<>(stops);
                alt.add(alt.size() - 1, new double[]{d(via, "latitude"), d(via, "longitude")});
                routes.add(route(alt, "via " + s(via, "name")));
            }
            return o("status", "OK", "routes", routes);
        };
        s.open("/maps/api/directions/json", directions);
        s.open("/directions/json", directions);
        s.open("/places/search", r -> {
            String q = r.s("query").toLowerCase();
            JsonArray out = new JsonArray();
            for (String t : new String[]{"places", "talukas", "districts"})
                for (JsonObject x : db.where(t, x -> !q.isBlank() && s(x, "name").toLowerCase().contains(q)))
                    out.add(o("placeId", t + "/" + l(x, "id"), "name", s(x, "name"), "address", address(db, t, x),
                            "lat", d(x, "latitude"), "lng", d(x, "longitude")));
            return o("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "results", out);
        });
    }

    /** DistrictId / TalukaId filters; 0 or absent = any. */
    static boolean in(JsonObject x, Req r) {
        return (r.l("DistrictId") == 0 || l(x, "districtId") == r.l("DistrictId")) && (r.l("TalukaId") == 0 || l(x, "talukaId") == r.l("TalukaId"));
    }

    static JsonObject census(JsonObject x) {
        return o("Id", l(x, "id"), "Name", s(x, "name"), "TVCode", s(x, "tvCode"), "UpdatedDate", s(x, "updatedDate"),
                "DistrictId", s(x, "districtId"), "TalukaId", s(x, "talukaId"), "IsTown", l(x, "isTown"),
                "Latitude", s(x, "latitude"), "Longitude", s(x, "longitude"));
    }

    /** A plot as CrusherStockData. */
    static JsonObject plot(Store db, JsonObject x) {
        JsonObject owner = db.get("licensees", l(x, "ownerId"));
        return o("id", s(x, "id"), "plotName", s(x, "name"), "ownerName", s(owner, "name"), "ownerId", s(x, "ownerId"),
                "ownerMobileNumber", s(owner, "mobileNo1"), "plotType", s(db.get("plotTypes", l(x, "plotTypeId")), "plotType"),
                "plotTypeId", s(x, "plotTypeId"), "district", db.district(x), "districtId", s(x, "districtId"),
                "taluka", db.taluka(x), "talukaId", s(x, "talukaId"),
                "latitude", s(x, "latitude"), "longitude", s(x, "longitude"));
    }

    private static String address(Store db, String table, JsonObject x) {
        if (table.equals("districts")) return s(x, "name");
        String d = db.district(x);
        return table.equals("talukas") ? s(x, "name") + ", " + d : s(x, "name") + ", " + db.taluka(x) + ", " + d;
    }

    private static double[] latLng(String v) {
        String[] p = v.split(",");
        return new double[]{num(p[0]), p.length > 1 ? num(p[1]) : 0};
    }

    private static double detour(JsonObject x, double[] a, double[] b) {
        double la = d(x, "latitude"), lo = d(x, "longitude");
        return km(a[0], a[1], la, lo) + km(la, lo, b[0], b[1]) - km(a[0], a[1], b[0], b[1]);
    }

    /** A route along straight legs between the stops, its polyline encoded as Google's. */
    private static JsonObject route(List<double[]> stops, String summary) {
        JsonArray legs = new JsonArray();
        StringBuilder line = new StringBuilder();
        long[] last = {0, 0};
        for (int i = 0; i < stops.size(); i++) {
            double[] p = stops.get(i);
            if (i > 0) {
                double[] q = stops.get(i - 1);
                double km = km(q[0], q[1], p[0], p[1]);
                // Legs carry startLocation and endLocation in camel case and have no steps, where
                // Google's leg objects use start_location, end_location and a steps list.
                legs.add(o("startLocation", o("lat", q[0], "lng", q[1]), "endLocation", o("lat", p[0], "lng", p[1]),
                        "distance", o("text", one(km) + " km", "value", Math.round(km * 1000)),
                        "duration", o("text", Math.round(km * 1.5) + " mins", "value", Math.round(km * 90))));
                for (int k = 1; k <= 10; k++) point(line, last, q[0] + (p[0] - q[0]) * k / 10, q[1] + (p[1] - q[1]) * k / 10);
            } else point(line, last, p[0], p[1]);
        }
        return o("summary", summary, "overview_polyline", o("points", line.toString()), "legs", legs);
    }

    private static void point(StringBuilder b, long[] last, double lat, double lng) {
        long[] v = {Math.round(lat * 1e5), Math.round(lng * 1e5)};
        for (int i = 0; i < 2; i++) {
            long d = v[i] - last[i];
            d = d < 0 ? ~(d << 1) : d << 1;
            while (d >= 0x20) {
                b.append((char) ((0x20 | (d & 0x1f)) + 63));
                d >>= 5;
            }
            b.append((char) (d + 63));
            last[i] = v[i];
        }
    }
}
