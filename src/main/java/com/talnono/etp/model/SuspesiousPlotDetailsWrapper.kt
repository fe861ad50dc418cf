/*
 * Serializable holders for a suspicious-plot lookup. The wrapper carries a status code and the
 * responseData page, which holds paging counts, two extra strings and an untyped data list. Data
 * describes one plot with its district, taluka, census, coordinates as strings, photo and remark,
 * plus an isSelected flag. Both nested classes are inner classes, so each instance keeps a
 * reference to an outer wrapper.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SuspesiousPlotDetailsWrapper : Serializable {
    @SerializedName("responseData")
    var modelSuspesiousPlot: SuspesiousPlotModel? = null

    @SerializedName("statusCode")
    var statusCode: Int = 0
    private var statusMessage: String? = null

    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    inner class SuspesiousPlotModel : Serializable {
        var pageCount: String? = null
        /**
         * The element type is a star projection, so callers must cast or convert items themselves.
         */
        var dataList: ArrayList<*>? = null
        var pageNo: String? = null
        var data2: String? = null
        var data1: String? = null
        var totalCount: String? = null

        override fun toString(): String {
            return "ClassPojo [pageCount = " + pageCount + ", data = " + dataList + ", data3 = " + dataList + ", pageno " +
                    "= " + pageNo + ", data2 = " + data2 + ", data1 = " + data1 + ", totalCount = " + totalCount + "]"
        }
    }

    inner class Data : Serializable {
        @SerializedName("district")
        var district: String? = null

        @SerializedName("taluka")
        var taluka: String? = null

        @SerializedName("census")
        var census: String? = null

        @SerializedName("plotId")
        var plotId: Int = 0

        @SerializedName("latitude")
        var latitude: String? = null

        @SerializedName("longitude")
        var longitude: String? = null

        @SerializedName("date")
        var date: String? = null

        @SerializedName("user_ID")
        var userId: Int = 0

        @SerializedName("remark")
        var remark: String? = null

        @SerializedName("photo")
        var photo: String? = null

        @SerializedName("imagePath")
        var imagePath: String? = null

        @SerializedName("id")
        var id: Int = 0

        /**
         * isSelected starts false and has no annotation, so it is set only by a JSON key of the
         * same name.
         */
        var isSelected = false
    }
}
