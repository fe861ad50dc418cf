/*
 * Holds one document record's metadata as mutable fields, with every date kept as a string, and is
 * Serializable so instances can go through Java object serialization.
 */
package com.talnono.etp.model

import java.io.Serializable

class DocumentWrapper : Serializable {
    var id = 0
    var refId = 0
    var entity: String = ""
    var createdDate: String = ""
    var createdBy = 0
    var modifiedDate: String = ""
    var modifiedBy = 0
    var isDeleted: Boolean = true
    var docTypeId = 0
    var docType: String = ""
    var docNo: String = ""
    var docPath: String = ""
    var filename: String = ""
    var documentDate: String = ""
    var remark: String = ""
}
