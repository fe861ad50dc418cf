/*
 * Pairs an upload id, which starts at 0, with its upload URL, which is null until set.
 */
package com.talnono.etp.model

import java.io.Serializable

class ModelUploadUrl:Serializable{
    var uploadId = 0

    var uploadUrl: String? = null

}
