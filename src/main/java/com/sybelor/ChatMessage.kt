/*
 * Mutable holder for one chat entry, as ChatAdapter reads it when building rows.
 */
package com.sybelor

class ChatMessage {
    var id: Int = 0
    var text: String? = null
    var sender: String? = null
    var isOutgoing: Boolean = false
    var header: String? = null
    /**
     * Empty image paths mean no image to ChatAdapter.
     */
    var image1: String? = ""
    var image2: String? = ""
    var image3: String? = ""
    var image4: String? = ""
    var type: Int =0
}
