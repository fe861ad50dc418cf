package com.talnono.etp.notification

import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var notificationUtils: NotificationUtils? = null
    /**
     * The new token is saved under "regId" in the "REG" preferences, where the login reads it, and
     * then logged.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.e("NEW_TOKEN", s)
        saveRegistrationId(s)
        logRegistrationToken(s)
    }

    private fun logRegistrationToken(pregid: String?) {
        Log.e(TAG, "sendRegistrationToServer: $pregid")
    }

    private fun saveRegistrationId(regId: String?) {
        val pref: SharedPreferences = getSharedPreferences("REG", MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString("regId", regId)
        editor.apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.from)
        Log.e(TAG,
            "Data Payload:" + remoteMessage.data
        )
        // The data map becomes a JSONObject so the whole payload can be passed on to
        // showNotification.
        val json = JSONObject(remoteMessage.data)
        Log.e(TAG, "Json $json")
        // An absent key reads as null, so a payload without both "body"
        // and "m_message" is never shown. The title comes from "body".
        val title = json.optString("body", null)
        val message = json.optString("m_message", null)
        if (title != null && message != null) {
            notificationUtils = NotificationUtils(getApplicationContext()!!)
            notificationUtils!!.showNotification(title, message, json)
        }
    }

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }
}
