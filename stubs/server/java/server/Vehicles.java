package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.J.*;

/**
 * Part of the server stand-in (stands in for the app's server): vehicle owners' OTPs, the registration
 * record look-up (from the seeded registration-authority records), vehicle registration, verification and
 * the vehicle look-ups of the eTP screens.
 */
final class Vehicles {
    private Vehicles() {
    }

    static void routes(EtpServer s) {
        Store db = s.db;
        s.on("/mineral-mapping/otp-trans", r -> {
            if (r.s("mobileNo").length() != 10) return fail(409, "Invalid mobile number");
            if (r.s("otp").isEmpty()) {
                s.sendOtp(r.s("mobileNo"), r.s("pageName"));
                return o("statusCode", 200, "statusMessage", "OTP sent", "responseData", 1);
            }
            return s.otpValid(r.s("mobileNo"), r.s("pageName"), r.s("otp")) ? rest(1) : fail(409, "Invalid OTP");
        });
        s.on("/mineral-mapping/otp-trans/verifyotp", r ->
                s.otpValid(r.s("mobileNo"), r.s("pageName"), r.s("otp")) ? rest(1) : fail(409, "Invalid OTP"));
        s.on("/mineral-mapping/vehicle_owner_registration/get-vehicle-ownerby-mobileno", r -> {
            JsonObject x = db.first("vehicleOwners", y -> s(y, "mobileNo").equals(r.s("MobileNo")));
            return x == null ? fail(404, "Owner not found") : rest(arr(owner(db, x)));
        });
        s.on("/mineral-mapping/vehicle_register/getvehicledetails_vahan", r -> {
            String no = reg(r.s("VehicleNumber"));
            JsonObject v = db.first("vehicles", x -> s(x, "regNo").equals(no)), rc = db.first("vahan", x -> s(x, "rcRegnNo").equals(no));
            if (v == null && rc == null) return fail(404, "No registration record for " + no);
            return o("statusCode", 200, "statusMessage", "Success", "responseData", arr(details(db, v, rc, no)));
        });
        s.on("/mineral-mapping/vehicle_register/saveupdatevehicleregister_vahan_v1", r -> {
            String no = regNo(r.body);
            if (no.length() < 4) return fail(409, "Vehicle number required");
            JsonObject same = db.first("vehicles", x -> s(x, "regNo").equals(no));
            JsonObject v = r.s("flag").equalsIgnoreCase("u") ? db.get("vehicles", r.l("vehRegId")) : null;
            if (r.s("flag").equalsIgnoreCase("u") ? v == null : same != null)
                return fail(409, v == null && same != null ? "Vehicle already registered" : "Vehicle not found");
            JsonObject owner = db.first("vehicleOwners", x -> s(x, "mobileNo").equals(r.s("mobileNo")));
            if (owner == null) owner = db.add("vehicleOwners", o("name", r.s("ownerName"), "mobileNo", r.s("mobileNo"),
                    "address", r.s("address"), "stateId", r.l("ownerStateId"), "districtId", r.l("ownerDistrictId"), "emailId", "", "gstNo", ""));
            JsonObject x = r.body.deepCopy();
            x.remove("vehRegId");
            x.remove("otp");
            x.addProperty("regNo", no);
            x.addProperty("vehicleOwnerId", l(owner, "id"));
            x.addProperty("isVerified", s.otpValid(r.s("mobileNo"), "Vehicle_Reg", r.s("otp")) ? 1 : 0);
            if (v == null) {
                x.addProperty("isBlock", false);
                x.addProperty("createdAt", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                v = db.add("vehicles", x);
            } else {
                for (String k : x.keySet()) v.add(k, x.get(k));
                db.save();
            }
            return o("statusCode", 200, "statusMessage", "Vehicle saved: " + no, "responseData", s(v, "id"));
        });
        s.on("/getvehiclelist_unverified_byuserid", r -> {
            var l = db.where("vehicles", x -> l(x, "isVerified") == 0 && l(x, "createdBy") == r.uid());
            return asmx(l.isEmpty() ? arr(new JsonObject()) : map(l, x -> o("Id", s(x, "id"), "State", s(x, "newVehNo1"),
                    "District", s(x, "newVehNo2"), "Series", s(x, "newVehNo3"), "Number", s(x, "newVehNo4"), "OldState", s(x, "oldVehNo1"),
                    "OldNum", s(x, "oldVehNo2"), "OwnerName", s(x, "ownerName"), "OwnerMobileNo", s(x, "mobileNo"))));
        });
        s.on("/vehicle_verify_1_8", r -> {
            JsonObject v = db.get("vehicles", r.l("VehicleId"));
            if (v == null || !s.otpValid(s(v, "mobileNo"), r.s("pagename"), r.s("otp")))
                return asmx(arr(o("IsSuccess", "false", "InvalidMessage", "Invalid OTP")));
            v.addProperty("isVerified", 1);
            v.addProperty("verifiedBy", r.l("UserId"));
            db.save();
            return asmx(arr(o("IsSuccess", "true")));
        });
        s.open("/getvehicleinfo_1_7", r -> {
            String no = (r.s("state") + r.s("district") + r.s("series") + r.s("number") + r.s("oldstate") + r.s("oldnum"))
                    .replaceAll("[^A-Za-z0-9]", "").toUpperCase();
            JsonObject v = db.first("vehicles", x -> s(x, "regNo").equals(no));
            if (v == null) return asmx(arr(o("invalidMessage", "Vehicle Not Found.")));
            if (isTrue(v, "isBlock")) return asmx(arr(o("invalidMessage", "Vehicle is blocked.")));
            if (l(v, "isVerified") == 0) return asmx(arr(o("invalidMessage", "Vehicle is blocked or unverified.")));
            JsonArray docs = new JsonArray();
            String[][] images = {{"7", "vehicleFrontSideImage"}, {"8", "vehicleSideImage"}, {"9", "vehicleNumberImage"}};
            for (String[] d : images) if (!s(v, d[1]).isEmpty()) docs.add(o("DocTypeId", d[0], "DocPath", s(v, d[1])));
            return asmx(arr(o("Id", l(v, "id"), "State", s(v, "newVehNo1"), "District", s(v, "newVehNo2"), "Series", s(v, "newVehNo3"),
                    "Number", s(v, "newVehNo4"), "OldState", s(v, "oldVehNo1"), "OldNum", s(v, "oldVehNo2"), "OwnerName", s(v, "ownerName"),
                    "Capacity", s(v, "capacity"), "VehicleTypeId", l(v, "vehicleTypeId"), "OwnerMobileNo", s(v, "mobileNo"),
                    "DriverName", s(v, "driverName"), "DriverMobileNo", s(v, "driverNo"), "TransporterMobileNo", s(v, "transporterMobileNo"),
                    "IsBlock", false, "address", s(v, "address"), "licenseNo", s(v, "licence"), "permitNo", s(v, "permit"),
                    "FineVehicleTypeId", l(v, "fineVehicleTypeId"))), docs);
        });
    }

    static boolean isTrue(JsonObject x, String k) {
        return s(x, k).equalsIgnoreCase("true") || l(x, k) == 1;
    }

    /** The registration number without spaces: state + RTO + series + number, or the old format. */
    static String regNo(JsonObject v) {
        String n = s(v, "newVehNo1") + s(v, "newVehNo2") + s(v, "newVehNo3") + s(v, "newVehNo4");
        return (n.isEmpty() ? s(v, "oldVehNo1") + s(v, "oldVehNo2") : n).replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    static JsonObject owner(Store db, JsonObject x) {
        return o("vehicleOwnerId", l(x, "id"), "name", s(x, "name"), "mobileNo", s(x, "mobileNo"), "address", s(x, "address"),
                "emailId", s(x, "emailId"), "gstNo", s(x, "gstNo"), "ownerCompany", "", "districtId", l(x, "districtId"),
                "district", db.district(x), "stateId", l(x, "stateId"), "state", db.name("states", l(x, "stateId")));
    }

    /** GetVehicleDetailsModel: the stored vehicle (vehRegId 0 when not registered here) with its registration record. */
    private static JsonObject details(Store db, JsonObject v, JsonObject rc, String no) {
        // Not registered here: no owner mobile or verification of its own (the app then asks the RTO-registered owner for an OTP).
        JsonObject x = v == null ? o("vehRegId", 0, "regNo", no, "ownerName", s(rc, "rcOwnerName"),
                "address", s(rc, "rcPermanentAddress"), "vehicleTypeId", 0) : v.deepCopy();
        if (v != null) {
            x.addProperty("vehRegId", l(v, "id"));
            x.addProperty("isVerified", l(v, "isVerified") == 1 ? "Yes" : "No");
            x.addProperty("licenseNo", s(v, "licence"));
            x.addProperty("permitNo", s(v, "permit"));
            x.addProperty("vehTypeName", db.name("vehicleTypes", l(v, "vehicleTypeId")));
            x.addProperty("fineVehTypeName", db.name("fineVehicleTypes", l(v, "fineVehicleTypeId")));
            x.addProperty("vehicleClassName", s(db.get("vehicleClasses", l(v, "vehicleClassId")), "vehicleClassName"));
        }
        x.addProperty("isBlock", v != null && isTrue(v, "isBlock"));
        x.addProperty("vehicleRegistrationNo", no);
        x.add("vahan", rc);
        x.addProperty("isVahanVerified", rc == null ? 0 : 1);
        x.addProperty("isValidVehicle", v != null && isTrue(v, "isBlock") ? 0 : 1);
        return x;
    }
}
