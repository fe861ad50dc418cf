package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answers of the lease inspection form (VisitObservation): the quantity, a 1/0 flag per Yes/No
 * question, the details typed for six of them, and the plot and user ids. Passed back as a
 * Serializable extra and as JSON.
 */
data class VisitObservationModel(
    @SerializedName("quantity")
    val quantity: Double,
    @SerializedName("termCondition")
    val termCondition: Int,
    @SerializedName("areaMeasurement")
    val areaMeasurement: Int,
    @SerializedName("areaMeasurementDetails")
    val areaMeasurementDetails: String?,
    @SerializedName("earlyExploitation")
    val earlyExploitation: Int,
    @SerializedName("keepPass")
    val keepPass: Int,
    @SerializedName("bookKeeping")
    val bookKeeping: Int,
    @SerializedName("farmerWaste")
    val farmerWaste: Int,
    @SerializedName("hotMixPlant")
    val hotMixPlant: Int,
    @SerializedName("nonFarmPermission")
    val nonFarmPermission: Int,
    @SerializedName("nonFarmPermissionDetails")
    val nonFarmPermissionDetails: String?,
    @SerializedName("borderMarked")
    val borderMarked: Int,
    @SerializedName("pollutionControl")
    val pollutionControl: Int,
    @SerializedName("environmentTerms")
    val environmentTerms: Int,
    @SerializedName("structurePermission")
    val structurePermission: Int,
    @SerializedName("blastPermission")
    val blastPermission: Int,
    @SerializedName("blastPermissionDetails")
    val blastPermissionDetails: String?,
    @SerializedName("blastLeader")
    val blastLeader: Int,
    @SerializedName("blastLeaderDetails")
    val blastLeaderDetails: String?,
    @SerializedName("stoneBookKeeping")
    val stoneBookKeeping: Int,
    @SerializedName("stoneCrusherBookKeeping")
    val stoneCrusherBookKeeping: Int,
    @SerializedName("stoneCrusherSaleBookKeeping")
    val stoneCrusherSaleBookKeeping: Int,
    @SerializedName("talnonoSystemUse")
    val talnonoSystemUse: Int,
    @SerializedName("reportSubmission")
    val reportSubmission: Int,
    @SerializedName("reportSubmissionDetails")
    val reportSubmissionDetails: String?,
    @SerializedName("mapAvailable")
    val mapAvailable: Int,
    @SerializedName("hillCotting")
    val hillCotting: Int,
    @SerializedName("hillSlop")
    val hillSlop: Int,
    @SerializedName("plantationPlot")
    val plantationPlot: Int,
    @SerializedName("verticalMined")
    val verticalMined: Int,
    @SerializedName("templeMined")
    val templeMined: Int,
    @SerializedName("residenceAvailable")
    val residenceAvailable: Int,
    @SerializedName("mineWaterFlow")
    val mineWaterFlow: Int,
    @SerializedName("gappiFish")
    val gappiFish: Int,
    @SerializedName("vehiclePollutionControl")
    val vehiclePollutionControl: Int,
    @SerializedName("soundPollution")
    val soundPollution: Int,
    @SerializedName("airPollution")
    val airPollution: Int,
    @SerializedName("medicationAvailable")
    val medicationAvailable: Int,
    @SerializedName("cerEnvironment")
    val cerEnvironment: Int,
    @SerializedName("cerEnvironmentDetails")
    val cerEnvironmentDetails: String?,
    @SerializedName("toilet")
    val toilet: Int,
    @SerializedName("salePermission")
    val salePermission: Int,
    @SerializedName("plotId")
    val plotId: Int,
    @SerializedName("userId")
    val userId: Int
) : Serializable
