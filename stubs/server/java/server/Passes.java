/*
 * Registers HTTP handlers on an EtpServer that read and write JSON records in a Store, covering
 * eTP issue, listing and paging, receipt at a receiver plot, GPS tracking queries, plot-to-depot
 * trips, photo and video uploads and an HTML print page. generate first checks the plot
 * assignment, any blocks, the lease end, the vehicle and the mineral. If the same vehicle has an
 * unexpired, unreceived eTP, it returns that eTP marked as a repeat. Otherwise it checks barcodes,
 * quantity, distance and plot balance, then stores an invoice numbered 100000 plus its store id.
 * Listing endpoints share view, received, issued and points, and barcodes are checked by book and
 * barcodeError. Validity is two hours plus one per full 20 km, so 45 km gives 4 hours.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.J.*;

/**
 * Part of the server stand-in (stands in for the app's server): eTPs (intra-state, project, inter-state) with
 * their barcode, vehicle, distance and quantity rules, eTP lists, receipt at receiver plots, tracking,
 * plot-to-depot transfers, plot photos, uploads and the print page.
 */
final class Passes {
    static final String SHOWN = "dd-MM-yyyy hh:mm a";

    private Passes() {
    }

    static void routes(EtpServer s) {
        Store db = s.db;
        s.on("/mineral-mapping/brass-flag/validate-plot-and-barcode", r -> {
            String code = r.s("Barcode");
            JsonObject book = book(db, r.l("PlotId"), code);
            String error = book == null ? code + " does not belong to this plot" : barcodeError(db, book, code);
            if (error != null) return rest(o("msg", error, "barcodeQuantity", 0.0, "brassFlag", "0", "brassflag_Barcode", 0));
            return rest(o("msg", "Valid barcode", "barcodeQuantity", d(book, "quantity"), "brassFlag", "1",
                    "brassflag_Barcode", l(db.get("plotOrders", l(book, "plotAssignId")), "brassFlag")));
        });
        s.open("/generate_etp_4_0", r -> generate(s, r, "intra"));
        s.open("/generate_etp_samruddhi_4_0", r -> generate(s, r, "project"));
        s.on("/generate_etp_interstate_5_0", r -> generate(s, r, "inter"));
        s.on("/mineral-mapping/receive_etp/nonrecieveetp", r -> {
            var l = db.where("invoices", x -> l(x, "receiverPlotId") == r.l("PlotId") && received(db, x) == null);
            return o("statusCode", 200, "statusMessage", "Success", "responseData1", String.valueOf(l.size()), "responseData", map(l, x -> {
                JsonObject v = view(db, x);
                return o("invoiceNo", s(x, "invoiceNo"), "invoiceDate", s(v, "timestamp"), "ValidityFrom", s(v, "validityFrom"),
                        "ValidityUpto", s(v, "validityUpto"), "VechileId", s(x, "vehicleId"), "VehicleRegistrationNo", s(x, "regNo"),
                        "DriverName", s(x, "driverName"), "Material", s(v, "material"), "DriverMobileNo", s(x, "driverMobile"));
            }));
        });
        s.on("/mineral-mapping/etp_report/get-parent-etp-details", r -> {
            JsonObject inv = db.first("invoices", x -> s(x, "invoiceNo").equals(r.s("etpNo")));
            if (inv == null) return fail(404, "eTP not found");
            List<JsonObject> family = new ArrayList<>(List.of(inv));
            family.addAll(db.where("invoices", x -> s(x, "parentInvoiceNo").equals(s(inv, "invoiceNo"))));
            return rest(o("responseData1", map(family, x -> o("invoiceNo", s(x, "invoiceNo"),
                            "validityFrom", date(l(x, "validityFrom"), "yyyy-MM-dd'T'HH:mm:ss.SSS"),
                            "validUpto", date(l(x, "validityUpto"), "yyyy-MM-dd'T'HH:mm:ss.SSS"),
                            "district", db.name("districts", l(db.get("plots", l(x, "plotId")), "districtId")))),
                    "responseData2", arr(o("polyline", s(inv, "polyline"), "via", s(inv, "via"))), "responseData3", ""));
        });
        s.on("/vehicle-tracking/tracking-summary/insert-update-etp-summary_v2", r -> {
            JsonObject inv = db.first("invoices", x -> s(x, "invoiceNo").equals(r.s("etpNumber")));
            if (inv == null || received(db, inv) == null) return fail(404, "No received eTP " + r.s("etpNumber"));
            List<JsonObject> points = points(db, s(inv, "regNo"), l(inv, "validityFrom"), l(received(db, inv), "receivedAt"));
            JsonObject sum = db.first("etpSummaries", x -> s(x, "invoiceNo").equals(s(inv, "invoiceNo")));
            if (sum == null) sum = db.add("etpSummaries", o("invoiceNo", s(inv, "invoiceNo")));
            sum.addProperty("points", points.size());
            sum.addProperty("updatedAt", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            db.save();
            return rest("Summary updated: " + points.size() + " tracking points");
        });
        s.on("/mineral-mapping/etp_report/getallinvoicedetails", r -> {
            long from = parse(r.s("from"), "yyyy-MM-dd HH:mm:ss"), to = parse(r.s("to"), "yyyy-MM-dd HH:mm:ss");
            var l = db.where("invoices", x -> (r.l("PlotId") == 0 || l(x, "plotId") == r.l("PlotId"))
                    && (from == 0 || l(x, "createdAt") >= from) && (to == 0 || l(x, "createdAt") <= to + 60_000));
            long size = Math.max(1, r.l("pagesize")), page = Math.max(1, r.l("pageno")), pages = (l.size() + size - 1) / size;
            return rest(o("responseData1", map(l.subList((int) Math.min(l.size(), (page - 1) * size), (int) Math.min(l.size(), page * size)),
                    x -> view(db, x)), "responseData2", o("pageCount", String.valueOf(pages), "pageNo", String.valueOf(page), "totalPages", pages)));
        });
        s.on("/vehicle-tracking/vehicle-list/get-vehicles-tracking-list-for-invoice-tab", r -> {
            String no = reg(r.s("VehicleNo")), inv = r.s("InvoiceNo");
            var l = db.where("invoices", x -> !no.isEmpty() && s(x, "regNo").equals(no) || !inv.isEmpty() && s(x, "invoiceNo").equals(inv));
            JsonArray data = new JsonArray();
            for (JsonObject x : l) {
                JsonObject v = view(db, x);
                v.addProperty("rowNumber", data.size() + 1);
                data.add(v);
            }
            JsonObject veh = l.isEmpty() ? null : db.get("vehicles", l(l.get(0), "vehicleId"));
            return o("statusCode", 200, "statusMessage", "Success", "responseData", o("pageno", 1, "pageCount", 1,
                            "totalCount", String.valueOf(l.size()), "data", data, "data1", ""),
                    "responseData1", veh == null ? new JsonArray() : arr(o("vehicleId", l(veh, "id"), "vehicle", s(veh, "regNo"),
                            "vehicleOwner", s(veh, "ownerName"), "capacity", l(veh, "capacity"), "vehicleOwnerMobNo", s(veh, "mobileNo"))));
        });
        s.on("/vehicle-tracking/tracking/get-vehicle-tracking-with-vehicle-status", r -> rest(points(db,
                reg(r.s("vehicleNumber")), when(r.s("fromDate")), when(r.s("toDate")))));
        s.on("/vehicle-tracking/call-center/get-vehicle-details-by-vehicleno-callcenter", r -> {
            List<JsonObject> p = points(db, reg(r.s("VehicleNumber")), 0, Long.MAX_VALUE);
            if (p.isEmpty()) return fail(404, "No position");
            JsonObject last = p.get(p.size() - 1);
            return rest(arr(o("latitude", d(last, "latitude"), "longitude", d(last, "longitude"), "date", s(last, "date"))));
        });
        s.on("/mineral-mapping/receive-material/get-receiver-invoice-details", r -> {
            String key = r.s("VehicleNo").trim();
            var l = db.where("invoices", x -> l(x, "receiverPlotId") == r.l("R_PlotId") && received(db, x) == null
                    && (x.getAsJsonArray("barcodes").toString().contains('"' + key + '"') || s(x, "regNo").equalsIgnoreCase(key)
                    || s(x, "invoiceNo").equals(key)));
            return l.isEmpty() ? fail(404, "No eTP for " + key) : rest(map(l, x -> view(db, x)));
        });
        s.on("/mineral-mapping/receive-material/save-update-receive-material", r -> {
            JsonObject inv = db.first("invoices", x -> s(x, "invoiceNo").equals(r.s("invoiceNo")) && l(x, "receiverPlotId") == r.l("r_PlotId"));
            if (inv == null) return fail(404, "eTP not addressed to this plot");
            if (received(db, inv) != null) return fail(409, "eTP " + s(inv, "invoiceNo") + " already received");
            JsonObject plot = db.get("plots", r.l("r_PlotId"));
            double km = km(d(plot, "latitude"), d(plot, "longitude"), r.d("r_Latitude"), r.d("r_Longitude"));
            db.add("receipts", o("invoiceNo", s(inv, "invoiceNo"), "receiverPlotId", r.l("r_PlotId"), "userId", r.l("r_UserId"),
                    "latitude", r.s("r_Latitude"), "longitude", r.s("r_Longitude"), "vehicleId", r.l("vehicleId"),
                    "imagePath", r.s("recevieImagePath"), "receivedAt", System.currentTimeMillis(),
                    "geofence", d(plot, "geoInvoiceDistance") == 0 || km <= d(plot, "geoInvoiceDistance") ? 1 : 0));
            return o("statusCode", 200, "statusMessage", "Success", "responseData", "eTP " + s(inv, "invoiceNo") + " received");
        });
        s.on("/getsecondaryreceiveinvoice_1_7", r -> {
            List<JsonObject> l = new ArrayList<>(db.where("receipts", x -> l(x, "receiverPlotId") == r.l("plotid")));
            java.util.Collections.reverse(l);
            return asmx(l.isEmpty() ? arr(new JsonObject()) : map(l, x -> {
                JsonObject inv = db.first("invoices", i -> s(i, "invoiceNo").equals(s(x, "invoiceNo"))), v = view(db, inv);
                return o("InvoiceNo", s(inv, "invoiceNo"), "ReceiveDate", date(l(x, "receivedAt"), SHOWN), "VehicleNo", s(inv, "regNo"),
                        "VehicleOwner", s(v, "vehicalOwner"), "VehicleOwnerMobileNo", s(v, "ownerMobileNo"), "DriverName", s(inv, "driverName"),
                        "DriverMobileNo", s(inv, "driverMobile"), "Destination", s(inv, "destination"), "Distance", s(v, "distance"),
                        "Quantity", s(inv, "quantity"), "ValidityFrom", s(v, "validityFrom"), "ValidityUpto", s(v, "validityUpto"),
                        "Barcode", String.join(", ", codes(inv)), "Material", s(v, "material"), "MaterialUnit", s(v, "materialUnit"),
                        "IsValidatedPlotGeofence_GPS", s(x, "geofence"));
            }));
        });
        s.on("/getinvoicedetails_billingagent_1_7", r -> {
            String code = r.s("Barcode"), no = reg(r.s("VehicleNo"));
            JsonObject inv = db.last("invoices", x -> (r.l("PlotId") == 0 || l(x, "plotId") == r.l("PlotId"))
                    && (!code.isEmpty() && codes(x).contains(code) || !no.isEmpty() && s(x, "regNo").equals(no)));
            if (inv == null) return invalid("No eTP found");
            JsonObject v = view(db, inv);
            return asmx(arr(o("IsSuccess", true, "InvoiceNo", s(inv, "invoiceNo"), "PlotName", s(v, "plotName"), "PlotAddress", s(v, "plotAddress"),
                    "DriverMobileNo", s(inv, "driverMobile"), "Vehicle", s(inv, "regNo"), "Destination", s(inv, "destination"),
                    "Distance", s(v, "distance"), "Quantity", s(inv, "quantity"), "ValidityFrom", s(v, "validityFrom"),
                    "ValidityUpto", s(v, "validityUpto"), "Material", s(v, "material"), "Barcode", String.join(",", codes(inv)))));
        });
        s.on("/getissuedbook_1_7", r -> {
            var l = db.where("barcodeBooks", x -> l(x, "plotId") == r.l("PlotId"));
            return l.isEmpty() ? invalid("No barcode book issued") : asmx(map(l, x -> o("IsSuccess", true, "BookNo", s(x, "bookNo"),
                    "FromBarcode", s(x, "from"), "ToBarcode", s(x, "to"), "UsedBarcode", db.where("invoices",
                            i -> codes(i).stream().anyMatch(c -> book(db, l(x, "plotId"), c) == x)).stream().mapToLong(i -> codes(i).size()).sum())));
        });
        s.on("/getinvoiceofparticularplot_1_7", r -> {
            List<JsonObject> l = new ArrayList<>(db.where("invoices", x -> l(x, "plotId") == r.l("plotid")));
            java.util.Collections.reverse(l);
            return asmx(l.isEmpty() ? arr(new JsonObject()) : map(l, x -> {
                JsonObject v = view(db, x), rec = received(db, x);
                return o("InvoiceNo", s(x, "invoiceNo"), "validfromdate", date(l(x, "validityFrom"), "dd-MM-yyyy"),
                        "validfromtime", date(l(x, "validityFrom"), "HH:mm:ss"), "vehical", s(x, "regNo"), "ownername", s(v, "vehicalOwner"),
                        "ownermobileno", s(v, "ownerMobileNo"), "drivername", s(x, "driverName"), "drivermobileno", s(x, "driverMobile"),
                        "Destination", s(x, "destination"), "Distance", s(v, "distance"), "validuotodate", date(l(x, "validityUpto"), "dd-MM-yyyy"),
                        "validuptotime", date(l(x, "validityUpto"), "HH:mm:ss"), "barcode", String.join(", ", codes(x)),
                        "Quantity", s(x, "quantity"), "Material", s(v, "material"), "VehicleId", s(x, "vehicleId"),
                        "ValidityEndFlagId", rec == null ? "0" : "1", "ValidityEndDatetime", rec == null ? "" : date(l(rec, "receivedAt"), SHOWN),
                        "PrintLink", r.base + "etp/print/" + s(x, "invoiceNo"));
            }));
        });
        s.open("/etp/print/*", r -> {
            JsonObject inv = db.first("invoices", x -> r.path.endsWith("/" + s(x, "invoiceNo")));
            if (inv == null) return null;
            JsonObject v = view(db, inv);
            StringBuilder b = new StringBuilder("<table>");
            String[] rows = {"invoiceNo", "eTP no.", "plotName", "Plot", "material", "Mineral", "quantity", "Quantity", "materialUnit", "Unit",
                    "vehical", "Vehicle", "driverName", "Driver", "destination", "Destination", "distance", "Distance (km)",
                    "validityFrom", "Valid from", "validityUpto", "Valid up to", "barcode", "Barcodes"};
            for (int i = 0; i < rows.length; i += 2) b.append("<tr><th>").append(rows[i + 1]).append("</th><td>").append(s(v, rows[i])).append("</td></tr>");
            return Session.page("eTP " + s(inv, "invoiceNo"), b + "</table>");
        });
        s.on("/mineral-project/plot-inventory/get_all_sand_plot", r -> {
            JsonObject p = db.get("plots", r.l("PlotId"));
            return rest(p == null ? new JsonArray() : map(p.getAsJsonArray("depots"),
                    e -> o("plotId", e.getAsLong(), "plotName", db.name("plots", e.getAsLong()))));
        });
        s.on("/mineral-project/plot-inventory/get_vehicle_by_sandplotid", r -> {
            long plot = r.l("PlotId");
            var users = db.where("users", u -> Session.plots(db, u).stream().anyMatch(p -> l(p, "id") == plot
                    || p.getAsJsonArray("depots").toString().matches(".*\\b" + plot + "\\b.*")));
            return rest(map(db.where("vehicles", v -> l(v, "isVerified") == 1 && users.stream().anyMatch(u -> l(u, "id") == l(v, "createdBy"))),
                    v -> o("id", s(v, "id"), "vehicleRegistrationNo", s(v, "regNo"), "ownerName", s(v, "ownerName"),
                            "ownerMobileNo", s(v, "mobileNo"), "driverName", s(v, "driverName"), "driverMobileNo", s(v, "driverNo"),
                            "vehTypeName", db.name("vehicleTypes", l(v, "vehicleTypeId")), "vehicleTypeId", s(v, "vehicleTypeId"),
                            "isBlock", String.valueOf(Vehicles.isTrue(v, "isBlock")))));
        });
        s.on("/mineral-project/plot-inventory/insert_nsp_inwardplotinventory", r -> {
            JsonObject q = db.get("plots", r.l("quarryId")), depot = db.get("plots", r.l("plotId")), v = db.get("vehicles", r.l("vehicleId"));
            if (q == null || depot == null || !q.getAsJsonArray("depots").toString().matches(".*\\b" + l(depot, "id") + "\\b.*"))
                return fail(409, "Depot not linked to this plot");
            if (v == null || l(v, "isVerified") == 0 || Vehicles.isTrue(v, "isBlock")) return fail(409, "Vehicle is blocked or unverified");
            if (r.d("liftingQty") <= 0) return fail(409, "Quantity required");
            if (issued(db, l(q, "id")) + r.d("liftingQty") > d(q, "quantity")) return fail(409, "Plot quantity exhausted");
            long now = System.currentTimeMillis();
            double km = Math.round(km(q, depot) * 10) / 10.0;
            JsonObject m = db.get("minerals", q.getAsJsonArray("minerals").get(0).getAsLong());
            JsonObject t = db.add("transfers", o("isSuccess", true, "msg", "Trip saved", "vehicleNo", s(v, "regNo"), "vehicleId", l(v, "id"),
                    "createdDate", date(now, "yyyy-MM-dd'T'HH:mm:ss"), "validityUpto", date(now + validity(km), "yyyy-MM-dd'T'HH:mm:ss"),
                    "distance", km, "mineralId", l(m, "id"), "material", s(m, "name"), "quarryId", l(q, "id"), "plotId", l(depot, "id"),
                    "destination", s(depot, "name"), "source", s(q, "name"), "liftingQty", r.d("liftingQty"), "driverName", r.s("driverName"),
                    "driverMobile", r.s("number"), "frontTripImage", r.s("frontTripImage"), "backTripImage", r.s("backTripImage"),
                    "createdBy", r.l("createdBy")));
            t.addProperty("tripNo", "TRIP" + (10000 + l(t, "id")));
            db.save();
            return rest(t);
        });
        s.on("/mineral-project/plot-inventory/get_plot_inventry_by_userid", r -> {
            var l = db.where("transfers", x -> l(x, "createdBy") == r.uid());
            return l.isEmpty() ? fail(409, "No transfers found") : rest(l);
        });
        s.on("/mineral-mapping/order-registers/getordersbyplotid/*", r -> rest(map(db.where("plotOrders",
                        x -> r.path.endsWith("/" + l(x, "plotId"))),
                x -> o("id", l(x, "id"), "auctionOrderNo", s(x, "auctionOrderNo"), "durationFrom", s(x, "durationFrom"),
                        "durationTo", s(x, "durationTo"), "quantity", s(x, "quantity")))));
        s.on("/mineral-mapping/uploads/insert-plot-photos", r -> plotPhoto(s, r, "PlotPhotos"));
        s.on("/mineral-mapping/uploads/save-excavated-plot-photos", r -> plotPhoto(s, r, "ExcavationPhotos"));
        s.on("/mineral-mapping/uploads/get-plot-photo", r -> rest(map(db.where("plotPhotos", x -> l(x, "plotId") == r.l("PlotId")
                && (r.l("OrderId") == 0 || l(x, "plotAssignId") == r.l("OrderId"))), x -> o("imagePath", s(x, "imagePath"), "isExcavated", s(x, "isExcavated")))));
        s.on("/mineral-mapping/uploads/upload-photo", r -> {
            Req.Part f = r.files.get("files");
            return f == null ? fail(404, "No file") : photo(s.saveFile(r, f, r.s("DirName").isEmpty() ? "Photos" : r.s("DirName"), r.uid()));
        });
        s.on("/mineral-mapping/uploads/insert-video", r -> {
            Req.Part f = r.files.get("files");
            if (f == null) return fail(404, "No file");
            String url = s.saveFile(r, f, "Videos", r.l("User_ID"));
            db.add("videos", o("userId", r.l("User_ID"), "logId", r.l("Log_ID"), "remark", r.s("Remark"), "latitude", r.s("Latitude"),
                    "longitude", r.s("Longitude"), "uniqueId", r.s("UniquePhotoId"), "uploadType", r.s("UploadType"), "flag", r.s("Flag"), "url", url));
            return photo(url);
        });
    }

    private static JsonObject photo(String url) {
        return o("statusCode", 200, "statusMessage", "File uploaded", "responseData", url);
    }

    private static Object plotPhoto(EtpServer s, Req r, String dir) throws Exception {
        Req.Part f = r.files.get("files");
        if (f == null || s.db.get("plots", r.l("PlotId")) == null) return fail(404, "No file or plot");
        String url = s.saveFile(r, f, dir, r.l("UserId"));
        s.db.add("plotPhotos", o("plotId", r.l("PlotId"), "plotAssignId", r.l("PlotAssignId"), "userId", r.l("UserId"),
                "latitude", r.s("Latitude"), "longitude", r.s("Longitude"), "remark", r.s("Remark"), "isExcavated", r.s("IsExacavated"),
                "imagePath", url, "createdAt", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        return photo(url);
    }

    /** Issues an eTP after the checks the app relies on; answers in the data1 shape of Generate_eTP_*. */
    private static Object generate(EtpServer s, Req r, String kind) {
        Store db = s.db;
        long plotId = r.l("plotid"), now = System.currentTimeMillis();
        JsonObject u = db.get("users", r.l("userid")), p = db.get("plots", plotId), v = db.get("vehicles", r.l("VehicleId"));
        if (p == null || Session.plots(db, u).stream().noneMatch(x -> l(x, "id") == plotId)) return rejected("Plot is not assigned to this user.");
        if (l(p, "isBlocked") == 1 || l(u, "isBlocked") == 1) return rejected("Plot or user is blocked.");
        if (parse(s(p, "durationTo"), "dd-MM-yyyy") + 24 * EtpServer.HOUR < now) return rejected("Plot lease ended on " + s(p, "durationTo") + ".");
        if (v == null) return rejected("Vehicle Not Found.");
        if (Vehicles.isTrue(v, "isBlock") || l(v, "isVerified") == 0) return rejected("Vehicle is blocked or unverified.");
        long mineral = r.l("Materialid");
        if (!p.getAsJsonArray("minerals").toString().matches(".*\\b" + mineral + "\\b.*")) return rejected("Mineral is not allowed on this plot.");
        JsonObject running = db.last("invoices", x -> l(x, "vehicleId") == l(v, "id") && l(x, "validityUpto") > now && received(db, x) == null);
        if (running != null) return asmx(arr(reply(db, running, true)));
        List<String> codes = new ArrayList<>(), errors = new ArrayList<>();
        double fromCodes = 0;
        for (String c : r.s("Barcode").split(",")) {
            if (c.isBlank()) continue;
            codes.add(c.trim());
            JsonObject book = book(db, plotId, c.trim());
            String e = book == null ? c.trim() : barcodeError(db, book, c.trim());
            if (e != null) errors.add(e);
            else fromCodes += d(book, "quantity");
        }
        if (!errors.isEmpty()) return asmx(String.join(",", errors));
        if (codes.isEmpty() && r.l("IsPaperless") == 0) return rejected("Barcode required.");
        double qty = r.l("BrassFlag") == 1 && !codes.isEmpty() ? fromCodes : r.d("Quantity");
        JsonObject type = db.get("vehicleTypes", l(v, "vehicleTypeId"));
        if (qty <= 0) return rejected("Quantity required.");
        if (type != null && qty < d(type, "minInvoiceQuantity"))
            return rejected("Minimum quantity for a " + s(type, "name") + " is " + l(type, "minInvoiceQuantity") + ".");
        JsonObject dest = r.l("ReceiverPlotId") > 0 ? db.get("plots", r.l("ReceiverPlotId")) : db.get("places", r.l("CensusId"));
        if (dest == null) return rejected("Destination not found.");
        List<double[]> line = new ArrayList<>();
        for (String pt : r.s("Polyline").split(",")) {
            String[] xy = pt.trim().split("\\s+");
            if (xy.length == 2) line.add(new double[]{num(xy[1]), num(xy[0])});
        }
        if (line.size() < 2) line = List.of(new double[]{d(p, "latitude"), d(p, "longitude")}, new double[]{d(dest, "latitude"), d(dest, "longitude")});
        double km = 0;
        for (int i = 1; i < line.size(); i++) km += km(line.get(i - 1)[0], line.get(i - 1)[1], line.get(i)[0], line.get(i)[1]);
        if (kind.equals("project") && r.d("Distance") > 0) km = r.d("Distance");
        km = Math.round(km * 10) / 10.0;
        if (type != null && !kind.equals("inter") && km > d(type, "maxInvoiceDistance"))
            return rejected("Distance " + km + " km is beyond the " + l(type, "maxInvoiceDistance") + " km allowed for a " + s(type, "name") + ".");
        double left = d(p, "quantity") - issued(db, plotId);
        if (qty > left) return rejected("Plot quantity exhausted: " + left + " left.");
        StringBuilder poly = new StringBuilder();
        for (double[] pt : line) poly.append(poly.length() == 0 ? "" : ", ").append(pt[1]).append(' ').append(pt[0]);
        JsonObject inv = db.add("invoices", o("kind", kind, "plotId", plotId, "ownerId", l(p, "ownerId"), "userId", l(u, "id"),
                "appId", r.s("AppId"), "vehicleId", l(v, "id"), "regNo", s(v, "regNo"), "materialId", mineral, "quantity", qty,
                "brassFlag", r.l("BrassFlag"), "barcodes", codes, "consumerName", r.s("ConsumerName"), "consumerMobile", r.s("ConsumerMobileNo"),
                "consumerAddress", r.s("CAddress"), "censusId", r.l("CensusId"), "isTown", r.l("IsTown"), "cDistrictId", r.l("C_DistrictId"),
                "cTalukaId", r.l("C_TalukaId"), "receiverFlagId", r.l("ReceiverFlagId"), "receiverPlotId", r.l("ReceiverPlotId"),
                "entryPointDistrictId", r.l("EntryPointDistrictId"), "via", r.s("Via"), "polyline", poly.toString(),
                "driverName", r.s("driverName"), "driverMobile", r.s("driverMob"), "deliveryChallanNo", r.s("DeliveryChallanNo"),
                "frontImage", r.s("VehicleFront_ImagePath"), "sideImage", r.s("VehicleSide_ImagePath"), "challanImage", r.s("DeliveryChallanImagePath"),
                "latitude", r.s("clat"), "longitude", r.s("clong"), "isPaperless", r.l("IsPaperless"), "distance", km,
                "destination", s(dest, "name"), "validityFrom", now, "validityUpto", now + validity(km), "createdAt", now,
                "parentInvoiceNo", ""));
        inv.addProperty("invoiceNo", 100000 + l(inv, "id"));
        db.save();
        return asmx(arr(reply(db, inv, false)));
    }

    private static JsonObject reply(Store db, JsonObject x, boolean repeat) {
        JsonObject p = db.get("plots", l(x, "plotId"));
        double left = d(p, "quantity") - issued(db, l(p, "id"));
        boolean low = left < d(p, "quantity") / 10;
        return o("InvoiceNo", l(x, "invoiceNo"), "ValidityFrom", date(l(x, "validityFrom"), SHOWN), "ValidityUpto", date(l(x, "validityUpto"), SHOWN),
                "Quantity", d(x, "quantity"), "TimeStamp", date(l(x, "createdAt"), SHOWN), "Destination", s(x, "destination"),
                "VehicleNo", s(x, "regNo"), "DriverMobNo", s(x, "driverMobile"), "IsRepeat", repeat ? "True" : "False",
                "Barcode", String.join(",", codes(x)), "Village", s(x, "destination"), "Distance", d(x, "distance"), "IsWarning", low,
                "WarningMessage", low ? "Plot balance is low: " + left + " left." : "", "WarningMobileNos", "", "InvoiceMessageMobileNos", "",
                "InvoiceMessage", "", "NextInvoiceDate", date(l(x, "validityUpto"), SHOWN));
    }

    /** Validity: 2 hours, plus an hour for each 20 km. */
    private static long validity(double km) {
        return (2 + (long) (km / 20)) * EtpServer.HOUR;
    }

    /** Quantity already issued from a plot (eTPs and depot trips). */
    static double issued(Store db, long plotId) {
        return db.where("invoices", x -> l(x, "plotId") == plotId).stream().mapToDouble(x -> d(x, "quantity")).sum()
                + db.where("transfers", x -> l(x, "quarryId") == plotId).stream().mapToDouble(x -> d(x, "liftingQty")).sum();
    }

    static List<String> codes(JsonObject inv) {
        List<String> l = new ArrayList<>();
        if (inv != null) for (JsonElement e : inv.getAsJsonArray("barcodes")) l.add(e.getAsString());
        return l;
    }

    /** The order (plotAssignId) an eTP was issued under: that of its first barcode's book, else the plot's first order. */
    static long order(Store db, JsonObject inv) {
        List<String> c = codes(inv);
        JsonObject b = c.isEmpty() ? null : book(db, l(inv, "plotId"), c.get(0));
        return b != null ? l(b, "plotAssignId") : l(db.first("plotOrders", x -> l(x, "plotId") == l(inv, "plotId")), "id");
    }

    /** The plot's barcode book that holds the barcode, or null. */
    private static JsonObject book(Store db, long plotId, String code) {
        double n = num(code);
        return code.matches("\\d+") ? db.first("barcodeBooks", b -> l(b, "plotId") == plotId && n >= d(b, "from") && n <= d(b, "to")) : null;
    }

    private static String barcodeError(Store db, JsonObject book, String code) {
        if (String.valueOf(book.get("blocked")).contains('"' + code.replaceFirst("^0+", "") + '"')) return code + " block";
        return db.first("invoices", x -> codes(x).contains(code)) != null ? code + " already Used" : null;
    }

    static JsonObject received(Store db, JsonObject inv) {
        return db.first("receipts", x -> s(x, "invoiceNo").equals(s(inv, "invoiceNo")));
    }

    /** Stored GPS points of a vehicle between two times, oldest first. */
    static List<JsonObject> points(Store db, String regNo, long from, long to) {
        List<JsonObject> l = new ArrayList<>(db.where("gpsPoints", x -> s(x, "vehicleNo").replaceAll("[^A-Za-z0-9]", "").equalsIgnoreCase(regNo)
                && when(s(x, "date")) >= from && when(s(x, "date")) <= to));
        l.sort((a, b) -> Long.compare(when(s(a, "date")), when(s(b, "date"))));
        return l;
    }

    private static long when(String date) {
        return parse(date, "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", SHOWN);
    }

    /** An eTP with its plot, vehicle and mineral, flat, under the keys the eTP lists read. */
    static JsonObject view(Store db, JsonObject x) {
        JsonObject p = db.get("plots", l(x, "plotId")), v = db.get("vehicles", l(x, "vehicleId")), m = db.get("minerals", l(x, "materialId"));
        JsonObject owner = db.get("licensees", l(p, "ownerId")), dest = l(x, "receiverPlotId") > 0 ? db.get("plots", l(x, "receiverPlotId")) : db.get("places", l(x, "censusId"));
        String from = date(l(x, "validityFrom"), SHOWN), upto = date(l(x, "validityUpto"), SHOWN);
        return o("invoiceNo", s(x, "invoiceNo"), "quantity", s(x, "quantity"), "plotId", s(p, "id"), "plotno", s(p, "plotNo"),
                "plotName", s(p, "name"), "plotAddress", s(p, "address"), "plotType", s(db.get("plotTypes", l(p, "plotTypeId")), "plotType"),
                "plotTypeId", s(p, "plotTypeId"), "orderNo", s(p, "orderNo"), "orderNo1", s(p, "orderNo"), "durationFrom", s(p, "durationFrom"),
                "durationTo", s(p, "durationTo"), "ownerName", s(owner, "name"), "plotOwnerName", s(owner, "name"),
                "plotOwnerMobileNo", s(owner, "mobileNo1"), "plotOwnerAddress", s(owner, "address"), "plotDurationFrom", s(p, "durationFrom"),
                "plotDurationTo", s(p, "durationTo"), "districtId", s(p, "districtId"), "district", db.district(p),
                "talukaId", s(p, "talukaId"), "taluka", db.taluka(p), "division", db.name("divisions", 1),
                "vehical", s(x, "regNo"), "vehicle", s(x, "regNo"), "vehicleNo", s(x, "regNo"), "oldVehical", s(v, "oldVehNo1") + s(v, "oldVehNo2"),
                "vechileId", s(x, "vehicleId"), "vehicleId", s(x, "vehicleId"), "vehicalOwner", s(v, "ownerName"), "ownerMobileNo", s(v, "mobileNo"),
                "transporterMobileNo", s(v, "transporterMobileNo"), "capacity", s(v, "capacity"), "vehicleTypeId", s(v, "vehicleTypeId"),
                "vehTypeName", db.name("vehicleTypes", l(v, "vehicleTypeId")), "deviceId", s(v, "deviceId"),
                "driverName", s(x, "driverName"), "driverMobNo", s(x, "driverMobile"), "driverMobileNo", s(x, "driverMobile"),
                "materialId", s(x, "materialId"), "material", s(m, "name"), "materialUnit", s(m, "unit"), "userName", db.name("users", l(x, "userId")),
                "user1", db.name("users", l(x, "userId")), "userMobileNo", s(db.get("users", l(x, "userId")), "mobile"),
                "consumerName", s(x, "consumerName"), "consumerMobileNo", s(x, "consumerMobile"), "receiverFlagId", s(x, "receiverFlagId"),
                "receiverFlag", s(db.get("etpTypes", l(x, "receiverFlagId")), "receiverFlag"), "r_PlotId", s(x, "receiverPlotId"),
                "deliveryChallanNo", s(x, "deliveryChallanNo"), "deliveryChallanImagePath", s(x, "challanImage"),
                "destination", s(x, "destination"), "distance", one(d(x, "distance")), "validityFrom", from, "validityUpto", upto,
                "validityOriginalDateTime", upto, "timestamp", date(l(x, "createdAt"), SHOWN), "barcode", String.join(", ", codes(x)),
                "validityEndFlagId", received(db, x) == null ? "0" : "1", "validityOver", l(x, "validityUpto") < System.currentTimeMillis() ? "1" : "0",
                "parentInvoiceNo", s(x, "parentInvoiceNo"), "sourceLat", s(p, "latitude"), "sourceLong", s(p, "longitude"),
                "destiLat", s(dest, "latitude"), "destiLong", s(dest, "longitude"), "isBreakdown", "0",
                "isGprsData", points(db, s(x, "regNo"), l(x, "validityFrom"), l(x, "validityUpto")).isEmpty() ? "0" : "1");
    }
}
