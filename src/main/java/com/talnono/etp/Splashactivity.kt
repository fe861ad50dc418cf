/*
 * Shows a splash screen, sets up Firebase with an API key from native code, resets several stored
 * flags, then routes the user to one of three screens. onCreate does the setup and preference
 * writes. onStart schedules navigateNext after a fixed delay, and onStop cancels it, so navigation
 * only happens if the activity stays visible for the whole wait. The native library is loaded in
 * the companion object before any external function is called.
 */
package com.talnono.etp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.talnono.etp.billing_agent.PlotSelection
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Splashactivity : AppCompatActivity() {
    /**
     * Delay in milliseconds; it is converted with toLong when posted.
     */
    private val splashDelay = 2500
    /**
     * Tied to the main looper so navigateNext runs on the UI thread; onStart and onStop both use
     * this one handler.
     */
    private val splashHandler = Handler(Looper.getMainLooper())
    private lateinit var database: DataBase


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            // Any exception, including the NullPointerException from !! when stringApiKey returns
            // null, is printed and startup continues.
            try {
                val firebaseOptions = FirebaseOptions.Builder()
                    .setApplicationId("YOUR_FIREBASE_APP_ID")
                    .setApiKey(stringApiKey()!!)
                    .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                    .build()
                FirebaseApp.initializeApp(this,firebaseOptions)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        Util.setLocale(this, "mr")
        setContentView(R.layout.activity_splashactivity)
        database = DataBase(this)

        // These three flags are written on every onCreate, so values left by an earlier run are
        // always reset: version_update to "1", vehicle_up and chkpts to "0".
        Util.pendingCount = 1
        var pref_communication = getSharedPreferences("call_version", Context.MODE_PRIVATE)
        var edit_pref = pref_communication.edit()
        edit_pref.putString("version_update","1")
        edit_pref.apply()

        pref_communication = getSharedPreferences("vehicle_update", Context.MODE_PRIVATE)
        edit_pref = pref_communication.edit()
        edit_pref.putString("vehicle_up","0")
        edit_pref.apply()

        pref_communication = getSharedPreferences("check_point_update", Context.MODE_PRIVATE)
        edit_pref = pref_communication.edit()
        edit_pref.putString("chkpts","0")
        edit_pref.apply()


        val pref_block = getSharedPreferences("call_date", Context.MODE_PRIVATE)
        val checkBlockDate = pref_block.getString("block_date","")
        // block_date is only written when it is missing or empty, so it keeps the date of the
        // first launch that stored it.
        if(checkBlockDate == ""){
            val d = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)


            // Store today's date as the block date when none is saved yet.
            val currentDate = d.format(Calendar.getInstance().time)
            val prefBlock = getSharedPreferences("call_date", Context.MODE_PRIVATE)
            val editorBlock = prefBlock.edit()
            editorBlock.putString("block_date",currentDate)
            editorBlock.apply()
        }

    }

    override fun onStart() {
        super.onStart()
        val context = this
        // Posted on every onStart. Because onStop removes all pending callbacks, leaving and
        // returning restarts the full 2500 ms wait instead of navigating early.
        splashHandler.postDelayed({
            navigateNext(context)
        }, splashDelay.toLong())
    }

    override fun onStop() {
        splashHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    private fun navigateNext(context: Context) {
        val prefMat = context.getSharedPreferences("Material", Context.MODE_PRIVATE)
        val gridtask = prefMat.getBoolean("Receive_Mat", false)
        val prefu = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val session = prefu.getString("session", "")

        // An admin session takes priority over the Receive_Mat flag. A missing session reads as ""
        // and falls through to the other branches.
        if (session == "admin") {
                val intent = Intent(context, Dashboard::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
                finish()
                // Called after finish so the custom enter and exit animations apply to this
                // transition.
                overridePendingTransition(R.anim.animation1, R.anim.animation2)
        } else if (gridtask) {
                context.startActivity(Intent(context, PlotSelection::class.java))
                finish()
                overridePendingTransition(R.anim.animation1, R.anim.animation2)
        } else {
                val pref = context.getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
                val editor = pref.edit()
                // The start and end strings are joined by a colon and stored before VerifyOwner
                // opens.
                editor.putString("Information", stringStart() + ":" + stringEnd())
                editor.apply()
                context.startActivity(Intent(context, VerifyOwner::class.java))
                finish()
                overridePendingTransition(R.anim.animation1, R.anim.animation2)
        }

    }

    /**
     * These functions are implemented in native-lib.
     */
    external fun stringStart():String
    external fun stringEnd():String
    external fun stringApiKey():String?

    companion object {
        // Runs once when the class is first initialized, before any external function is called.
        init {
            System.loadLibrary("native-lib")
        }
    }

}
