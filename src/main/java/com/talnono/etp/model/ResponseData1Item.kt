/*
 * Gson model for one message entry, keyed by msgid, with English and Marathi title, message and
 * note text.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; the note properties are read from the keys note_English and
 * note_Marathi.
 */
data class ResponseData1Item(

        @field:SerializedName("engtitle")
        val engtitle: String? = null,

        @field:SerializedName("englishmessage")
        val englishmessage: String? = null,

        @field:SerializedName("note_English")
        val noteEnglish: String? = null,

        @field:SerializedName("marathimessage")
        val marathimessage: String? = null,

        @field:SerializedName("marathititle")
        val marathititle: String? = null,

        @field:SerializedName("msgid")
        val msgid: String? = null,

        @field:SerializedName("note_Marathi")
        val noteMarathi: String? = null
)
