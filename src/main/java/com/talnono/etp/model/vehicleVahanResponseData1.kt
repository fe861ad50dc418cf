/*
 * Describes one vehicle record as Gson reads it from JSON. Each constructor property is bound to a
 * JSON key by its @SerializedName, so Kotlin names can differ from wire names, as with the
 * snake_case rc_ keys mapped onto camelCase properties. The record joins the app's own vehicle
 * fields (ids, driver, owner, device SIMs, dimensions) with the rc_ registration fields, a nested
 * document list and a status message. Beyond what a data class generates, it has no methods: it
 * only carries parsed values to whatever code reads them.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also emits a no-argument
 * constructor, which Gson can use. Any key absent from the JSON then keeps its default: 0 for the
 * Int ids, null for the nullable strings, an empty list for vehicleDocuments and an empty string
 * for stautsMessage. For example, a body carrying only regNo yields id 0, no documents and
 * stautsMessage "". Lengths, weights and capacities are held as strings, so callers must parse
 * them before doing arithmetic. Equality and copy cover every listed property, including the
 * nested list.
 */
data class vehicleVahanResponseData1(

	@SerializedName("id")
	val id: Int = 0,

	@SerializedName("isBlock")
	val isBlock: String? = null,

	@SerializedName("gpsFitted")
	val gpsFitted: String? = null,

	@SerializedName("driverName")
	val driverName: String? = null,

	@SerializedName("driverMobileNo")
	val driverMobileNo: String? = null,

	@SerializedName("districtId")
	val districtId: Int = 0,

	@SerializedName("district")
	val district: String? = null,

	@SerializedName("stateId")
	val stateId: Int = 0,

	@SerializedName("state")
	val state: String? = null,

	@SerializedName("licenseNo")
	val licenseNo: String? = null,

	@SerializedName("vehicleTypeId")
	val vehicleTypeId: Int = 0,

	@SerializedName("vehTypeName")
	val vehTypeName: String? = null,

	@SerializedName("regNo")
	val regNo: String? = null,

	@SerializedName("vehicleDocuments")
	val vehicleDocuments: List<vehicleVahanVehicleDocuments> = emptyList(),

	@SerializedName("vehicleOwnerId")
	val vehicleOwnerId: Int = 0,

	@SerializedName("ownerMobileNo")
	val ownerMobileNo: String? = null,

	@SerializedName("vehicleOwnerName")
	val vehicleOwnerName: String? = null,

	@SerializedName("deviceId")
	val deviceId: Int = 0,

	@SerializedName("deviceSIMNo")
	val deviceSIMNo: String? = null,

	@SerializedName("secondarySIMNo")
	val secondarySIMNo: String? = null,

	@SerializedName("primaryTelecomProvider")
	val primaryTelecomProvider: String? = null,

	@SerializedName("secondaryTelecomProvider")
	val secondaryTelecomProvider: String? = null,

	@SerializedName("primarySimCompany")
	val primarySimCompany: String? = null,

	@SerializedName("secondarySimCompany")
	val secondarySimCompany: String? = null,

	@SerializedName("address")
	val address: String? = null,

	@SerializedName("rfid")
	val rfid: String? = null,

	@SerializedName("length")
	val length: String? = null,

	@SerializedName("width")
	val width: String? = null,

	@SerializedName("height")
	val height: String? = null,

	@SerializedName("rfcName")
	val rfcName: String? = null,

	@SerializedName("permitNo")
	val permitNo: String? = null,

	@SerializedName("transporterMobileNo")
	val transporterMobileNo: String? = null,

	@SerializedName("vehicleClassId")
	val vehicleClassId: Int = 0,

	@SerializedName("vehicleClassName")
	val vehicleClassName: String? = null,

	@SerializedName("vehicleRegistrationNo")
	val vehicleRegistrationNo: String? = null,

	@SerializedName("capacity")
	val capacity: String? = null,

	@SerializedName("rc_regn_no")
	val rcRegnNo: String? = null,

	@SerializedName("rc_regn_dt")
	val rcRegnDt: String? = null,

	@SerializedName("rc_owner_sr")
	val rcOwnerSr: String? = null,

	@SerializedName("rc_owner_name")
	val rcOwnerName: String? = null,

	@SerializedName("rc_f_name")
	val rcFName: String? = null,

	@SerializedName("rc_present_address")
	val rcPresentAddress: String? = null,

	@SerializedName("rc_permanent_address")
	val rcPermanentAddress: String? = null,

	@SerializedName("rc_mobile_no")
	val rcMobileNo: String? = null,

	@SerializedName("rc_vch_catg")
	val rcVchCatg: String? = null,

	@SerializedName("rc_owner_cd")
	val rcOwnerCd: String? = null,

	@SerializedName("rc_vh_class_desc")
	val rcVhClassDesc: String? = null,

	@SerializedName("rc_chasi_no")
	val rcChasiNo: String? = null,

	@SerializedName("rc_eng_no")
	val rcEngNo: String? = null,

	@SerializedName("rc_maker_desc")
	val rcMakerDesc: String? = null,

	@SerializedName("rc_maker_model")
	val rcMakerModel: String? = null,

	@SerializedName("rc_body_type_desc")
	val rcBodyTypeDesc: String? = null,

	@SerializedName("rc_fuel_desc")
	val rcFuelDesc: String? = null,

	@SerializedName("rc_color")
	val rcColor: String? = null,

	@SerializedName("rc_norms_desc")
	val rcNormsDesc: String? = null,

	@SerializedName("rc_fit_upto")
	val rcFitUpto: String? = null,

	@SerializedName("rc_tax_upto")
	val rcTaxUpto: String? = null,

	@SerializedName("rc_financer")
	val rcFinancer: String? = null,

	@SerializedName("rc_insurance_comp")
	val rcInsuranceComp: String? = null,

	@SerializedName("rc_insurance_policy_no")
	val rcInsurancePolicyNo: String? = null,

	@SerializedName("rc_insurance_upto")
	val rcInsuranceUpto: String? = null,

	@SerializedName("rc_manu_month_yr")
	val rcManuMonthYr: String? = null,

	@SerializedName("rc_unld_wt")
	val rcUnldWt: String? = null,

	@SerializedName("rc_gvw")
	val rcGvw: String? = null,

	@SerializedName("rc_no_cyl")
	val rcNoCyl: String? = null,

	@SerializedName("rc_seat_cap")
	val rcSeatCap: String? = null,

	@SerializedName("rc_sleeper_cap")
	val rcSleeperCap: String? = null,

	@SerializedName("rc_stand_cap")
	val rcStandCap: String? = null,

	@SerializedName("rc_wheelbase")
	val rcWheelbase: String? = null,

	@SerializedName("rc_registered_at")
	val rcRegisteredAt: String? = null,

	@SerializedName("rc_status_as_on")
	val rcStatusAsOn: String? = null,

	@SerializedName("rc_pucc_upto")
	val rcPuccUpto: String? = null,

	@SerializedName("rc_pucc_no")
	val rcPuccNo: String? = null,

	@SerializedName("rc_status")
	val rcStatus: String? = null,

	@SerializedName("rc_noc_details")
	val rcNocDetails: String? = null,

	@SerializedName("rc_vh_type")
	val rcVhType: String? = null,

	@SerializedName("rc_vh_class")
	val rcVhClass: String? = null,

	@SerializedName("rc_np_no")
	val rcNpNo: String? = null,

	@SerializedName("rc_np_upto")
	val rcNpUpto: String? = null,

	@SerializedName("rc_np_issued_by")
	val rcNpIssuedBy: String? = null,

	@SerializedName("rto_cd")
	val rtoCd: String? = null,

	@SerializedName("state_cd")
	val stateCd: String? = null,

	@SerializedName("stautsMessage")
	val stautsMessage: String = ""
)
