/*
 * Collects six lists that Gson reads from the JSON keys data1 to data6; the properties are named
 * responseData1 to responseData6, so only the annotations bind each key.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class MineralDataWrapper(
    @SerializedName("data1")
    var responseData1: List<Data1ResponseData>,

    @SerializedName("data2")
    var responseData2: List<Data2ResponseData>,

    @SerializedName("data3")
    var responseData3: List<Data3ResponseData>,

    @SerializedName("data4")
    var responseData4: List<Data4ResponseData>,

    @SerializedName("data5")
    var responseData5: List<Data5ResponseData>,

    @SerializedName("data6")
    var responseData6: List<Data6ResponseData>
)
