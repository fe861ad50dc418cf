/*
 * Groups the app's static helpers in Util's companion object, plus an instance part that loads a
 * native library and exposes two native functions. The helpers cover date text, network checks,
 * AES/CBC encryption with Base64 text, bitmap rotation, compression and watermarking, styled
 * toasts, locale switching, and server base URLs that serverUrl can redirect. Shared mutable state
 * lives in companion fields: the coordinates and pending count that callers write, the enabled
 * flag, and encryptionKey, which encryptString and decryptString both read. The data reset runs
 * showAlertDialog, then onClearConfirmed on confirm, then clearAppData, which drops database
 * tables, clears the listed preference files and restarts Splashactivity in a fresh task.
 */
package com.talnono.etp.utility

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.location.Geocoder
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.talnono.etp.R
import com.talnono.etp.Splashactivity
import com.talnono.etp.database.DataBase

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Util {
    /**
     * Runs on every construction of a Util instance. Later loadLibrary calls with the same name
     * are ignored, so repeated construction does no harm. The external functions below can only be
     * called after this has run.
     */
    init {
        System.loadLibrary("native-lib")
    }
    /**
     * Implemented in the native library. They are instance members, so a Util object must be
     * constructed first, which also loads the library.
     */
    external fun UtilEncryption(): String?
    external fun UtilEncryptionKeys(): String?

    companion object {
        // @JvmField makes these plain static fields for Java callers. Nothing in this class writes
        // them, so their values are whatever callers last stored, starting at 0.0.
        @JvmField
        var lastLatitude = 0.0
        @JvmField
        var lastLongitude = 0.0

        // A shared counter with no access control or synchronization here. Callers read and write
        // it directly.
        @JvmField
        var pendingCount = 0

        // Read and written only through setEnabled and isEnabled. It starts as true.
        private var enabled = true

        // encryptString and decryptString use these UTF-8 bytes as both the AES key and the IV. An
        // IV must be exactly 16 bytes, so the key must encode to 16 bytes or Cipher.init throws.
        private var encryptionKey = "AES_KEY_16_CHARS"

        fun getCurrentDate(): String {
            // A new SimpleDateFormat is built on each call, so no formatter is shared between
            // threads. Any exception gives an empty string after its stack trace is printed.
            return try {
                val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                val calendar: Calendar = Calendar.getInstance();
                simpleDateFormat.format(calendar.time)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }

        }
        fun getCurrentDateTime(): String {
            return try {
                // hh is the 12-hour clock and a adds the AM/PM marker. Locale.ENGLISH keeps that
                // marker and the digits in English whatever the device language is. Failure
                // returns an empty string without logging.
                val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                val calendar: Calendar = Calendar.getInstance();
                simpleDateFormat.format(calendar.time)

            } catch (e: java.lang.Exception) {
                ""
            }

        }
        fun getDateTimeDisplay(): String {
            // Uses the same pattern as getCurrentDateTime, but has no try/catch, so any exception
            // reaches the caller.
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
            val calendar: Calendar = Calendar.getInstance();
            return simpleDateFormat.format(calendar.time)
        }

        fun setEnabled(isEnabled: Boolean) {
            enabled = isEnabled
        }
        fun isEnabled(): Boolean {
            return enabled
        }
        fun getCurrentTimestamp(): String {
            // hh gives hours 01 to 12, and this pattern has no AM/PM marker.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH)
            val calendar: Calendar = Calendar.getInstance();
            return simpleDateFormat.format(calendar.time)
        }
        fun getIsoUtcTimestamp(): String {
            // The quoted T and Z are written as literal characters. HH is the 24-hour clock.
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.ENGLISH
            )
            val calendar: Calendar = Calendar.getInstance();
            return simpleDateFormat.format(calendar.time)
        }
        // Result shape: "model-manufacturer-brand OS-Version: release SDK: level". "Android
        // Device" is kept if reading the Build fields throws. Each call logs the result at error
        // level.
        fun getDeviceInfo(): String {
            var deviceInfo = "Android Device"
            try {
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val brand = Build.BRAND
                val osVersion = Build.VERSION.RELEASE
                val sdkVersion = Build.VERSION.SDK_INT

                deviceInfo = "$model-$manufacturer-$brand OS-Version: $osVersion SDK: $sdkVersion"
            } catch (e: Exception) {
            }
            Log.e("TAG", "deviceInfo: $deviceInfo")
            return deviceInfo
        }
        // Returns the text after the last '/' of the URI path. For example, path "/docs/img.jpg"
        // gives "img.jpg", and a path ending in '/' gives "". A null uri or a path with no slash
        // gives null. path!! throws if the uri has no path at all.
        fun getLastPathSegment(uri: Uri?): String? {
            if (uri == null) {
                return null
            }
            val path = uri.path
            val lastSlashIndex = path!!.lastIndexOf('/')
            return if (lastSlashIndex == -1) {
                null
            } else path.substring(lastSlashIndex + 1)
        }

        // Absolute path of a cache-directory file named after the URI's last path segment
        fun getPathFromUri(context: Context, uri: Uri?): String? {
            // Only builds a path string. It neither creates nor checks the file. A null or empty
            // name gives null.
            val fileName = getLastPathSegment(uri)
            return if (!TextUtils.isEmpty(fileName)) {
                File(context.cacheDir.path + File.separator + fileName).absolutePath
            } else null
        }

        fun getSpinnerPosition(spinner: Spinner, myString: String): Int {
            var index = 0
            // Scans every item with no early exit, so the last match wins. No match returns 0,
            // which looks the same as a match at the first item.
            for (i in 0 until spinner.count) {
                if (spinner.getItemAtPosition(i) == myString) {
                    index = i
                }
            }
            return index
        }

        fun getEncryptionKey(): String {

            return encryptionKey
        }





        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left as it is.
        fun hideKeyboard(context: Activity) {
            val view = context.currentFocus
            if (view != null) {
                val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        fun avoidScreenshot(activity: Activity) {
            // FLAG_SECURE marks the window content as secure: it cannot be captured in screenshots
            // or shown on non-secure displays. It applies only to this activity's window, so each
            // activity must call it.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        @Throws(IOException::class)
        fun rotateBitmapByExif(filePath: String?, bitmap: Bitmap?): Bitmap? {
            // A null filePath throws here. An unreadable file raises the declared IOException.
            val exif = ExifInterface(filePath!!)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

            // Only the three pure rotation tags rotate. Flipped, transposed, normal and undefined
            // orientations return the bitmap unchanged. A null bitmap gives null in every case.
            // rotateImage returns a new bitmap for the rotated cases.
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap?.let { TransformationUtils.rotateImage(it, 90) }
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap?.let { TransformationUtils.rotateImage(it, 180) }
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap?.let { TransformationUtils.rotateImage(it, 270) }
                else -> bitmap
            }
        }

        fun isSlowConnection(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            // No active network, or no capabilities for it, counts as slow.
            if (network == null) {
                return true
            }
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps == null) {
                return true
            }
            val speed = caps.linkDownstreamBandwidthKbps
            Log.e("11 speed",speed.toString())
            // Takes the platform's downstream bandwidth estimate in kbps. For example, 1000 gives
            // true (slow) and 1500 gives false.
            return (speed<1500)
        }

        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            if (network == null) {
                return false
            }

            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // True only when the active network uses Wi-Fi, cellular, Ethernet or Bluetooth
            // transport. Capabilities such as validated internet access are not checked.
            return capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                )
        }
        fun isValidMobile(mobile: String): Boolean {
            // Regular expression for validating Indian phone numbers
            val regex = "^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"

            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(mobile)
            return matcher.matches()
        }





        fun clearAppData(context: Context) {
            try {
                // Order matters: tables are dropped first. If that throws,
                // clearApplicationUserData wipes all the app's data and ends the app's process,
                // and the early return skips the preference clearing and the restart.
                DataBase(context).dropAllTables()
            } catch (ex: Exception) {
                ex.printStackTrace()
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.clearApplicationUserData()
                return
            }

            // Only these named preference files are cleared. Any file the app writes under another
            // name keeps its data after a reset. SETTINGS is on the list, so the saved language
            // read by applySavedLocale is lost.
            val preferences = listOf(
                "STORAGE",
                "Appid",
                "USER_ID",
                "MOBILE",
                "OWNER",
                "SESSION",
                "USER_TYPE",
                "Tal",
                "EnableFlag",
                "user",
                "Usernm",
                "APPLICATION",
                "BrassFlag",
                "PLOT_TYPE",
                "lang",
                "INCREMENTAL",
                "SETTINGS",
                "Material",
                "call_version",
                "vehicle_update",
                "APP",
                "Choice",
                "sender",
                "Dwn"
            )
            for (pref in preferences) {
                // apply() clears the in-memory values at once and writes to disk in the
                // background, so the restarted Splashactivity already sees empty preferences.
                context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().clear().apply()
            }

            val intent = Intent(context, Splashactivity::class.java)
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TASK removes every
            // existing activity in the task, so the user cannot navigate back into pre-reset
            // screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
        }



        // Declared as a member extension of the companion, so callers need it in scope, for
        // example through an import from Util.Companion.
        fun EditText.applyAllCapsInput() {
            // The input type asks the keyboard for capitals, and the AllCaps filter upper-cases
            // typed or pasted text in any case. Assigning filters replaces any filters already
            // set, such as a length limit.
            inputType =
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_CLASS_TEXT

            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        }

        /** A tap on the field's end drawable (its clear icon, where the layout gives one) empties the field. */
        fun attachClearListener(editText: EditText) {
            // Setting this listener replaces any earlier touch listener on the field. Returning
            // true consumes the tap. Returning false passes the touch on to normal EditText
            // handling.
            editText.setOnTouchListener { _, event ->
                val icon = editText.compoundDrawables[2]
                if (icon != null && event.action == MotionEvent.ACTION_UP &&
                    event.x >= editText.width - icon.bounds.width()
                ) {
                    editText.setText("")
                    true
                } else false
            }
        }


        fun logLongMessage(tag: String, message: String) {
            val maxLogSize = 1000 // Define the maximum size per log chunk

            // Split the message into chunks
            val chunks = message.chunked(maxLogSize)

            // Log each chunk separately
            for (chunk in chunks) {
                Log.e(tag, chunk)
            }
        }

        fun getBytesFromUri(context: Context?, uri: Uri): ByteArray? {
            // context!! throws for a null context. openInputStream can throw if the uri cannot be
            // opened, and a null stream makes the method return null.
            val inputStream: InputStream? = context!!.contentResolver.openInputStream(uri)
            // use() closes the stream even if reading fails. The whole content is read into
            // memory, with an 8 KiB buffer added only when the stream is not already buffered.
            return inputStream?.use { stream ->
                val buffered = if (stream is BufferedInputStream) stream else BufferedInputStream(stream, 8 * 1024)
                buffered.readBytes()
            }
        }



        // dialog and which are not used. Confirming simply runs the full clearAppData reset.
        private fun onClearConfirmed(context: Context, dialog: DialogInterface, which: Int) {
            clearAppData(context)
        }

        // setCancelable(false) blocks dismissal by back press or outside touch. There is only a
        // confirm button, so leaving the dialog means resetting the app's data. Any exception
        // while building or showing it, such as a context that cannot host a window, is printed
        // and swallowed.
        fun showAlertDialog(activity: Context) {
            try {
                val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                builder.setTitle(activity.resources.getString(R.string.app_name))
                builder.setMessage(activity.resources.getString(R.string.deletealert))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.resources.getString(R.string.confirm),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            onClearConfirmed(activity, dialog, which)
                        }
                    })
                builder.show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }







        fun applySavedLocale(context: Context) {
            val preferences = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
            val languageCode: String? = preferences.getString("LANGUAGE", "")
            val resources = context.resources
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            val newConfig = resources.configuration
            // The language comes from "LANGUAGE" in SETTINGS, and an empty string when unset. The
            // country "in" is stored by Locale as "IN". Both the given context's resources and the
            // application context's resources are updated, so strings from either follow the new
            // locale.
            val locale = Locale(languageCode,"in")
            newConfig.setLocale(locale)
            resources.updateConfiguration(newConfig, displayMetrics)
            context.applicationContext.resources.updateConfiguration(
                newConfig,
                context.resources.displayMetrics
            )

        }
        // Works like applySavedLocale, but takes the language directly and does not save it. A
        // null language makes the Locale constructor throw.
        fun setLocale(context: Context, language: String?) {
            val res = context.resources
            val dm = res.displayMetrics
            val conf = res.configuration
            val locale = Locale(language,"in")
            conf.setLocale(locale)
            res.updateConfiguration(conf, dm)
            context.applicationContext.resources.updateConfiguration(conf, context.resources.displayMetrics)
        }

        fun removeNewlines(inputString: String): String {
            // For well-formed text, the UTF-8 round trip returns the same string. Only "\n" is
            // removed, so "a\r\nb" becomes "a\rb". Base64.DEFAULT output from the encrypt helpers
            // contains such "\n" breaks.
            val utf8Encoded = inputString.toByteArray(StandardCharsets.UTF_8)
            val utf8String = String(utf8Encoded, StandardCharsets.UTF_8)


            return utf8String.replace("\n",  "")
        }



        fun encryptAes(plainText: String?, key: String?): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keyBytes = ByteArray(16)
            val rawKey = key!!.toByteArray(charset("UTF-8"))
            // Copies at most 16 key bytes, which always gives AES-128. A 10-byte key is
            // zero-filled in bytes 10 to 15, and a 20-byte key keeps only its first 16 bytes. The
            // same 16 bytes then serve as the IV.
            System.arraycopy(rawKey, 0, keyBytes, 0, if (rawKey.size < keyBytes.size) rawKey.size else keyBytes.size)
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val ivSpec = IvParameterSpec(keyBytes)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // A null plainText or key throws through !!. decryptString only reverses this output
            // when its own key encodes to exactly these 16 bytes.
            val plaintextBytes = plainText!!.toByteArray(charset("UTF-8"))
            val encryptedBytes = cipher.doFinal(plaintextBytes)
            // Base64.DEFAULT wraps lines and ends with a newline, which removeNewlines can strip.
            val encoded = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            return encoded;


        }
        fun showLongToastResId(context: Context, messageResId: Int) {
            // LENGTH_LONG, and the toast is centered. From Android R, for apps targeting it,
            // setGravity does nothing on text toasts.
            val toast: Toast = Toast.makeText(context, messageResId, Toast.LENGTH_LONG)

            // Center the toast message manually
            toast.setGravity(Gravity.CENTER, 0, 0)

            // Apply styling for devices below Android 11 (API 30)
            if (Build.VERSION.SDK_INT < 30) {
                val view = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)

                // Customize the text color and apply padding
                val textView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(20, 10, 20, 10) // Padding inside the message

                // Padding around the entire toast view
                view.setPadding(10, 10, 10, 10) // Padding around the whole toast content
            }

            toast.show()
        }

        fun showLongToastPadded(context: Context, message: String) {
            // Add a space on each side of the message
            val paddedMessage = " " + message + " "

            // Create the Toast
            val toast: Toast = Toast.makeText(context, paddedMessage, Toast.LENGTH_LONG)

            // Center the toast
            toast.setGravity(Gravity.CENTER, 0, 0)

            // For devices below Android 11 (API 30), apply background and text styling
            if (Build.VERSION.SDK_INT < 30) {
                val view: View = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)

                val textView: TextView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))

                // Padding inside the TextView (inside the background)
                textView.setPadding(20, 10, 20, 10) // (left, top, right, bottom)

                // Padding around the toast
                view.setPadding(10, 10, 10, 10)
            }

            toast.show()
        }

        fun showLongToastPlain(context: Context, message: String?) {
            // Create a Toast with the message
            val toast: Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)

            // For devices below Android 11 (API 30), apply background and text styling
            if (Build.VERSION.SDK_INT < 30) {
                val view: View = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)

                val textView: TextView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))

                // Padding for text and background
                textView.setPadding(20, 10, 20, 10) // (left, top, right, bottom)

                // Padding around the whole toast
                view.setPadding(10, 10, 10, 10) // (left, top, right, bottom)
            }

            // Show the Toast
            toast.show()
        }

        fun showShortToastResId(context: Context, messageResId: Int) {
            // The resource-id variant with LENGTH_SHORT. It is centered and styled below API 30
            // like the others.
            val toast: Toast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            if (Build.VERSION.SDK_INT < 30) {
                val view = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)
                val textView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(20, 10, 20, 10)
                view.setPadding(10, 10, 10, 10)
            }
            toast.show()
        }

        fun showShortToastColored(context: Context, message: String?) {
            val toast: Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            if (Build.VERSION.SDK_INT < 30) {
                val view = toast.view!!
                // Resolves the colour and sets it directly instead of by resource id. The visible
                // result matches the other toasts.
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
                val textView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(20, 10, 20, 10)
                view.setPadding(10, 10, 10, 10)
            }
            toast.show()
        }

        fun showLongToastFromRes(context: Context, messageResId: Int) {
            // Behaves exactly like showLongToastResId.
            val toast: Toast = Toast.makeText(context, messageResId, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            if (Build.VERSION.SDK_INT < 30) {
                val view = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)
                val textView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(20, 10, 20, 10)
                view.setPadding(10, 10, 10, 10)
            }
            toast.show()
        }

        fun showLongToastText(context: Context, message: String?) {
            // A long, centered toast for plain text. A null message is passed straight to
            // Toast.makeText.
            val toast: Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            if (Build.VERSION.SDK_INT < 30) {
                val view = toast.view!!
                view.setBackgroundResource(R.color.primaryColor)
                val textView = view.findViewById<TextView>(android.R.id.message)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(20, 10, 20, 10)
                view.setPadding(10, 10, 10, 10)
            }
            toast.show()
        }

        fun getBaseUrl(): String {
            // Every base URL goes through serverUrl on each call, so a change to ETP_SERVER_URL
            // takes effect without restarting. Several of these getters share the same base.
            return serverUrl("https://mining-portal.example/")
        }
        fun getMasterUrl(): String {
            return serverUrl("https://mining-portal.example/master/")
        }
        fun getMineralMappingUrl(): String {
            return  serverUrl("https://mining-portal.example/mineral-mapping/")
        }
        fun getServiceUrl(): String {
            return  serverUrl("https://mining-portal.example/webservice/service.asmx/")
        }
        fun getRootUrl(): String {
           return serverUrl("https://mining-portal.example/")
        }
        fun getHomeUrl(): String {
           return serverUrl("https://mining-portal.example/")
        }
        fun getSiteUrl(): String {
            return serverUrl("https://mining-portal.example/")
        }
        // Callers also read the base URLs as properties
        val baseUrl: String @JvmName("baseUrl") get() = getBaseUrl()
        // @JvmName is needed on each getter because its default JVM name, such as getMasterUrl,
        // would clash with the function of the same name above. Java callers call masterUrl() and
        // so on.
        val masterUrl: String @JvmName("masterUrl") get() = getMasterUrl()
        val mineralMappingUrl: String @JvmName("mineralMappingUrl") get() = getMineralMappingUrl()
        val serviceUrl: String @JvmName("serviceUrl") get() = getServiceUrl()
        val rootUrl: String @JvmName("rootUrl") get() = getRootUrl()
        val homeUrl: String @JvmName("homeUrl") get() = getHomeUrl()
        val siteUrl: String @JvmName("siteUrl") get() = getSiteUrl()

        // Setting ETP_SERVER_URL (system property or environment variable, e.g. http://127.0.0.1:8080/)
        // replaces the scheme and host of every base URL (and of the directions URL in SetRoute); the
        // path stays. Unset, the URL is kept.
        fun serverUrl(url: String): String {
            // The system property takes precedence over the environment variable.
            val server = System.getProperty("ETP_SERVER_URL") ?: System.getenv("ETP_SERVER_URL")
            if (server.isNullOrEmpty()) {
                return url
            }
            val path = url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1)
            return server.trimEnd('/') + "/" + path
        }



        fun compressBitmap(bitmap: Bitmap?,context: Context?): ByteArray {

            val outputStream = ByteArrayOutputStream()
            val totalSizeInBytes = bitmap!!.byteCount
            // byteCount is the uncompressed in-memory size, integer-divided into whole MiB. A
            // 1920x1080 ARGB_8888 bitmap is 8,294,400 bytes, which gives 7 and JPEG quality 60.
            // Under 2 MiB gives 90, 2 to 4 gives 80, and 10 or more gives 30. A null bitmap
            // throws.
            val initialImageSizeInMediumbytes: Int = totalSizeInBytes / (1024 * 1024)
            if (initialImageSizeInMediumbytes < 2) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                return outputStream.toByteArray()
            }else if (initialImageSizeInMediumbytes < 5 && initialImageSizeInMediumbytes>=2) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                return outputStream.toByteArray()
            }else if (initialImageSizeInMediumbytes < 10 && initialImageSizeInMediumbytes>=5) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
                return outputStream.toByteArray()
            }else if (initialImageSizeInMediumbytes>=10) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream)
                return outputStream.toByteArray()
            }
            return outputStream.toByteArray()
        }




        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        // The reverse of encryptString: Base64 text in, UTF-8 text out, with key and IV both taken
        // from encryptionKey. A wrong key or corrupted input usually fails with
        // BadPaddingException.
        fun decryptString(cipherText: String): String {
            val key = encryptionKey.toByteArray(Charsets.UTF_8)
            val iv = encryptionKey.toByteArray(Charsets.UTF_8)
            val encryptedBytes = Base64.decode(cipherText, Base64.NO_WRAP)
            val decryptedBytes = decryptBytes(encryptedBytes, key,iv)
            return String(decryptedBytes, Charsets.UTF_8)
        }

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        // The key must be 16, 24 or 32 bytes and the IV exactly 16 bytes, or init throws. A new
        // Cipher is created on each call, so no cipher state is shared between calls.
        fun decryptBytes(encryptedBytes: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(encryptedBytes)
        }
        fun addWatermark(context: Context, originalBitmap: Bitmap, watermarkText: String): Bitmap{
            // The copy is mutable, so the caller's bitmap is never drawn on. A null config falls
            // back to ARGB_8888.
            val config = originalBitmap.config ?: Bitmap.Config.ARGB_8888
            val bitmap = originalBitmap.copy(config,true)

            val canvas = Canvas(bitmap)
            // The text height is 2% of the width, so a 1000 px wide image gets 20 px text.
            val textSize = bitmap.width * 0.02

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.parseColor("#f5f5f2")
            paint.textSize = textSize.toFloat()

            val textBounds = Rect()
            paint.getTextBounds(watermarkText, 0, watermarkText.length, textBounds)

            // The text is centered horizontally, with its baseline one text-height above the
            // bottom edge. For a 1000x800 image and 300x15 text bounds, x is 350 and y is 785. The
            // rectangle then spans 342,762 to 658,793.
            val x = (bitmap.width - textBounds.width()) / 2f
            val y = bitmap.height - textBounds.height().toFloat()

            // Draw background rectangle
            val rectPaint = Paint()
            rectPaint.color = Color.parseColor("#66000000")

            val padding = 8f // Give some padding around the text
            val left = x - padding
            val top = y - textBounds.height() - padding
            val right = x + textBounds.width() + padding
            val bottom = y + padding

            // The rectangle is drawn before the text so the text lands on top of it.
            canvas.drawRect(left, top, right, bottom, rectPaint)
            canvas.drawText(watermarkText, x, y, paint)

            return bitmap
        }
        // Matches encryptAes except for the padding name. For AES's 16-byte block, PKCS5 and PKCS7
        // padding produce the same bytes.
        fun encryptAesPkcs7(plainText: String?, key: String?): String {
            val rawKey=key!!.toByteArray(charset("UTF-8"))
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val keyBytes = ByteArray(16)
            System.arraycopy(rawKey, 0, keyBytes, 0, if (rawKey.size < keyBytes.size) rawKey.size else keyBytes.size)
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val ivSpec = IvParameterSpec(keyBytes)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val plaintextBytes = plainText!!.toByteArray(charset("UTF-8"))
            val encryptedBytes = cipher.doFinal(plaintextBytes)
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        }

        // Returns raw cipher bytes without Base64. The key and IV follow the same length rules as
        // decryptBytes.
        fun encryptBytes(plainText: String, key: ByteArray, iv: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val inputBytes = plainText.toByteArray(StandardCharsets.UTF_8)
            return cipher.doFinal(inputBytes)
        }
        // The counterpart of decryptString. Its Base64.DEFAULT output contains line breaks.
        fun encryptString(plainText: String): String {
            val key = encryptionKey.toByteArray(StandardCharsets.UTF_8)
            val iv = encryptionKey.toByteArray(StandardCharsets.UTF_8)
            val encryptedBytes = encryptBytes(plainText, key, iv)
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        }
        fun reformatDate(dateStr: String?, fromPattern: String?, toPattern: String?): String{
            // Parses with one pattern and formats with the other. A null pattern, a null or
            // unparseable date or any other exception gives "". parse() only needs the start of
            // the text to match, so trailing characters are ignored.
            return try {
                val fromFormat = SimpleDateFormat(fromPattern, Locale.ENGLISH)
                val toFormat = SimpleDateFormat(toPattern, Locale.ENGLISH)
                val date = fromFormat.parse(dateStr.orEmpty())
                toFormat.format(date!!)
            } catch (e: Exception) {
                ""
            }
        }

            fun setAddressText(latitude: Double, longitude: Double, context: Context, textView: TextView) {
            var address = ""
            try {
                val locale = Locale.Builder()
                    .setLanguage("en")
                    .setScript("Latn") // Latn = Latin script
                    .setRegion("RS")
                    .build()
                val geocoder = Geocoder(context, locale)
                // getFromLocation runs synchronously, so the calling thread waits for the lookup.
                // An empty or null result fails at [0] and falls into the catch.
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)

                val addressLine: String = addresses!![0].getAddressLine(0)
                val city: String? = addresses[0].locality


                address = "$addressLine,$city"
            } catch (ignored: Exception) {

                address = "UnNamed Road/Area"
            }
            // A null locality shows up as the text "null" in the joined string. For example, "Main
            // St,null" becomes "Main St,". The ",," replacement then merges doubled commas.
            textView.setText(address.replace("null", "").replace(",,", ","))
        }
        fun drawableToBitmap(@DrawableRes resId: Int, context: Context): Bitmap {
            // A missing drawable gives a 1x1 bitmap. Drawables with no intrinsic size report -1,
            // which makes createBitmap throw.
            val drawable = ContextCompat.getDrawable(context, resId) ?: return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds span the whole canvas, so the drawable fills the bitmap at its intrinsic
            // size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }


}
