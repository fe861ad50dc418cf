package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.J.*;

/**
 * Part of the server stand-in (stands in for the app's server): notifications, vehicle check logs and their
 * RTO fines and transfers, suspicious plots, citizen complaints, illegal plots, panchnamas, visits and
 * inspections, beneficiary returns, and the help-desk complaints with their chat.
 */
final class Officer {
    private Officer() {
    }

    static void routes(EtpServer s) {
        Store db = s.db;
        s.on("/get_appnotification_1_0", r -> {
            List<JsonObject> l = new ArrayList<>(db.where("notifications", x -> l(x, "userId") == r.uid()));
            java.util.Collections.reverse(l);
            // NotificationId is the notification's type, the push codes: 3 = a vehicle to show on the map, 1 = a record to open.
            return o("data", map(l, x -> o("NotificationId", s(x, "vehicleInfo").isEmpty() ? "1" : "3", "Title", s(x, "title"), "Description", s(x, "description"),
                    "NotificationDate", s(x, "date"), "LogId", s(x, "logId"), "Flag", s(x, "flag"), "Sender", "Mining control room",
                    "LatLong", s(x, "latLong"), "VehicleInfo", s(x, "vehicleInfo"))));
        });
        EtpServer.Handler check = r -> {
            String trip = r.s("tripNo"), typed = r.s("state") + r.s("district") + r.s("series") + r.s("number") + r.s("oldState") + r.s("oldNum");
            JsonObject inv = trip.isEmpty() ? db.last("invoices", x -> s(x, "regNo").equals(reg(typed)))
                    : db.first("invoices", x -> s(x, "invoiceNo").equals(trip)), u = db.get("users", r.uid());
            String no = trip.isEmpty() ? reg(typed) : s(inv, "regNo");
            if (no.isEmpty()) return fail(404, trip.isEmpty() ? "Vehicle number required" : "No eTP " + trip);
            long now = System.currentTimeMillis(), by = r.l("checkedThrough");
            boolean closed = inv != null && Passes.received(db, inv) != null, valid = inv != null && !closed && l(inv, "validityUpto") >= now;
            String status = inv == null ? "No eTP" : valid ? "Valid" : closed ? "eTP closed" : "eTP expired";
            String text = inv == null ? "No eTP was issued for vehicle " + no + "." : "eTP " + s(inv, "invoiceNo") + " of vehicle " + no + ", valid "
                    + date(l(inv, "validityFrom"), Passes.SHOWN) + " - " + date(l(inv, "validityUpto"), Passes.SHOWN) + (closed ? ", was received at its destination." : ".");
            List<JsonObject> earlier = new ArrayList<>(db.where("checkLogs", x -> s(x, "vehicleNo").equals(no)));
            java.util.Collections.reverse(earlier);
            JsonObject g = db.add("checkLogs", o("checkType", by, "checkTypeName", by == 1 ? "Vehicle number" : by == 2 ? "eTP number" : "Barcode",
                    "logType", "Monitoring", "vehicleNo", no, "vehicleNoActual", trip.isEmpty() ? typed : no, "invoiceNo", s(inv, "invoiceNo"),
                    "officerUserId", l(u, "id"), "latitude", r.s("clat"), "longitude", r.s("clong"), "location", r.s("location"),
                    "districtId", r.l("logDistrictId") != 0 ? r.l("logDistrictId") : l(u, "districtId"),
                    "talukaId", r.l("logTalukaId") != 0 ? r.l("logTalukaId") : l(u, "talukaId"), "villageId", 0,
                    "materialId", l(inv, "materialId"), "materialQty", d(inv, "quantity"), "date", date(now, "yyyy-MM-dd HH:mm:ss"),
                    "remark", text, "isValid", valid ? 1 : 0, "status", status));
            if (!valid) announce(s, "checkLogs", g);
            JsonObject v = inv == null ? null : Passes.view(db, inv);
            return rest(o("responseData1", arr(o("engtitle", status, "englishmessage", text, "marathititle", status, "marathimessage", text)),
                    "responseData2", valid ? arr(copy(o("tripNo", s(inv, "invoiceNo"), "vehical", no, "plotNo", s(v, "plotno"),
                            "ownerName", s(v, "vehicalOwner"), "driverMobNo", s(v, "driverMobileNo"), "invoiceTimeStamp", s(v, "timestamp"),
                            "type", s(db.get("licensees", l(db.get("plots", l(inv, "plotId")), "ownerId")), "licenseeType")), v,
                            "plotName ownerMobileNo quantity materialId materialUnit destination distance validityFrom validityUpto "
                                    + "durationFrom durationTo orderNo capacity deliveryChallanNo deliveryChallanImagePath talukaId taluka district")) : new JsonArray(),
                    "responseData3", valid ? map(Passes.codes(inv), c -> o("barcode", c)) : new JsonArray(),
                    "responseData5", arr(o("logId", s(g, "id"), "linkLogId", "", "shareMonitoringLink", "", "isPanchanama", 0)),
                    "responseData6", map(earlier, x -> o("logDate", s(x, "date"), "checkedBy", db.name("users", l(x, "officerUserId")),
                            "location", s(x, "latitude") + "," + s(x, "longitude"), "status", s(x, "status")))));
        };
        s.on("/mineral-mapping/monitoring/monitoringbytripvehicleforandroid", check);
        s.on("/mineral-mapping/monitoring/monitoringbytripnoforandroid", check);
        s.on("/getvehicleinterceptionreport_mob_1_0", r -> {
            JsonObject g = db.get("checkLogs", r.l("logid"));
            if (g == null) return o("data", new JsonArray(), "photo", arr(new JsonObject()));
            JsonObject inv = db.first("invoices", x -> s(x, "invoiceNo").equals(s(g, "invoiceNo")));
            JsonObject v = inv == null ? new JsonObject() : Passes.view(db, inv), off = db.get("users", l(g, "officerUserId"));
            JsonObject veh = db.first("vehicles", x -> s(x, "regNo").equals(s(g, "vehicleNo")));
            double qty = d(inv, "quantity"), total = d(g, "materialQty");
            return o("data", arr(o("ValidityUpto", s(v, "validityUpto"), "PlotOwnerName", s(v, "ownerName"), "AuctionOrderNo", s(v, "orderNo"),
                    "ValidityFrom", s(v, "validityFrom"), "plotname", s(v, "plotName"), "Designation", s(off, "designation"),
                    "OfficerTaluka", db.taluka(off), "OfficerDistrict", db.district(off),
                    "taluka", db.taluka(g), "District", db.district(g),
                    "vehicleno", s(g, "vehicleNo"), "VehicleOwnerMobNo", s(veh, "mobileNo"), "DriverMobileNo", s(v, "driverMobileNo"),
                    "VehicleOwnerName", s(veh, "ownerName"), "Destination", s(v, "destination"), "Distance", s(v, "distance"),
                    "MaterialQty", one(total), "invoiceno", s(g, "invoiceNo"), "MaterialUnit", s(v, "materialUnit").isEmpty() ? "Brass" : s(v, "materialUnit"),
                    "Material", db.name("minerals", l(g, "materialId")), "OfficerName", s(off, "name"), "OfficerMob", s(off, "mobile"),
                    "logid", s(g, "id"), "BarcodeNo", s(v, "barcode").replace(" ", ""), "Ramark", s(g, "remark"),
                    "VehicleNo_Actual", s(g, "vehicleNoActual"), "OverloadQty", one(Math.max(0, total - qty)), "InvoiceQty", one(qty),
                    "InvoiceQty_Valid", one(Math.min(qty, total)), "VehicleCapacity", s(veh, "capacity"), "TotalQtyInVehicle", one(total),
                    "ADriverMobileNo", s(g, "driverMobile"), "AOwnerMobileNo", s(veh, "mobileNo"), "AOwnerName", s(veh, "ownerName"))),
                    "photo", photos(db.where("checkLogPhotos", x -> l(x, "logId") == l(g, "id")), "url"));
        });
        s.on("/getsuspecious_plot_report_mob_1_0", r -> {
            JsonObject x = db.get("suspiciousPlots", r.l("logid"));
            if (x == null) return o("data", new JsonArray(), "photo", arr(new JsonObject()));
            JsonArray photos = new JsonArray();
            for (JsonElement e : x.getAsJsonArray("photos")) photos.add(o("ImagePath", e.getAsString()));
            return o("data", arr(o("District", db.district(x), "taluka", db.taluka(x),
                    "Village", s(x, "census"), "Material", db.name("minerals", l(x, "materialId")), "Remark", s(x, "remark"),
                    "latitude", s(x, "latitude"), "longitude", s(x, "longitude"))), "photo", photos.isEmpty() ? arr(new JsonObject()) : photos);
        });
        s.on("/mineral-mapping/complaint/save-complaint_v1", r -> {
            JsonObject u = db.get("users", r.l("ComplaintFrom")), c = r.l("Id") == 0 ? null : db.get("helpdeskComplaints", r.l("Id"));
            if (u == null || r.s("Message").isBlank() || r.l("Id") != 0 && c == null) return fail(409, "Complaint not saved");
            if (c == null) c = db.add("helpdeskComplaints", o("userId", l(u, "id"), "subject", r.s("Subject"), "status", "1",
                    "createdDate", r.s("ComplaintDate")));
            long id = l(c, "id");
            JsonObject m = db.add("complaintMessages", o("complaintId", id, "message", r.s("Message"), "fromUser", "1",
                    "sender", s(u, "name"), "date", r.s("ComplaintDate"), "imagePath", r.s("ImagePath")));
            return o("statusCode", 200, "statusMessage", "Complaint saved", "responseData", o("complaintId", String.valueOf(id),
                    "complaintStatus", s(c, "status"), "complaintTransactionId", s(m, "id"), "imagePath", r.s("ImagePath"),
                    "complaintTypeId", "1", "complaintType", "Help desk", "status", s(c, "status")));
        });
        s.on("/getcomplaintchat_1_7", r -> {
            JsonObject c = db.get("helpdeskComplaints", r.l("ComplaintId"));
            if (c == null) return asmx(arr(o("ComplaintId", "0")));
            List<String> known = List.of(r.s("ComplaintTransactionId").split(","));
            return asmx(map(db.where("complaintMessages", x -> l(x, "complaintId") == l(c, "id") && !known.contains(s(x, "id"))),
                    x -> o("ComplaintId", s(c, "id"), "ComplaintTransactionId", s(x, "id"), "Message", s(x, "message"),
                            "Complainter", s(x, "fromUser"), "ComplaintDate", s(x, "date"), "Sender", s(x, "sender"),
                            "Status", s(c, "status"), "ImagePath", s(x, "imagePath"))));
        });
        s.on("/receiptchecking_1_7", r -> {
            String code = r.s("barcode");
            JsonObject book = db.first("barcodeBooks", b -> s(b, "bookNo").equalsIgnoreCase(r.s("bookno")) && code.matches("\\d+")
                    && num(code) >= d(b, "from") && num(code) <= d(b, "to"));
            boolean ok = book != null && (r.s("receiptno").isEmpty()
                    || db.first("invoices", x -> s(x, "invoiceNo").equals(r.s("receiptno")) && Passes.codes(x).contains(code)) != null);
            return o("receipt", ok ? "Valid" : "Invalid");
        });
        s.on("/getrtoandpoliceinvalidvehicles_1_7", r -> {
            var logs = db.where("checkLogs", x -> l(x, "isValid") == 0 && Masters.in(x, r)
                    && (r.l("Flag") == 1 ? !x.has("rtoAction") : l(x, "transferredToUserId") == 0));
            return asmx(logs.isEmpty() ? arr(new JsonObject()) : map(logs, x -> {
                        JsonObject v = db.first("vehicles", y -> s(y, "regNo").equals(s(x, "vehicleNo")));
                        return o("VehicleNo", s(x, "vehicleNo"), "OwnerName", s(v, "ownerName"), "OwnerMobileNo", s(v, "mobileNo"), "Logid", s(x, "id"));
                    }),
                    map(db.where("users", u -> l(u, "isOffice") == 1 && (l(u, "userTypeId") == 2 || l(u, "userTypeId") == 3)
                                    && l(u, "id") != r.uid() && (r.l("DistrictId") == 0 || l(u, "districtId") == r.l("DistrictId"))),
                            u -> o("Name", s(u, "name"), "MobileNo1", s(u, "mobile"), "Designation", s(u, "designation"), "Id", s(u, "id"))));
        });
        s.on("/savertoactiontaken_1_7", r -> {
            JsonObject g = db.get("checkLogs", r.l("logid"));
            if (g == null || g.has("rtoAction") || r.s("ChallanNo").isEmpty()) return o("id", "0");
            g.add("rtoAction", o("challanNo", r.s("ChallanNo"), "amount", r.s("ChallanAmount"), "date", r.s("ChallanDate"),
                    "details", r.s("Details"), "createdBy", r.l("CreatedBy")));
            db.save();
            return o("id", "1");
        });
        s.on("/savetransfertorevenueuser_1_7", r -> {
            JsonObject to = db.get("users", r.l("TransferToUserId"));
            int n = 0;
            for (String id : r.s("logid").split(",")) {
                JsonObject g = id.isBlank() || to == null ? null : db.get("checkLogs", (long) num(id));
                if (g == null || l(g, "transferredToUserId") != 0) continue;
                g.addProperty("transferredToUserId", l(to, "id"));
                g.addProperty("transferredBy", r.l("CreatedBy"));
                s.notify(l(to, "id"), "Case transferred", "Vehicle " + s(g, "vehicleNo") + " was transferred to you for action.",
                        l(g, "id"), 1, s(g, "latitude") + "," + s(g, "longitude"), vehicleInfo(db, g));
                n++;
            }
            db.save();
            return o("id", n > 0 ? "1" : "0");
        });
        s.on("/mineral-mapping/monitoring/getallsuspeciousplotdetailsbyid", r -> {
            JsonObject u = db.get("users", r.uid());
            var l = db.where("suspiciousPlots", x -> (r.l("Id") == 0 || l(x, "id") == r.l("Id")) && Masters.in(x, r)
                    && (l(u, "districtId") == 0 || l(x, "districtId") == l(u, "districtId")));
            return rest(o("pageCount", "1", "pageNo", "1", "totalCount", String.valueOf(l.size()), "data1", "", "data2", "",
                    "dataList", map(l, x -> o("id", l(x, "id"), "district", db.district(x),
                            "taluka", db.taluka(x), "census", s(x, "census"), "plotId", l(x, "plotId"),
                            "latitude", s(x, "latitude"), "longitude", s(x, "longitude"), "date", s(x, "date"), "user_ID", l(x, "userId"),
                            "remark", s(x, "remark"), "photo", x.getAsJsonArray("photos").size() > 0 ? "1" : "0",
                            "imagePath", x.getAsJsonArray("photos").size() > 0 ? x.getAsJsonArray("photos").get(0).getAsString() : ""))));
        });
        s.on("/mineral-mapping/mvigil-action-taken/get-citizen-complaint-list-for-officer", r -> rest(map(db.where("citizenComplaints",
                        x -> s(x, "complaintFor").equalsIgnoreCase(r.s("ComplaintFor")) && Masters.in(x, r)
                                && (r.l("villageId") == 0 || l(x, "villageId") == r.l("villageId"))
                                && (r.l("IsExistPanchanama") == 1) != s(x, "complaintStatus").equals("Pending")),
                x -> complaint(db, x))));
        s.on("/mineral-mapping/mvigil-action-taken/get-citizen-complaint-by-id", r -> {
            JsonObject x = db.get("citizenComplaints", r.l("complaintId"));
            if (x == null) return fail(404, "Complaint not found");
            JsonObject c = complaint(db, x), p = db.first("vehiclePanchnamas", y -> l(y, "logId") == l(x, "logId") && l(x, "logId") > 0);
            c.addProperty("logId", l(x, "logId"));
            c.addProperty("panchanamaId", l(p, "id"));
            c.addProperty("panchnamaDate", s(p, "panchnamaDate"));
            return rest(c);
        });
        s.on("/mineral-mapping/mvigil-action-taken/add-vehicle-complaint-into-log", r -> {
            JsonObject c = db.get("citizenComplaints", r.l("id"));
            if (c == null || !s(c, "complaintStatus").equals("Pending")) return fail(409, "Action already taken on this complaint");
            JsonObject g = db.add("checkLogs", o("checkType", 3, "checkTypeName", "Citizen complaint", "logType", "Complaint",
                    "vehicleNo", reg(r.s("vehicleNo")), "vehicleNoActual", r.s("vehicleNo"),
                    "complaintId", l(c, "id"), "officerUserId", r.l("createdBy"), "latitude", r.s("latitude"), "longitude", r.s("longitude"),
                    "districtId", r.l("districtId"), "talukaId", r.l("talukaId"), "villageId", r.l("villageId"), "materialId", r.l("mineralId"),
                    "date", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "remark", r.s("officerRemark"), "isValid", 0,
                    "invoiceNo", "", "status", "Action taken"));
            c.addProperty("complaintStatus", "In Progress");
            c.addProperty("logId", l(g, "id"));
            db.save();
            return rest(s(g, "id"));
        });
        s.on("/mineral-mapping/mvigil-action-taken/cancel-complaint", r -> {
            JsonObject c = db.get("citizenComplaints", r.l("id"));
            if (c == null || !s(c, "complaintStatus").equals("Pending")) return fail(409, "Complaint is not pending");
            c.addProperty("complaintStatus", "Cancelled");
            c.addProperty("officerRemark", r.s("officerRemark"));
            c.addProperty("modifiedBy", r.l("modifiedBy"));
            if (r.body.has("citizenComplaintDocs")) c.getAsJsonArray("docs").addAll(r.body.getAsJsonArray("citizenComplaintDocs"));
            db.save();
            return rest("Complaint cancelled");
        });
        s.on("/mineral-project/illegal-plot/add-mvigi-plot-visit", r -> {
            long complaint = r.l("complaintId");
            JsonObject c = complaint == 0 ? null : db.get("citizenComplaints", complaint);
            if (complaint != 0 && (c == null || db.first("illegalPlots", x -> l(x, "complaintId") == complaint) != null))
                return fail(409, "Illegal plot already exists for this complaint");
            JsonObject x = r.body.deepCopy();
            x.remove("id");
            JsonObject p = db.add("illegalPlots", x);
            if (c != null) {
                c.addProperty("complaintStatus", "In Progress");
                db.save();
            }
            return rest(s(p, "id"));
        });
        s.on("/mineral-project/illegal-plot/addonlineplotpanchnama", r -> {
            JsonObject p = db.get("illegalPlots", r.l("illigalPlotId"));
            if (p == null) return fail(404, "Illegal plot not found");
            if (db.first("plotPanchnamas", x -> l(x, "illigalPlotId") == l(p, "id")) != null) return fail(409, "Panchnama already exists");
            JsonObject x = r.body.deepCopy();
            x.remove("id");
            db.add("plotPanchnamas", x);
            JsonObject c = db.get("citizenComplaints", l(p, "complaintId"));
            if (c != null) c.addProperty("complaintStatus", "Completed");
            db.save();
            return rest("Panchnama saved");
        });
        s.on("/mineral-project/illegal-plot/get-mvigil-pending- plot-panchnama-list", r -> {
            JsonObject u = db.get("users", r.uid());
            return rest(map(db.where("illegalPlots", x -> l(x, "complaintId") > 0 && (l(u, "districtId") == 0 || l(x, "districtId") == l(u, "districtId"))
                    && (db.first("plotPanchnamas", p -> l(p, "illigalPlotId") == l(x, "id")) != null) == (r.l("IsExistPanchanama") == 1)), x -> illegal(db, r, x)));
        });
        s.on("/mineral-project/illegal-plot/get-pending- plot-onlineplotpanchnama-list-by-userid", r -> rest(map(db.where("illegalPlots",
                x -> l(x, "createdBy") == r.uid() && (db.first("plotPanchnamas", p -> l(p, "illigalPlotId") == l(x, "id")) != null)
                        == (r.l("IsExistPanchanama") == 1)), x -> illegal(db, r, x))));
        s.on("/mineral-mapping/action-taken/addonlinepanchnamarecord_v1", r -> {
            JsonObject g = db.get("checkLogs", r.l("logId"));
            if (g == null) return fail(404, "Check log not found");
            if (db.first("vehiclePanchnamas", x -> l(x, "logId") == l(g, "id")) != null) return fail(409, "Panchnama already exists");
            JsonObject x = r.body.deepCopy();
            x.remove("id");
            db.add("vehiclePanchnamas", x);
            for (String k : new String[]{"isOverloaded", "overloadedQuantity", "vehicleTypeId", "fineVehicleTypeId"}) g.add(k, r.body.get(k));
            g.addProperty("materialQty", r.d("quantity"));
            g.addProperty("driverMobile", r.s("driverMobileNo"));
            JsonObject c = db.get("citizenComplaints", l(g, "complaintId"));
            if (c != null) c.addProperty("complaintStatus", "Completed");
            db.save();
            return rest("Panchnama saved");
        });
        s.on("/mineral-mapping/action-taken/get-all-onlinepanchnama-list-by-userid", r -> rest(map(db.where("checkLogs",
                x -> (l(x, "officerUserId") == r.uid() || l(x, "transferredToUserId") == r.uid())
                        && (db.first("vehiclePanchnamas", p -> l(p, "logId") == l(x, "id")) != null) == (r.l("IsExistPanchanama") == 1)),
                x -> checkLog(db, r, x))));
        EtpServer.Handler visits = r -> {
            var l = db.where("plotVisits", x -> r.l("PlotId") != 0 ? l(x, "plotId") == r.l("PlotId") : l(x, "userId") == r.uid());
            JsonArray photos = new JsonArray();
            for (JsonObject x : l)
                if (x.has("photos")) for (JsonElement e : x.getAsJsonArray("photos")) photos.add(o("imagePath", e.getAsString(), "plotVisitId", s(x, "id")));
            return rest(o("data", l, "data1", photos));
        };
        s.on("/mineral-mapping/plot-order/plot-visit-details", visits);
        s.on("/mineral-mapping/plot-order/plot-visit-details-userid", visits);
        s.on("/mineral-mapping/plot-order/save-plot-visit_v1", r -> {
            JsonObject p = db.get("plots", r.l("plotId")), u = db.get("users", r.uid());
            if (p == null) return fail(404, "Plot not found");
            JsonObject x = r.body.deepCopy();
            x.remove("id");
            x.addProperty("userId", l(u, "id"));
            x.addProperty("officersName", s(u, "name"));
            x.addProperty("plotName", s(p, "name"));
            x.addProperty("district", db.district(p));
            x.addProperty("taluka", db.taluka(p));
            x.addProperty("dateTimes", date(System.currentTimeMillis(), "dd-MM-yyyy hh:mm a"));
            return rest(s(db.add("plotVisits", x), "id"));
        });
        s.on("/mineral-mapping/plot-order/plot-details-by-plotid-survey", r -> {
            JsonObject p = db.get("plots", r.l("PlotId"));
            if (p == null) return fail(404, "Plot not found");
            JsonObject owner = db.get("licensees", l(p, "ownerId"));
            List<String> minerals = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("minerals")) minerals.add(db.name("minerals", e.getAsLong()));
            return rest(o("plot", arr(copy(o("plotName", s(p, "name"), "plotType", s(db.get("plotTypes", l(p, "plotTypeId")), "plotType"),
                            "village", db.name("places", l(p, "villageId")), "taluka", db.taluka(p), "district", db.district(p),
                            "material", String.join(", ", minerals)), p, "id surveyNo address area latitude longitude plotTypeId districtId talukaId")),
                    "lesseHolder", owner == null ? new JsonArray() : arr(copy(o("plotId", s(p, "id"), "plotName", s(p, "name"),
                            "organization", s(owner, "name")), owner, "id name address mobileNo1 emailId organizationType licenseeType")),
                    "orderDetails", map(db.where("plotOrders", x -> l(x, "plotId") == l(p, "id")), x -> o("id", s(x, "id"), "plotAssignId", s(x, "id"),
                            "auctionOrderNo", s(x, "auctionOrderNo"), "durationFrom", s(x, "durationFrom"), "durationTo", s(x, "durationTo"),
                            "allocatedQty", s(x, "quantity"), "quantityUnit", s(p, "mineralUnit"), "material", String.join(", ", minerals),
                            "ownerName", s(owner, "name"), "brassFlag", s(x, "brassFlag"), "demandNoteDetails", new JsonArray(),
                            "liftingQTY", one(db.where("invoices", i -> l(i, "plotId") == l(p, "id") && Passes.order(db, i) == l(x, "id"))
                                    .stream().mapToDouble(i -> d(i, "quantity")).sum()))),
                    "demandNoteDetails", new JsonArray()));
        });
        for (String[] f : new String[][]{{"/plot-inspection_a/getbycriteria", "A"}, {"/plot-inspection_c/getbycriteria_c", "C"}, {"/plot-inspection_c/getbycriteria_d", "D"}})
            s.on(f[0], r -> rest(db.where("inspections", x -> s(x, "form").equals(f[1]) && l(x, "userId") == r.uid()
                    && (r.l("PlotId") == 0 || l(x, "plotId") == r.l("PlotId")))));
        s.on("/mineral-project/beneficiary/getbeneetp", r -> {
            JsonObject b = db.first("beneficiaries", x -> !r.s("AadharNo").isEmpty() && s(x, "aadharNo").equals(r.s("AadharNo"))
                    || !r.s("InvoiceNo").isEmpty() && s(x, "mobileNo").equals(r.s("InvoiceNo")));
            if (b == null) return fail(409, "No record found");
            List<String> returned = new ArrayList<>();
            for (JsonObject x : db.where("beneficiaryReturns", x -> l(x, "consumerId") == l(b, "id"))) returned.addAll(List.of(s(x, "etpNumbers").split(",")));
            return rest(o("id", l(b, "id"), "name", s(b, "name"), "mobileNo", s(b, "mobileNo"), "address", s(b, "address"),
                    "village", s(b, "village"), "aadharCardNo", s(b, "aadharNo"), "statusCode", 0,
                    "allEtpReturns", db.where("beneficiaryReturns", x -> l(x, "consumerId") == l(b, "id")).size(),
                    "etpDetails", map(db.where("invoices", x -> s(x, "consumerMobile").equals(s(b, "mobileNo"))),
                            x -> o("invoiceNo", s(x, "invoiceNo"), "quantity", s(x, "quantity"), "isSeletected", returned.contains(s(x, "invoiceNo")) ? 1 : 0))));
        });
        s.on("/mineral-project/beneficiary/savebeneficiaryreturn", r -> {
            JsonObject b = db.get("beneficiaries", r.l("consumerId"));
            if (b == null || r.s("etpNumbers").isBlank()) return fail(409, "Beneficiary or eTPs missing");
            for (String no : r.s("etpNumbers").split(","))
                if (!no.isBlank() && db.first("invoices", x -> s(x, "invoiceNo").equals(no.trim()) && s(x, "consumerMobile").equals(s(b, "mobileNo"))) == null)
                    return fail(409, "eTP " + no.trim() + " was not issued to this beneficiary");
            JsonObject x = r.body.deepCopy();
            x.remove("id");
            db.add("beneficiaryReturns", x);
            return rest("Return saved");
        });
        s.on("/mineral-project/beneficiary/get-all-beneficiary-returned-etp", r -> {
            String q = r.s("SearchText").toLowerCase();
            var l = db.where("beneficiaryReturns", x -> (r.l("DistrictId") == 0 || l(x, "DistrictId") == r.l("DistrictId"))
                    && (r.l("TalukaId") == 0 || l(x, "TalukaId") == r.l("TalukaId")) && (r.l("CircleId") == 0 || l(x, "CircleId") == r.l("CircleId"))
                    && (r.l("SajjaId") == 0 || l(x, "SajjaId") == r.l("SajjaId"))
                    && (q.isEmpty() || (s(db.get("beneficiaries", l(x, "consumerId")), "name") + s(x, "aadharNo")).toLowerCase().contains(q)));
            return rest(o("responseData1", map(l, x -> {
                JsonObject b = db.get("beneficiaries", l(x, "consumerId"));
                return o("id", l(x, "id"), "beneficiaryName", s(b, "name"), "district", db.name("districts", l(x, "DistrictId")),
                        "taluka", db.name("talukas", l(x, "TalukaId")), "village", s(b, "village"), "aadharNo", s(x, "aadharNo"),
                        "etpCount", l(x, "etpCount"), "receiveDate", s(x, "receiveDate"), "receivedBy", db.name("users", l(x, "receiveBy")),
                        "quantity", d(x, "quantity"), "smsPhoto", s(x, "smsPhoto"), "materialPhoto", s(x, "materialPhoto"),
                        "etpSource", s(x, "recieveThr"), "etpNumbers", s(x, "etpNumbers"), "remark", s(x, "remark"));
            }), "responseData2", o("pageNo", 1, "totalPages", 1, "pageCount", 1)));
        });
        s.on("/insert_photo_log_1_8", r -> {
            Req.Part f = r.files.get("Photo");
            if (f == null || db.get("checkLogs", r.l("log_ID")) == null) return o("id", "0");
            db.add("checkLogPhotos", o("logId", r.l("log_ID"), "url", s.saveFile(r, f, "CheckLogPhotos", r.uid()),
                    "latitude", r.s("lat"), "longitude", r.s("longi"), "remark", r.s("remark"), "imageName", r.s("ImageName")));
            return o("id", "1");
        });
        s.open("/panchnama/*", r -> {
            boolean plot = r.path.contains("/plot/");
            JsonObject p = db.get(plot ? "plotPanchnamas" : "vehiclePanchnamas", (long) num(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (p == null) return null;
            StringBuilder b = new StringBuilder("<table>");
            for (String k : p.keySet())
                if (p.get(k).isJsonPrimitive()) b.append("<tr><th>").append(k).append("</th><td>").append(s(p, k)).append("</td></tr>");
            return Session.page((plot ? "Plot" : "Vehicle") + " panchnama " + s(p, "id"), b + "</table>");
        });
    }

    /** Notifies the officers of the district about a record that arrived through /admin. */
    static void announce(EtpServer s, String table, JsonObject x) {
        boolean complaint = table.equals("citizenComplaints");
        int flag = table.equals("checkLogs") ? 1 : table.equals("suspiciousPlots") ? 2 : s(x, "complaintFor").equalsIgnoreCase("Plot") ? 4 : 3;
        String title = flag == 1 ? "Vehicle check " + s(x, "vehicleNo") : flag == 2 ? "Suspicious plot at " + s(x, "census")
                : "Citizen complaint: " + (flag == 3 ? "vehicle " + s(x, "vehicleNo") : "plot");
        if (complaint && !x.has("docs")) x.add("docs", new JsonArray());
        if (table.equals("suspiciousPlots") && !x.has("photos")) x.add("photos", new JsonArray());
        for (JsonObject u : s.db.where("users", u -> l(u, "isOffice") == 1 && l(u, "id") != l(x, "officerUserId")
                && (l(u, "districtId") == 0 || l(u, "districtId") == l(x, "districtId"))))
            s.notify(l(u, "id"), title, "<p>" + s(x, "remark") + "</p>", l(x, "id"), flag, s(x, "latitude") + "," + s(x, "longitude"),
                    flag == 1 ? vehicleInfo(s.db, x) : "");
        s.db.save();
    }

    private static String vehicleInfo(Store db, JsonObject g) {
        JsonObject v = db.first("vehicles", y -> s(y, "regNo").equals(s(g, "vehicleNo")));
        return String.join(",", s(v, "id"), s(g, "vehicleNo"), s(v, "ownerName"), s(v, "vehicleModel"), s(g, "status"), s(g, "location").replace(',', ' '));
    }

    private static JsonArray photos(List<JsonObject> l, String key) {
        return l.isEmpty() ? arr(new JsonObject()) : map(l, x -> o("ImagePath", s(x, key)));
    }

    private static JsonObject complaint(Store db, JsonObject x) {
        return o("id", s(x, "id"), "complaintFor", s(x, "complaintFor"), "vehicleNo", s(x, "vehicleNo"), "latitude", d(x, "latitude"),
                "longitude", d(x, "longitude"), "districtId", l(x, "districtId"), "talukaId", l(x, "talukaId"), "villageId", l(x, "villageId"),
                "district", db.district(x), "taluka", db.taluka(x),
                "subDivision", "", "villageName", db.name("places", l(x, "villageId")), "remark", s(x, "remark"),
                "complaintStatus", s(x, "complaintStatus"), "createdBy", l(x, "createdBy"), "createdDate", s(x, "createdDate"),
                "mineral", db.name("minerals", l(x, "mineralId")), "mineralId", l(x, "mineralId"), "citizenComplaintDocs", x.get("docs"));
    }

    /** An illegal plot as PendingPlotPanchnamaResponseData. */
    private static JsonObject illegal(Store db, Req r, JsonObject x) {
        JsonObject p = db.first("plotPanchnamas", y -> l(y, "illigalPlotId") == l(x, "id"));
        JsonArray minerals = new JsonArray(), vehicles = new JsonArray();
        if (x.has("illegalPlotMinerals")) for (JsonElement e : x.getAsJsonArray("illegalPlotMinerals")) {
            JsonObject m = J.as(e.getAsJsonObject(), "name", "mineral");
            m.addProperty("illegalPlotId", l(x, "id"));
            minerals.add(m);
        }
        if (x.has("illegalPlotVehicles")) for (JsonElement e : x.getAsJsonArray("illegalPlotVehicles")) {
            JsonObject v = J.as(e.getAsJsonObject(), "vehicleSubTypeName", "fineVehicleTypeName");
            v.addProperty("illegalPlotId", l(x, "id"));
            vehicles.add(v);
        }
        List<String> docs = new ArrayList<>();
        if (x.has("Documents")) for (JsonElement e : x.getAsJsonArray("Documents")) docs.add(s(e.getAsJsonObject(), "docPath"));
        while (docs.size() < 3) docs.add("");
        return copy(blank(o("id", l(x, "id"), "district", db.district(x), "village", db.name("places", l(x, "censusId")),
                "panchnamaDate", s(p, "panchnamaDate"), "panchId", l(p, "id"), "districtId", l(x, "districtId"), "censusId", l(x, "censusId"),
                "isIllegalExcavation", Vehicles.isTrue(x, "isIllegalExcavation"), "isIllegalStock", Vehicles.isTrue(x, "isIllegalStock"),
                "photo1", docs.get(0), "photo2", docs.get(1), "photo3", docs.get(2), "plotId", l(x, "plotId"), "talukaId", l(x, "talukaId"),
                "taluka", db.taluka(x), "plotName", s(x, "PlotLoaction"), "plotType", s(x, "PlotLoaction"), "illegalPlotDate", s(x, "createdDate"),
                "panchnamaPdfURL", r.base + "panchnama/plot/" + l(p, "id") + "?id=", "illegalQty", d(x, "totalQuantity"),
                "illegalPlotMinerals", minerals, "illegalPlotVehiclesmodels", vehicles), "dscNoticePath"), x, "department plotOwnership "
                + "surveyNo plotOwner ownerMobileNo suctionPump boat excavationMachinary otherEquipment remark latitude longitude "
                + "excavationPersonName excavationPersonMobile");
    }

    /** A check log as PendingOnlinePanchnameModel. */
    private static JsonObject checkLog(Store db, Req r, JsonObject x) {
        JsonObject p = db.first("vehiclePanchnamas", y -> l(y, "logId") == l(x, "id")), off = db.get("users", l(x, "officerUserId"));
        JsonObject v = db.first("vehicles", y -> s(y, "regNo").equals(s(x, "vehicleNo"))), inv = db.first("invoices", y -> s(y, "invoiceNo").equals(s(x, "invoiceNo")));
        return blank(o("logId", s(x, "id"), "plotId", l(inv, "plotId"), "checkType", l(x, "checkType"), "checkTypeName", s(x, "checkTypeName"),
                "latitude", s(x, "latitude"), "longitude", s(x, "longitude"), "logTalukaId", l(x, "talukaId"), "taluka", db.taluka(x),
                "plotName", db.name("plots", l(inv, "plotId")), "invoiceNo", s(x, "invoiceNo"), "vehicleNo_Actual", s(x, "vehicleNoActual"),
                "ownerName", s(v, "ownerName"), "ownerMobileNo", s(v, "mobileNo"), "driverName", s(v, "driverName"), "driverMobileNo", s(v, "driverNo"),
                "date", s(x, "date"), "checkedby", s(off, "name"), "englishMessage", s(x, "remark"), "status", s(x, "status"), "caseId", l(x, "id"),
                "materialQty", s(x, "materialQty"), "materialId", s(x, "materialId"), "vehicleno", s(x, "vehicleNo"),
                "isOverloaded", Vehicles.isTrue(x, "isOverloaded"), "overloadQty", s(x, "overloadedQuantity"), "invoiceQty", s(inv, "quantity"),
                "districtId", s(x, "districtId"), "talukaId", l(x, "talukaId"), "village", db.name("places", l(x, "villageId")),
                "mineral", db.name("minerals", l(x, "materialId")), "materialUnit", s(db.get("minerals", l(x, "materialId")), "unit"),
                "vehicleTypeId", l(v, "vehicleTypeId"), "vehTypeName", db.name("vehicleTypes", l(v, "vehicleTypeId")),
                "fineVehTypeName", db.name("fineVehicleTypes", l(v, "fineVehicleTypeId")), "officerName", s(off, "name"),
                "officerDistrictId", l(off, "districtId"), "officerTalukaId", l(off, "talukaId"), "officerDesignationId", l(off, "designationId"),
                "officerDesignation", s(off, "designation"), "panchId", s(p, "id"), "panchnamaPdfURL", r.base + "panchnama/vehicle/" + s(p, "id") + "?id="),
                "plotType vehicleOwnerId address licenseNo isBlock gpsFitted barcode dateLog location mobileNo englishTitle caseNo invoiceQty_Valid "
                        + "divisionId linkCount logType logDriverMobNo fineVehicleTypeName illegalQty officerDistrict officerTaluka officerSubDivision "
                        + "userType subUserTypeName officerDivision isValidCase validCaseRemark validCaseDocument caseCloseby caseClosedate "
                        + "caseClosebyName panchLogId panchNoticeLogId isBayan dscNoticePath tripNo fineVehicleTypeId isNSPPlotInventory");
    }
}
