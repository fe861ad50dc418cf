/*
 * Declares the Retrofit service description for the app's REST backend: each abstract method
 * stands for one HTTP endpoint, and its annotations fix the verb, the path, any static headers,
 * and how each argument is sent. Arguments can become path segments, query parameters, JSON
 * bodies, form fields or multipart parts. Retrofit builds the implementation from this interface
 * at runtime. Each method only returns a Call, and nothing goes over the network until the caller
 * runs it with execute() or enqueue(). Bodies are Gson JsonObject trees or raw OkHttp RequestBody
 * values, and responses are parsed into the model wrapper types by whatever converter the Retrofit
 * instance is built with. The interface keeps no state of its own.
 */
package com.talnono.etp.rest

import com.google.gson.JsonObject
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.CensosModelWrapper
import com.talnono.etp.model.CriteriaCModelWrapper
import com.talnono.etp.model.CriteriaDModelWrapper
import com.talnono.etp.model.CriteriaModelWrapper
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.model.EtpPolyWrapper
import com.talnono.etp.model.GeneralDataResponse
import com.talnono.etp.model.GenerateInvoiceWraper
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.MineralDataWrapper
import com.talnono.etp.model.MineralTypesWrapper
import com.talnono.etp.model.ModelBarcodeFlagWrapper
import com.talnono.etp.model.ModelBeneficiaryHistoryWrapper
import com.talnono.etp.model.ModelComplaintResponce
import com.talnono.etp.model.ModelGetExcavationWrapper
import com.talnono.etp.model.ModelGetOtpWrapper
import com.talnono.etp.model.ModelLoginWrapper
import com.talnono.etp.model.ModelOrderLevelWrapper
import com.talnono.etp.model.ModelOrderNumberWrapper
import com.talnono.etp.model.ModelOwnerDetailsWrapper
import com.talnono.etp.model.ModelOwnerWrapper
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.ModelResultWrapper
import com.talnono.etp.model.ModelTrackingVehicleEtpWrapper
import com.talnono.etp.model.ModelTrackingVehicleWrapper
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.model.ModelVisitDetailsWrapper
import com.talnono.etp.model.ModelVisitEtpWrapper
import com.talnono.etp.model.ModelVisitedHistoryWrapper
import com.talnono.etp.model.OfficerSajjaWraper
import com.talnono.etp.model.PendingOnlinePanchnameWrapperModel
import com.talnono.etp.model.PendingPlotPanchnamaWrapperModel
import com.talnono.etp.model.PlotOrderWraper
import com.talnono.etp.model.PlotStockModelWrapper
import com.talnono.etp.model.PlotToStockListWrapper
import com.talnono.etp.model.PlotToStockWrapper
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.model.RecieveRecieptModelWrapper
import com.talnono.etp.model.RefreshTokenResponse
import com.talnono.etp.model.SaveUpdateVehicleRegisterWrapperModel
import com.talnono.etp.model.SubVehicleTypesWrapper
import com.talnono.etp.model.SuspesiousPlotDetailsWrapper
import com.talnono.etp.model.TripNumberResponseWrapper
import com.talnono.etp.model.VehicleClassWrapperModel
import com.talnono.etp.model.VehicleStocklWrapper
import com.talnono.etp.model.VehicleTypeWrapper
import com.talnono.etp.model.VerifyMobileResponse
import com.talnono.etp.model.VigilComplaintDetailsWrapper
import com.talnono.etp.model.VigilPendingPanchanamaWrapper

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The endpoint set used with Retrofit.create. No method has a body, so the shape of every request
 * comes only from its annotations and parameter types. Adding an endpoint means adding an
 * annotated method and a model class for its response. Most paths have no leading slash and are
 * resolved relative to the Retrofit base URL, which must end in a slash for that to work. The few
 * paths that start with a slash, such as those of verifyOtp, getVehicleClasses,
 * getOwnerDetailsByPanOrMobile and sendOtp, are resolved from the host root instead, so any path
 * prefix in the base URL is dropped for them.
 */
interface ApiInterface {

    /**
     * Sends the whole JsonObject as the request body, serialized by the converter configured on
     * the Retrofit instance. The field names inside the object are whatever the caller puts there;
     * the interface does not check them. Because body is non-null, a Kotlin caller cannot pass
     * null here. Nullable body parameters elsewhere, such as addMvigilPlotVisit, leave the null
     * case to Retrofit and its converter.
     */
    @POST("talnono-app-login/talnono-app-login")
    fun login(@Body body: JsonObject): Call<ModelLoginWrapper>?

    @POST("talnono-app-login/get-user-key")
    fun getUserKey(@Body body: JsonObject): Call<ModelGetOtpWrapper>?

    @POST("/mineral-mapping/otp-trans/VerifyOTP")
    fun verifyOtp(@Body body: JsonObject): Call<VerifyMobileResponse>?

    @GET("quarry-types/GetQuarryTypesByUserIdStateId_v1/{UserId}")
    fun getQuarryTypesByUserIdStateId(@Path("UserId") userId: String?): Call<ModelOrderLevelWrapper>?

    @GET("plot-type/getPlotTypebyuserid")
    fun getPlotTypesByUserId(@Query("UserId") UserId: String?): Call<CrusherStockWraper>?

    @Headers("Content-Type: application/json")
    @POST("mineral-project/illegal-plot/add-mvigi-plot-visit")
    fun addMvigilPlotVisit(@Body jsonObject: JsonObject?): Call<BasicWrapper>?

    @GET("mineral-project/illegal-plot/get-mvigil-pending- Plot-panchnama-list")
    fun getMvigilPendingPlotPanchnamaList(@Query("UserId") userId: Int?, @Query("IsExistPanchanama") text: Int?): Call<PendingPlotPanchnamaWrapperModel>

    /**
     * Both arguments are optional query parameters. Retrofit leaves out a query parameter whose
     * value is null, so the server may receive fewer filters than the method lists. Example:
     * userId "12" and plotId null build "plot-inspection_a/GetByCriteria?UserId=12", and plotId
     * "7" as well gives "?UserId=12&PlotId=7". getByCriteriaC and getByCriteriaD follow the same
     * two-parameter pattern. They differ only in path and in the response wrapper Gson fills.
     */
    @GET("plot-inspection_a/GetByCriteria")
    fun getByCriteria(@Query("UserId") userId: String?, @Query("PlotId") plotId: String?): Call<CriteriaModelWrapper>?

    @GET("vehicle_owner_registration/get-Vehicle-OwnerBy-MobileNo")
    fun getVehicleOwnerByMobileNo(@Query("MobileNo") mobileNo: String?, @Query("DistrictId") districtId: String?): Call<ModelOwnerWrapper>?

    @GET("vehicle-tracking/talnono/vehicle-type")
    fun getVehicleTypes(): Call<VehicleTypeWrapper>?

    @GET("mineral-mapping/mineral-master/GetAllMineral")
    fun getAllMinerals(): Call<MineralTypesWrapper>?

    @GET("plot-inspection_c/GetByCriteria_C")
    fun getByCriteriaC(@Query("UserId") userId: String?, @Query("PlotId") plotId: String?): Call<CriteriaCModelWrapper>?

    @GET("plot-inspection_c/GetByCriteria_D")
    fun getByCriteriaD(@Query("UserId") userId: String?, @Query("PlotId") plotId: String?): Call<CriteriaDModelWrapper>?

    @GET("GetCommonDetailsForBillingAgent_ByUserId_1_0")
    fun getCommonDetailsForBillingAgent(@Query("UserId") userId: String?): Call<MineralDataWrapper>?


    @Headers("Content-Type: application/json")
    @POST("vehicle-tracking/login/refresh-token")
    fun refreshToken(@Body body: JsonObject?): Call<RefreshTokenResponse>?

    @POST("mineral-mapping/user-register/UpdateAppVersion")
    fun updateAppVersion(@Body body: JsonObject?): Call<BasicWrapper>?

    /////////////////////// Complaint ///////////////////////
    @PUT("mineral-mapping/brass-flag/InsertUpdateBrassFlagAsync")
    fun insertUpdateBrassFlag(@Body body: JsonObject?): Call<ModelResultWrapper>?

    @PUT("mineral-mapping/mvigil-action-taken/Cancel-Complaint")
    fun cancelComplaint(@Body body: JsonObject?): Call<ModelResultWrapper>?

    @GET("mineral-mapping/receive_etp/NonrecieveEtp")
    open fun getNonReceivedEtp(
        @Query("OwnerId") ownerId: String,
        @Query(
            "PlotId"
        ) plotId: String
    ): Call<PopUpModelWrapper?>

    /**
     * Query values are URL-encoded by Retrofit before they are appended, so a plotId with spaces
     * or reserved characters is escaped rather than breaking the URL. The next method writes its
     * annotation as value = "PlotId". That means the same as the positional form, so both
     * endpoints receive the plot identifier under the same key.
     */
    @GET("mineral-mapping/plot-order/plot-details-by-plotid-survey")
     fun getPlotDetailsByPlotIdSurvey(@Query("PlotId") plotId: String?): Call<ModelVisitDetailsWrapper>?

    @GET("mineral-mapping/plot-order/plot-visit-details")
    fun getPlotVisitDetails(@Query(value = "PlotId") plotId: String?): Call<ModelVisitedHistoryWrapper>?

    @Headers("Content-Type: application/json")
    @POST("mineral-mapping/otp-trans")
    fun submitOtpTrans(@Body body: JsonObject?): Call<BasicWrapper>?

    @GET("/mineral-mapping/vehicle_register/get-vehicle-class")
    fun getVehicleClasses(): Call<VehicleClassWrapperModel>?

    @GET("mineral-mapping/monitoring/MonitoringByTripVehicleForAndroid")
    fun getMonitoringByTripVehicle(
        @Query("state") state: String?, @Query("district") district: String?,
        @Query("series") series: String?, @Query("number") number: String?,
        @Query("oldState") oldState: String?, @Query("oldNum") oldNum: String?,
        @Query("clat") clat: String?, @Query("clong") clong: String?,
        @Query("location") location: String?, @Query("vehTypeId") vehTypeId: String?,
        @Query("userId") userId: String?, @Query("checkedThrough") checkedThrough: String?,
        @Query("logDistrictId") logDistrictId: String?, @Query("logTalukaId") logTalukaId: String?,
        @Query("locationId") locationId: String?): Call<TripNumberResponseWrapper>?

    @GET("mineral-mapping/monitoring/MonitoringByTripNoForAndroid")
    fun getMonitoringByTripNo(
        @Query("tripNo") tripNo: String?,
        @Query(
            "clat"
        ) clat: String?,
        @Query("clong") clong: String?,
        @Query("location") location: String?,
        @Query("vehTypeId") vehTypeId: String?,
        @Query("userId") userId: String?,
        @Query("checkedThrough") checkedThrough: String?,
        @Query("logDistrictId") logDistrictId: String?,
        @Query("logTalukaId") logTalukaId: String?,
        @Query("locationId") locationId: String?
    ): Call<TripNumberResponseWrapper>?

    @POST("mineral-mapping/vehicle_register/SaveUpdateVehicleRegister_vahan_v1")
    fun saveUpdateVehicleRegister(@Body body: JsonObject): Call<SaveUpdateVehicleRegisterWrapperModel>?

    @GET("mineral-mapping/vehicle_register/GetVehicleDetails_Vahan?")
    fun getVehicleDetailsVahan(
        @Query("VehicleNumber") vehicleNumber: String,
        @Query("VehicleId") vehicleId: Int
    ): Call<GetVehicleDetailsWrapperModel>?


    @GET("vehicle-tracking/vehicle-list/get-vehicles-tracking-list-for-invoice-tab")
    fun getVehiclesTrackingListForInvoice(
        @Query("UserId") userId: String?, @Query("VehicleNo") vehicleNo: String?, @Query(
            "InvoiceNo"
        ) invoiceNo: String?, @Query("pageno") pageNo: String?,
        @Query("PageSize") pageSize: String?
    ): Call<ModelTrackingVehicleWrapper>?

    @GET("mineral-mapping/etp_report/GetALLInvoiceDetails")
    fun getAllInvoiceDetails(
        @Query("UserId") userId: String?,
        @Query(
            "from"
        ) from: String?, @Query("to") to: String?, @Query("State") state: String?, @Query("PlotId") plotId: String?,
        @Query("pageno") pageNo: String?, @Query("pagesize") pageSize: String?
    ): Call<ModelVisitEtpWrapper>?

    @Headers("Content-Type: application/json")
    @POST("mineral-mapping/complaint/save-complaint_v1")
    fun saveComplaint(@Body body: JsonObject?): Call<ModelComplaintResponce>?

    @GET("vehicle-tracking/tracking/get-vehicle-tracking-with-vehicle-status")
    fun getVehicleTrackingWithStatus(
        @Query("vehicleNumber") vehicleNumber: String?, @Query("fromDate") fromDate: String?, @Query(
            "toDate"
        ) toDate: String?
    ): Call<ModelTrackingVehicleEtpWrapper>?

    @POST("vehicle-tracking/Tracking-Summary/insert-update-etp-summary_v2")
    fun insertUpdateEtpSummary(@Query("etpNumber") etpNumber: String?): Call<BasicWrapper>?

    @GET("mineral-project/beneficiary/GetBeneEtp")
    fun getBeneEtp(
        @Query("AadharNo") AadharNo: String?, @Query("InvoiceNo") InvoiceNo: Int?, @Query(
            "SajjaId"
        ) sajjaId: Int?,
        @Query("CircleID") CircleID: Int?, @Query("UserId") UserId: Int?
    ): Call<RecieveRecieptModelWrapper>?

    @Headers("Content-Type: application/json")
    @POST("mineral-project/beneficiary/SaveBeneficiaryReturn")
    fun saveBeneficiaryReturn(@Body jsonObject: JsonObject?): Call<BasicWrapper>?

    @GET("mineral-project/beneficiary/get-all-beneficiary-returned-etp")
    fun getAllBeneficiaryReturnedEtp(
        @Query("DistrictId") districtId: Int?, @Query("TalukaId") talukaId: Int?,
        @Query("CircleId") circleId: Int?, @Query("SajjaId") sajjaId: Int?,
        @Query("SearchText") searchText: String?, @Query("PageNo") pageNo: Int?,
        @Query("PageNo") pageNo2: Int?, @Query("PageSize") pageSize: Int?
    ): Call<ModelBeneficiaryHistoryWrapper>?

    @GET("plot-type/getlatlong")
    open fun getLatLong(
        @Query(
            "CensusId"
        ) censusId: Int
    ): Call<CensosModelWrapper?>

    @Multipart
    @POST("mineral-mapping/uploads/insert-video")
    fun insertVideo(
        @PartMap map: MutableMap<String, RequestBody>,
        @Part part: MultipartBody.Part
    ): Call<ModelPhotoResponce>?

    @Headers("Content-Type: application/json")
    @POST("mineral-mapping/plot-order/save-plot-visit_v1")
    fun savePlotVisit(@Body body: JsonObject?): Call<ModelResultWrapper>?

    @GET("mineral-mapping/mvigil-action-taken/get-citizen-complaint-list-for-officer")
    fun getCitizenComplaintListForOfficer(
        @Query("UserId") userId: Int?,
        @Query("FromDate") fromDate: String?,
        @Query("ToDate") ToDate: String?,
        @Query("DistrictId") DistrictId: Int?,
        @Query("TalukaId") TalukaId: Int?,
        @Query("villageId") villageId: Int?,
        @Query("CircleId") circleId: Int?,
        @Query("SajjaId") sajjaId: Int?,
        @Query("IsExistPanchanama") IsExistPanchanama: Int?,
        @Query("ComplaintFor") ComplaintFor: String?
    ): Call<VigilPendingPanchanamaWrapper>

    /**
     * Unlike most methods here, the return type is a non-null Call, so Kotlin callers get no
     * nullable type to unwrap. Only the response body itself can still be absent. If complaintId
     * is null, the query parameter is dropped and the request goes out with no query string at
     * all, leaving the server to decide what an id-less lookup returns.
     */
    @GET("mineral-mapping/mvigil-action-taken/get-citizen-complaint-by-id")
    fun getCitizenComplaintById(
        @Query("complaintId") complaintId: Int?
    ): Call<VigilComplaintDetailsWrapper>

    @Headers("Content-Type: application/json")
    @POST("mineral-mapping/action-taken/AddOnlinePanchnamaRecord_v1")
    fun addOnlinePanchnamaRecord(@Body jsonObject: JsonObject?): Call<BasicWrapper>?

    @GET("mineral-mapping/action-taken/get-all-onlinepanchnama-list-by-UserId")
    fun getOnlinePanchnamaList(
        @Query("UserId") userId: Int?,
        @Query("IsExistPanchanama") isExistPanchanama: Int?
    ): Call<PendingOnlinePanchnameWrapperModel>


    /**
     * All seven filters are nullable strings, and each null one is left out of the query. That
     * lets one call narrow by any mix of user, plot type, district, taluka, material, census and
     * plot. Example: userId "3", districtId "21" and the rest null send "?UserId=3&DistrictId=21".
     * getPlotsByPlotTypeByDistrictTaluka takes the same parameters and parses into the same
     * CrusherStockWraper; only the path differs. Code that handles one result can therefore handle
     * the other.
     */
    @GET("plot-type/getPlotByPlotTypeDistrictTaluka_Active")
    fun getActivePlotsByPlotTypeDistrictTaluka(
        @Query("UserId") userId: String?,
        @Query("PlotType") plotType: String?,
        @Query("DistrictId") districtId: String?,
        @Query("TalukaId") talukaId: String?,
        @Query("MaterialId") materialId: String?,
        @Query("CensusId") censusId: String?,
        @Query("PlotId") plotId: String?
    ): Call<CrusherStockWraper>?

    @POST("mineral-mapping/mvigil-action-taken/add-vehicle-complaint-into-log")
    fun addVehicleComplaintLog(@Body jsonObject: JsonObject?): Call<BasicWrapper>?

    @GET("lgd-sajja/get-lgd-sajja-details")
    fun getLgdSajjaDetails(
        @Query("DivisionId") DivisionId: Int?,
        @Query("SubDivisionId") SubDivisionId: Int?,
        @Query("DistrictId") DistrictId: Int?,
        @Query("TalukaId") TalukaId: Int?,
        @Query("CircleId") CircleId: Int?,
        @Query("SajjaId") SajjaId: Int?
    ): Call<OfficerSajjaWraper?>?

    @POST("mineral-project/illegal-plot/AddOnlinePlotPanchnama")
    @Headers("Content-Type: application/json")
    fun addOnlinePlotPanchnama(@Body jsonObject: JsonObject?): Call<BasicWrapper?>?

    @GET("mineral-project/illegal-plot/get-pending- Plot-onlineplotpanchnama-list-by-UserId")
    fun getPendingOnlinePlotPanchnamaList(
        @Query("UserId") userId: Int?,
        @Query("IsExistPanchanama") isExistPanchanama: Int?
    ): Call<PendingPlotPanchnamaWrapperModel>

    @Headers("Content: image/png")
    @POST("mineral-mapping/uploads/upload-photo")
    fun uploadPhoto(@Body body: RequestBody?): Call<ModelPhotoResponce>?


    @GET("plot-type/getPlotByPlotTypeDistrictTaluka_v1")
    fun getPlotsByPlotTypeByDistrictTaluka(
        @Query("UserId") userId: String?,
        @Query("PlotType") plotType: String?,
        @Query("DistrictId") districtId: String?,
        @Query("TalukaId") talukaId: String?,
        @Query("MaterialId") materialId: String?,
        @Query("CensusId") censusId: String?,
        @Query("PlotId") plotId: String?
    ): Call<CrusherStockWraper>?

    @GET("mineral-mapping/uploads/get-officers-data_V1")
    fun getOfficersData(
        @Query("UserId") userId: Int?,
        @Query("AppId") appId: Int?
    ): Call<GeneralDataResponse>?

    @GET("mining-transaction/public-login/get-town-village")
    fun getTownVillages(
        @Query("UserId") userId: String?,
        @Query("StateId") stateId: String?,
        @Query("TalukaId") talukaId: String?,
        @Query("DistrictId") districtId: String?
    ): Call<ModelVillageWrapper>?

    @POST("/mineral-mapping/licensees/GetByPanorMobile_v1")
    open fun getOwnerDetailsByPanOrMobile(@Body body: JsonObject?): Call<ModelOwnerDetailsWrapper?>?

    @GET("mineral-mapping/etp_report/get-parent-eTP-details")
    open fun getEtpPolyData(@Query("etpNo") EtpNo: String): Call<EtpPolyWrapper?>

    /**
     * The Int is turned into its decimal string and substituted for {PlotId} in the path, so the
     * value must be known before the call is built. Example: PlotId 42 produces
     * "mineral-mapping/order-registers/getOrdersByPlotId/42". Because it is a non-null Int, there
     * is no null case. The same path substitution is used by getQuarryTypesByUserIdStateId with a
     * nullable String, where the caller has to supply a usable value.
     */
    @GET("mineral-mapping/order-registers/getOrdersByPlotId/{PlotId}")
    open fun getOrdersByPlotId(@Path("PlotId") PlotId: Int): Call<PlotOrderWraper?>?

    @GET("mineral-project/plot-inventory/Get_All_Sand_Plot")
    fun getAllSandPlotsByUserId(@Query("PlotId") plotId: String?): Call<PlotStockModelWrapper>?

    @GET("mineral-project/plot-inventory/Get_Plot_Inventry_by_userId")
    fun getAllPlotsInventry(@Query("UserId") Id: String?): Call<PlotToStockListWrapper>?

    @GET("mineral-project/plot-inventory/Get_Vehicle_by_SandPlotId")
    fun getVehicleBySandPlotId(@Query("PlotId") PlotId: String?): Call<VehicleStocklWrapper>?

    @Headers("Content-Type: application/json")
    @POST("mineral-project/plot-inventory/Insert_NSP_InwardPlotInventory")
    fun insertPlotToStock(@Body jsonObject: JsonObject?): Call<PlotToStockWrapper?>?

    @POST("mineral-mapping/uploads/insert-plot-photos")
    fun insertplotPhotos(@Body body: RequestBody?): Call<ModelPhotoResponce>?

    @POST("mineral-mapping/uploads/save-excavated-plot-photos")
    fun saveExcavatedPlotPhotos(@Body body: RequestBody?): Call<ModelPhotoResponce?>?

    @GET("mineral-mapping/uploads/get-plot-photo")
    fun getPlotPhoto(
        @Query("PlotId") plotId: String?,
        @Query("OrderId") orderId: String?
    ): Call<ModelGetExcavationWrapper>?

    @POST("mineral-project/temporary-proposal/GetSatBaraDocument")
    open fun getSadbara(
        @Query("SurvayNo") SurvayNo: String?,
        @Query("VillageId") VillageId: Int?
    ): Call<BasicWrapper?>?

    @GET("mineral-mapping/monitoring/GetAllSuspeciousPlotDetailsById")
    fun getSuspeciousPlotDetails(
        @Query("Id") Id: String?,
        @Query("UserId") UserId: String?,
        @Query("DistrictId") dictrectId: String?, @Query("TalukaId") talukaId: String?, @Query("NoPage") NoPage: String?, @Query(
            "RowsPerPage"
        ) RowsPerPage: String?
    ): Call<SuspesiousPlotDetailsWrapper>?


    @GET("mineral-mapping/plot-order/plot-visit-details-userid")
    fun getPlotVisitDetailsById(
        @Query("UserId") userId: String?
    ): Call<ModelVisitedHistoryWrapper>?

    @GET("fine-vehicle-types/GetAllByFineVehicleType") //fine-vehicle-types/GetAllByFineVehicleType?VehicleType=0&ParentVehTypeId=0
    fun getSubVehicleTypes(
        @Query("VehicleType") VehicleType: Int,
        @Query("ParentVehTypeId") ParentVehTypeId: Int
    ): Call<SubVehicleTypesWrapper?>?

    @POST("/mineral-mapping/otp-trans")
    fun sendOtp(@Body jsonObject: JsonObject): Call<VerifyMobileResponse?>?


    @GET("plot-type/get-plot-assign-data-by-plotid-order-level-id")
    fun getPlotassignData(
        @Query("UserId") UserId: String?,
        @Query(
            "PlotId"
        ) PlotId: String?,
        @Query("OrderLevelId") OrderLevelId: String?
    ): Call<ModelOrderNumberWrapper>?

    //Generate Interstate
    @FormUrlEncoded
    @POST("Generate_eTP_InterState_5_0")
    fun generateInvoice(
        @Field("Materialid") Materialid: Int,
        @Field("ConsumerMobileNo") ConsumerMobileNo: String,
        @Field("EntryPointDistrictId") EntryPointDistrictId: Int,
        @Field("BrassFlag") BrassFlag: Int,
        @Field("C_TalukaId") C_TalukaId: Int,
        @Field("C_DistrictId") C_DistrictId: Int,
        @Field("userid") userid: Int,
        @Field("IsPaperless") IsPaperless: Int,
        @Field("CAddress") CAddress: String,
        @Field("ReceiverPlotId") ReceiverPlotId: Long,
        @Field("ReceiverFlagId") ReceiverFlagId: Int,
        @Field("VehicleFront_ImagePath") VehicleFront_ImagePath: String,
        @Field("DeliveryChallanImagePath") DeliveryChallanImagePath: String,
        @Field("CensusId") CensusId: Long,
        @Field("ConsumerName") ConsumerName: String,
        @Field("VehicleId") VehicleId: Int,
        @Field("Quantity") Quantity: Double,
        @Field("ownerid") ownerid: Int,
        @Field("Via") Via: String,
        @Field("clat") clat: String,
        @Field("IsTown") IsTown: Int,
        @Field("AppId") AppId: Long,
        @Field("Barcode") Barcode: String,
        @Field("driverMob") driverMob: String,
        @Field("VehicleSide_ImagePath") VehicleSide_ImagePath: String,
        @Field("plotid") plotid: Int,
        @Field("Polyline") Polyline: String,
        @Field("clong") clong: String,
        @Field("driverName") driverName: String,
        @Field("DeliveryChallanNo") DeliveryChallanNo: String
    ): Call<GenerateInvoiceWraper?>

    /**
     * The first argument is named plotId, but its annotation binds it to the Barcode query key.
     * The fourth-listed argument, named PlotId, is the one sent under the PlotId key. Callers must
     * pass the barcode first, then UserId, PlotId and OwnerId, whatever the names suggest.
     * Example: ("B1", "5", "9", "2") builds "?Barcode=B1&UserId=5&PlotId=9&OwnerId=2". Any null
     * argument is left out, and the method returns a non-null Call.
     */
    @GET("mineral-mapping/brass-flag/validate-plot-and-barcode")
    fun getPlotBarcode(
        @Query("Barcode") plotId: String?,
        @Query("UserId") UserId: String?,
        @Query(
            "PlotId"
        ) PlotId: String?, @Query("OwnerId") OwnerId: String?
    ): Call<ModelBarcodeFlagWrapper>

}
