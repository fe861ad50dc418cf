/*
 * Turns one push payload into a posted system notification. showNotification reads the payload's
 * "NotificationId" as a type code and extracts fields for that type; for type 2 it also stores the
 * chat message and complaint status through DataBase. A second switch on the same code picks the
 * activity to open, and a generic NoteDisplay intent is used when none was chosen. The intent is
 * wrapped in a PendingIntent keyed by a time-based id. On Android 8 and later a high-importance
 * channel is created if missing, and then the notification is posted. Note-type pushes also raise
 * the "notCount" counter that NotificationList resets.
 */
package com.talnono.etp.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sybelor.ChatActivity
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.officer_report.panchnama.vigilplot.ActivityVigilComplaintDetails
import com.talnono.officer_report.panchnama.vigilplot.ActivityVigilPlotComplaintDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class NotificationUtils(mContext: Context) {
    /**
     * Looked up on the first showNotification call and reused by later calls on the same instance.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * A new DataBase is created on every showNotification call; only the type 2 branch uses it.
     */
    private var database: DataBase? = null
    private val context: Context = mContext

    // To generate unique ID for each notification
    private fun createUniqueId(): Int {
        // The id is the day of month and the time of day as digits. The 7th at 13:45:09 gives
        // "07134509", which parses to 7134509. Values never exceed 31235959, which fits an Int,
        // the same ids recur each month, and two calls within one second get the same id.
        val now = Date()
        val timeformat: SimpleDateFormat = SimpleDateFormat("ddHHmmss", Locale.US)
        return timeformat.format(now).toInt()
    }

    // Increment the stored unread notification count
    private fun incrementNotificationCount() {
        val sp = context.getSharedPreferences("Badgh", Context.MODE_PRIVATE)
        // A missing value counts as 0, so the first increment stores 1.
        val unreadCount = sp.getInt("notCount", 0)
        sp.edit().putInt("notCount", unreadCount + 1).apply()
    }

    // Main method to show notification
    fun showNotification(mtitle: String, mMessage: String, jsonObject: JSONObject) {
        // Only the type 2 branch changes the title; every other path, the fallback included, shows
        // mtitle.
        var finalTitle = mtitle
        var intent: Intent? = null // Start with a null intent
        // These defaults remain when the payload lacks the keys or its type matches no branch.
        var logId = "0"
        var typeFlag = "0"
        var tokenNo = ""
        var complaintId = ""

        // Initialize database instance
        database = DataBase(context)
        val notificationId = createUniqueId()

        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        val bundle = Bundle()

        try {
            // optInt yields 0 when the key is missing or not numeric; 0 matches neither switch, so
            // such payloads end at the fallback intent with From "0".
            val notificationType = jsonObject.optInt("NotificationId", 0)
            val sender = jsonObject.optString("Sender", "")
            val timestamp = jsonObject.optString("NotificationDate", "")

            // Extract common attributes
            when (notificationType) {
                1, 3, 4, 5 -> {
                    typeFlag = jsonObject.optString("Flag", "0")
                    logId = jsonObject.optString("LogId", "0")
                }
                2 -> { // Chat Message
                    val status = jsonObject.optString("Status", "")
                    complaintId = jsonObject.optString("ComplaintTransactionId", "")
                    // tokenNo comes from the key "complaintID" and complaintId from
                    // "ComplaintTransactionId"; both database calls below receive tokenNo first.
                    tokenNo = jsonObject.optString("complaintID", "")
                    val messageSenderType = jsonObject.optString("MessageSenderType", "")
                    val imagePath = jsonObject.optString("ImagePath", "")

                    // Parse image paths into a list
                    val imagePaths = imagePath.split(",")

                    // Store the single complaint message in the database
                    database?.let {
                        // The comma-separated ImagePath fills four fixed slots. "a.jpg,b.jpg"
                        // gives "a.jpg", "b.jpg", "" and "". An empty string gives one empty path,
                        // and any path after the fourth is dropped.
                        it.insertComplaintMessage(
                            tokenNo,
                            mMessage,
                            timestamp,
                            sender,
                            messageSenderType,
                            complaintId,
                            notificationType,
                            imagePaths.getOrNull(0) ?: "",
                            imagePaths.getOrNull(1) ?: "",
                            imagePaths.getOrNull(2) ?: "",
                            imagePaths.getOrNull(3) ?: ""
                        )

                        // Update the complaint status in the database
                        it.updateComplaintStatus(tokenNo, status)


                    }

                }
                // Types 6 and 7 read only the complaint id, so Flag, LogId and the token keep
                // their defaults.
                6, 7 -> { // Vigil Complaints
                    complaintId = jsonObject.optString("ComplaintTransactionId", "")
                }
            }

            // Set activity intent based on notificationId
            when (notificationType) {
                // Every type handled above needs a branch here as well; a type without one opens
                // the fallback intent.
                1, 3, 4, 5 -> {
                    val noteIntent = Intent(context, NoteDisplay::class.java)
                    noteIntent.putExtra("From", "1")
                    noteIntent.putExtra("NotificationId", notificationType.toString())
                    noteIntent.putExtra("Description", mMessage)
                    noteIntent.putExtra("Title", mtitle)
                    noteIntent.putExtra("Date", timestamp)
                    noteIntent.putExtra("Sender", sender)
                    noteIntent.putExtra("TypeFlag", typeFlag)
                    noteIntent.putExtra("LogId", logId)
                    // Types 3 to 5 send empty LatLong and VehicleInfo extras, while type 1 sends
                    // neither key.
                    if (notificationType == 3 || notificationType == 4 || notificationType == 5) {
                        noteIntent.putExtra("LatLong", "")
                        noteIntent.putExtra("VehicleInfo", "")
                    }
                    intent = noteIntent
                    // Only these note types are counted as unread; chat and vigil notifications
                    // leave the counter alone.
                    incrementNotificationCount()        }
                2 -> { // Chat Message
                    val chatIntent = Intent(context, ChatActivity::class.java)
                    // The token goes into bundle, not onto the intent, and reaches ChatActivity
                    // only through the putExtras call after the switch. The title becomes the
                    // token_no_ string, a space and the token.
                    bundle.putString("TokenNo", tokenNo)
                    finalTitle = context.getString(R.string.token_no_) + " " + tokenNo
                    intent = chatIntent
                }
                6 -> { // Vigil Complaint Details
                    val vigilComplaintIntent = Intent(context, ActivityVigilComplaintDetails::class.java)
                    vigilComplaintIntent.putExtra("ComplaintTransactionId", complaintId)
                    // The extra is keyed by the class's full name and carries an empty string.
                    vigilComplaintIntent.putExtra(VigilPendingPanchanamaData::class.java.name, "")
                    intent = vigilComplaintIntent
                }
                7 -> { // Vigil Plot Complaint Details
                    val vigilPlotComplaintIntent = Intent(context, ActivityVigilPlotComplaintDetails::class.java)
                    vigilPlotComplaintIntent.putExtra("ComplaintTransactionId", complaintId)
                    vigilPlotComplaintIntent.putExtra(VigilPendingPanchanamaData::class.java.name, "")
                    intent = vigilPlotComplaintIntent
                }
            }
            // Only type 2 puts anything in bundle, so for other types this adds no extras.
            intent?.putExtras(bundle)

        } catch (e: Exception) {
            // A failure part-way keeps whatever intent was already assigned. For type 2, a
            // database error is thrown before the intent is set, so that message opens the
            // fallback instead.
            e.printStackTrace()
        }

        // The fallback keeps only the message and the title, with From and NotificationId both
        // "0".
        val finalIntent = intent ?: Intent(context, NoteDisplay::class.java).apply {
            putExtra("From", "0")
            putExtra("NotificationId", "0")
            putExtra("Description", mMessage)
            putExtra("Title", finalTitle)
        }
        // Assigning flags replaces any set earlier, so only CLEAR_TOP remains.
        finalIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Android 12 and later reject a PendingIntent that states neither FLAG_MUTABLE nor
        // FLAG_IMMUTABLE. The notification id is the request code, since extras do not count
        // toward a PendingIntent's identity; FLAG_UPDATE_CURRENT gives a notification that replaces
        // one of the same id (same second) its own extras.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                notificationId,
                finalIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                notificationId,
                finalIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.yeshmah)

        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            // The same string serves as both the channel id and its user-visible name.
            val channelId = "com.talnono"
            val uniqueId = "com.talnono"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel is created once, with this call's message as its description, and later
            // calls reuse it unchanged. From Android 8 on, its sound and vibration settings govern
            // how the notification alerts.
            if (notificationManager?.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, uniqueId, importance).apply {
                    description = mMessage
                    enableVibration(true)
                    // Following Android's pattern format, the values alternate off and on
                    // durations in milliseconds, starting with a 100 ms wait.
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    setSound(sound, audioAttributes)
                }
                notificationManager?.createNotificationChannel(notificationChannel)
            }
            NotificationCompat.Builder(context, channelId)
        } else {
            // Before Android 8 there is no channel, so the priority and defaults set below decide
            // how the notification alerts.
            NotificationCompat.Builder(context)
        }

        // setAutoCancel removes the notification from the shade once the user taps it.
        builder.setSmallIcon(R.drawable.talnono_notification_icon)
            .setColor(ContextCompat.getColor(context, R.color.material_grey_200))
            .setLargeIcon(largeIcon)
            .setContentTitle(finalTitle)
            .setContentText(mMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(mMessage))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification: Notification = builder.build()
        // This replaces the built notification's defaults with vibration and lights only; no sound
        // is requested anywhere on this path, so below Android 8 the notification is silent.
        notification.defaults = NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS
        // Posting under an id already shown replaces that notification rather than adding a second
        // one.
        notificationManager?.notify(notificationId, notification)
    }
}
