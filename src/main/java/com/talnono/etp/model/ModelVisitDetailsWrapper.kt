/*
 * Holds the parsed form of a visit-details JSON response. The outer object carries a numeric
 * status code, a status message and one ResponseData. ResponseData holds scalar strings plus lists
 * of Plot, LesseHolder, BookDetails, Barcodedets, OrderDetails and DemandNoteDetails. Gson ties
 * each property to its JSON key through @SerializedName, so a Kotlin name may differ from its key,
 * but the annotation string must match the payload's spelling exactly. Every payload value,
 * including amounts, quantities, dates and coordinates, is a nullable String, so any parsing or
 * null checks belong to the code that reads it.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The class has a no-argument constructor, so a key missing from the JSON leaves its property at
 * its initial value: statusCode stays 0 and the other two stay null. The nested classes are
 * declared inner, so each of their instances also holds a reference to an outer wrapper, and Java
 * serialization writes that wrapper along with it.
 */
class ModelVisitDetailsWrapper : Serializable {
    @SerializedName("responseData")
    var responseData: ResponseData? = null

    /**
     * This is the only non-String, non-nullable property. Gson reads it as an Int, so a value that
     * cannot be read as a number makes the parse throw rather than fall back to 0.
     */
    @SerializedName("statusCode")
    var statusCode = 0

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    /**
     * A list whose key is missing stays null, not empty, so code that reads these lists must check
     * for null before iterating.
     */
    inner class ResponseData : Serializable {
        @SerializedName("depositAmount")
        var depositAmount: String? = null

        /**
         * The property name is plural but the JSON key is the singular "lesseHolder". Renaming the
         * property is harmless, while editing the annotation string changes which key is read.
         */
        @SerializedName("lesseHolder")
        var lesseHolders: ArrayList<LesseHolder>? = null

        /**
         * This value is separate from the geofence string each Plot carries, and nothing here
         * keeps the two in step.
         */
        @SerializedName("geofence")
        var geofence: String? = null

        @SerializedName("bookDetails")
        var bookDetails: ArrayList<BookDetails>? = null

        /**
         * Read from the key "plot", not from "plotDetails".
         */
        @SerializedName("plot")
        var plotDetails: ArrayList<Plot>? = null

        /**
         * Each element holds barcode, remaining and used quantities as strings. This class does
         * not compute or check any sum between them.
         */
        @SerializedName("barcodedets")
        var barcodedets: ArrayList<Barcodedets>? = null

        @SerializedName("fineDetails")
        var fineDetails: String? = null

        @SerializedName("docType")
        var docType: String? = null

        @SerializedName("plotPhotoPath")
        var plotPhotoPath: String? = null

        @SerializedName("revenueFine")
        var revenueFine: String? = null

        @SerializedName("orderDetails")
        var orderDetails: ArrayList<OrderDetails>? = null

        @SerializedName("ownerDetails")
        var ownerDetails: String? = null

        @SerializedName("unscanned")
        var unscanned: String? = null

        @SerializedName("invalidQuantity")
        var invalidQuantity: String? = null

        @SerializedName("liftingdetails")
        var liftingdetails: String? = null

        /**
         * This response-level list is separate from the demandNoteDetails list inside each
         * OrderDetails, so the same kind of record can arrive in either place.
         */
        @SerializedName("demandNoteDetails")
        var demandNoteDetails: ArrayList<DemandNoteDetails>? = null

        @SerializedName("setTime")
        var setTime: String? = null

        /**
         * The text names fourteen fields and leaves out plotDetails, barcodedets and
         * demandNoteDetails. Each list field is printed by ArrayList's toString, which calls each
         * element's own toString, so an empty list shows as [] and a missing one as null.
         */
        override fun toString(): String {
            return "ClassPojo [depositAmount = $depositAmount, lesseHolder = $lesseHolders, geofence = $geofence, bookDetails = $bookDetails, fineDetails = $fineDetails, docType = $docType, plotPhotoPath = $plotPhotoPath, revenueFine = $revenueFine, orderDetails = $orderDetails, ownerDetails = $ownerDetails, unscanned = $unscanned, invalidQuantity = $invalidQuantity, liftingdetails = $liftingdetails, setTime = $setTime]"
        }
    }

    /**
     * One plot record. latLong, latitude and longitude are three independent keys, and none is
     * derived from another here.
     */
    inner class Plot : Serializable {
        @SerializedName("geofence")
        var geofence: String? = null

        @SerializedName("area")
        var area: String? = null

        @SerializedName("remark")
        var remark: String? = null

        @SerializedName("divisionId")
        var divisionId: String? = null

        @SerializedName("stateId")
        var stateId: String? = null

        @SerializedName("gatNo")
        var gatNo: String? = null

        @SerializedName("plotTypeId")
        var plotTypeId: String? = null

        /**
         * blockBy and blockedBy map two different JSON keys, so a payload may fill either one,
         * both or neither.
         */
        @SerializedName("blockBy")
        var blockBy: String? = null

        @SerializedName("river")
        var river: String? = null

        @SerializedName("material")
        var material: String? = null

        /**
         * Like isBlock and isExclude, this flag is kept as raw text. Any yes/no meaning depends on
         * the exact string the server sends, and a missing key gives null, not false.
         */
        @SerializedName("isPaperless")
        var isPaperless: String? = null

        @SerializedName("districtId")
        var districtId: String? = null

        @SerializedName("village")
        var village: String? = null

        @SerializedName("riverCostal")
        var riverCostal: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("year")
        var year: String? = null

        @SerializedName("latLong")
        var latLong: String? = null

        @SerializedName("taluka")
        var taluka: String? = null

        @SerializedName("blockedBy")
        var blockedBy: String? = null

        @SerializedName("plotName")
        var plotName: String? = null

        @SerializedName("isBlock")
        var isBlock: String? = null

        @SerializedName("latitude")
        var latitude: String? = null

        @SerializedName("longitude")
        var longitude: String? = null

        @SerializedName("address")
        var address: String? = null

        @SerializedName("departmentName")
        var departmentName: String? = null

        @SerializedName("organizationName")
        var organizationName: String? = null

        @SerializedName("surveyNo")
        var surveyNo: String? = null

        @SerializedName("plotType")
        var plotType: String? = null

        @SerializedName("isExclude")
        var isExclude: String? = null

        @SerializedName("district")
        var district: String? = null

        @SerializedName("govt")
        var govt: String? = null

        @SerializedName("ownerShip")
        var ownerShip: String? = null

        @SerializedName("talukaId")
        var talukaId: String? = null

        /**
         * This lists every Plot property, in an order that differs from the declarations.
         */
        override fun toString(): String {
            return "ClassPojo [isBlock = $isBlock, ownerShip = $ownerShip, year = $year, latitude = $latitude, remark = $remark, latLong = $latLong, govt = $govt, isPaperless = $isPaperless, plotName = $plotName, id = $id, divisionId = $divisionId, village = $village, plotTypeId = $plotTypeId, longitude = $longitude, area = $area, departmentName = $departmentName, gatNo = $gatNo, isExclude = $isExclude, plotType = $plotType, riverCostal = $riverCostal, address = $address, organizationName = $organizationName, geofence = $geofence, stateId = $stateId, blockedBy = $blockedBy, surveyNo = $surveyNo, districtId = $districtId, material = $material, talukaId = $talukaId, taluka = $taluka, district = $district, river = $river, blockBy = $blockBy]"
        }
    }


    /**
     * One order record. Its quantity fields, barCodeQty, liftingQTY and allocatedQty, are strings,
     * so any arithmetic on them needs parsing that can fail on null or non-numeric text.
     */
    inner class OrderDetails : Serializable {
        @SerializedName("districtId")
        var districtId: String? = null

        /**
         * envClrDurationFrom and envClrDurationTo form a second date range, separate from
         * durationFrom and durationTo. Both ranges stay in whatever text format the server uses.
         */
        @SerializedName("envClrDurationFrom")
        var envClrDurationFrom: String? = null

        @SerializedName("plotAssignId")
        var plotAssignId: String? = null

        @SerializedName("licenseeType")
        var licenseeType: String? = null

        @SerializedName("quantityUnit")
        var quantityUnit: String? = null

        @SerializedName("envClrOrderNo")
        var envClrOrderNo: String? = null

        @SerializedName("brassFlag")
        var brassFlag: String? = null

        @SerializedName("orderPath")
        var orderPath: String? = null

        @SerializedName("govSchemeTypeId")
        var govSchemeTypeId: String? = null

        @SerializedName("materialUnit")
        var materialUnit: String? = null

        @SerializedName("miningPlanPath")
        var miningPlanPath: String? = null

        @SerializedName("orderFlag")
        var orderFlag: String? = null

        @SerializedName("durationFrom")
        var durationFrom: String? = null

        @SerializedName("envClrOrderPath")
        var envClrOrderPath: String? = null

        @SerializedName("schemeType")
        var schemeType: String? = null

        @SerializedName("barCodeQty")
        var barCodeQty: String? = null

        @SerializedName("issuedBy")
        var issuedBy: String? = null

        @SerializedName("contactPersonName")
        var contactPersonName: String? = null

        @SerializedName("durationTo")
        var durationTo: String? = null

        @SerializedName("liftingQTY")
        var liftingQTY: String? = null

        @SerializedName("material")
        var material: String? = null

        @SerializedName("contactPersonMobileNo")
        var contactPersonMobileNo: String? = null

        @SerializedName("envClrDurationTo")
        var envClrDurationTo: String? = null

        @SerializedName("auctionOrderNo")
        var auctionOrderNo: String? = null

        @SerializedName("ownerId")
        var ownerId: String? = null

        @SerializedName("ownerDistrict")
        var ownerDistrict: String? = null

        @SerializedName("permitType")
        var permitType: String? = null

        @SerializedName("ownerName")
        var ownerName: String? = null

        @SerializedName("quarryType")
        var quarryType: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("plotName")
        var plotName: String? = null

        @SerializedName("mobileNo1")
        var mobileNo1: String? = null

        @SerializedName("allocatedQty")
        var allocatedQty: String? = null

        @SerializedName("orderLevelId")
        var orderLevelId: String? = null

        @SerializedName("royaltyType")
        var royaltyType: String? = null

        @SerializedName("royaltyTypeId")
        var royaltyTypeId: String? = null

        var demandNoteDetails: ArrayList<DemandNoteDetails>? = null

        /**
         * The text covers every scalar property but leaves out the demandNoteDetails list.
         */
        override fun toString(): String {
            return "ClassPojo [envClrOrderNo = $envClrOrderNo, miningPlanPath = $miningPlanPath, durationFrom = $durationFrom, schemeType = $schemeType, issuedBy = $issuedBy, durationTo = $durationTo, govSchemeTypeId = $govSchemeTypeId, contactPersonMobileNo = $contactPersonMobileNo, quantityUnit = $quantityUnit, ownerId = $ownerId, ownerDistrict = $ownerDistrict, permitType = $permitType, ownerName = $ownerName, quarryType = $quarryType, brassFlag = $brassFlag, envClrDurationTo = $envClrDurationTo, royaltyTypeId = $royaltyTypeId, royaltyType = $royaltyType, plotName = $plotName, id = $id, barCodeQty = $barCodeQty, allocatedQty = $allocatedQty, orderLevelId = $orderLevelId, materialUnit = $materialUnit, contactPersonName = $contactPersonName, districtId = $districtId, material = $material, orderPath = $orderPath, plotAssignId = $plotAssignId, orderFlag = $orderFlag, mobileNo1 = $mobileNo1, licenseeType = $licenseeType, envClrDurationFrom = $envClrDurationFrom, auctionOrderNo = $auctionOrderNo, liftingQTY = $liftingQTY, envClrOrderPath = $envClrOrderPath]"
        }
    }

    /**
     * One lessee record. It repeats plot, district and taluka identifiers alongside their display
     * names, and those values are stored exactly as received, with no lookup between them.
     */
    inner class LesseHolder : Serializable {
        @SerializedName("districtId")
        var districtId: String? = null

        @SerializedName("plotTypeId")
        var plotTypeId: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("plotType")
        var plotType: String? = null

        @SerializedName("address")
        var address: String? = null

        @SerializedName("contactPersonMobileNo")
        var contactPersonMobileNo: String? = null

        @SerializedName("emailId")
        var emailId: String? = null

        @SerializedName("organizationType")
        var organizationType: String? = null

        @SerializedName("talukaId")
        var talukaId: String? = null

        @SerializedName("organization")
        var organization: String? = null

        @SerializedName("taluka")
        var taluka: String? = null

        @SerializedName("profilePhoto")
        var profilePhoto: String? = null

        @SerializedName("contactPersonName")
        var contactPersonName: String? = null

        @SerializedName("district")
        var district: String? = null

        @SerializedName("mobileNo1")
        var mobileNo1: String? = null

        @SerializedName("plotId")
        var plotId: String? = null

        @SerializedName("licenseeType")
        var licenseeType: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("plotName")
        var plotName: String? = null

        override fun toString(): String {
            return "ClassPojo [plotType = $plotType, address = $address, contactPersonMobileNo = $contactPersonMobileNo, emailId = $emailId, organizationType = $organizationType, districtId = $districtId, contactPersonName = $contactPersonName, profilePhoto = $profilePhoto, talukaId = $talukaId, organization = $organization, taluka = $taluka, district = $district, name = $name, mobileNo1 = $mobileNo1, plotId = $plotId, licenseeType = $licenseeType, plotName = $plotName, id = $id, plotTypeId = $plotTypeId]"
        }
    }

    /**
     * There is no toString override, so printing an instance gives the default object text. The
     * property spelling remaniningQty matches its key, so correcting the spelling in the
     * annotation would stop the value from being read.
     */
    inner class Barcodedets : Serializable {
        @SerializedName("barcodeQty")
        var barcodeQty: String? = null

        @SerializedName("remaniningQty")
        var remaniningQty: String? = null

        @SerializedName("usedQty")
        var usedQty: String? = null
    }

    /**
     * The book counts are strings. Nothing here checks that issued, pending, disapproved,
     * remaining and credit counts agree with each other.
     */
    inner class BookDetails : Serializable {
        @SerializedName("creditBooks")
        var creditBooks: String? = null

        @SerializedName("remBooks")
        var remBooks: String? = null

        @SerializedName("disapprovedBooks")
        var disapprovedBooks: String? = null

        @SerializedName("pendingBooks")
        var pendingBooks: String? = null

        @SerializedName("issuedBooks")
        var issuedBooks: String? = null

        override fun toString(): String {
            return "ClassPojo [creditBooks = $creditBooks, remBooks = $remBooks, disapprovedBooks = $disapprovedBooks, pendingBooks = $pendingBooks, issuedBooks = $issuedBooks]"
        }
    }

    /**
     * There is no toString override. The property names copy their keys, including the underscore
     * in demandNote_url and the lower-case n in demandnoteDate and demandnoteId.
     */
    inner class DemandNoteDetails : Serializable {
        @SerializedName("demandNote_url")
        var demandNote_url: String? = null

        @SerializedName("plotAssignId")
        var plotAssignId: String? = null

        /**
         * Both dmfAmount and grassAmount are text, so totalling them requires parsing, which fails
         * on null or non-numeric values.
         */
        @SerializedName("dmfAmount")
        var dmfAmount: String? = null

        @SerializedName("receiptPath")
        var receiptPath: String? = null

        @SerializedName("status")
        var status: String? = null

        @SerializedName("demandnoteDate")
        var demandnoteDate: String? = null

        @SerializedName("grassAmount")
        var grassAmount: String? = null

        @SerializedName("demandnoteId")
        var demandnoteId: String? = null
    }

    /**
     * The debug text reports only the status message and code, without the contents of
     * responseData.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
