/*
 * Lists the plots stored in the local database in a spinner, shows the chosen plot's details, and
 * on continue saves the plot for the Dashboard screen. onCreate binds the views, opens DataBase
 * and may start BackgroundService when the saved app version differs from the installed one.
 * onResume refills the spinner, and each spinner choice reaches onItemSelected, which sets
 * selectedPlotName and plotId. The continue button reads those two fields. The finish override
 * shows an exit dialog, so the toolbar's back arrow and any other finish() call never close this
 * activity directly.
 */
package com.talnono.etp.billing_agent

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.PlotSelectionBinding
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.Util

import java.util.ArrayList

class PlotSelection : AppCompatActivity(),
    AdapterView.OnItemSelectedListener {

    private lateinit var context: Context
    private val spacingSmall  = 10
    private val spacingLarge  = 20

    private lateinit var binding: PlotSelectionBinding
    private lateinit var titleView: TextView

    private lateinit var plotSpinner : Spinner
    private lateinit var ownerNameField: EditText
    private lateinit var continueButton: Button

    private lateinit var database: DataBase

    private var plotId  : Long  = 0
    /**
     * Time of the last accepted continue click, in milliseconds from SystemClock.elapsedRealtime,
     * used to ignore repeated taps.
     */
    private var lastClickTime           = 0L

    /**
     * plotNames and plotIds are parallel lists: the name at a spinner position and the id at the
     * same index describe the same row. Index 0 is the "Select Plot" placeholder with id "0".
     */
    private val plotNames = ArrayList<String>()
    private val plotIds = ArrayList<String>()
    private var selectedPlotName = ""
    private var ownerName = ""

    /**
     * Sets context to the activity itself when it is constructed; onCreate later reads the package
     * manager and package name through it.
     */
    init {
        context = this
    }

    /**
     * Rebuilds the spinner from findAllOwnerDetails on every onResume. The plot name comes from
     * column 2 and the id from the PLOT_ID column.
     */
    private fun populateSpinner() {
        try {
            val cursor   = database.findAllOwnerDetails()
            // Both lists are cleared first so that returning to the screen does not append the
            // same plots again.
            plotNames.clear()
            plotIds.clear()

            plotNames.add("Select Plot")
            plotIds.add("0")
            if (cursor.count != 0) {
                while (cursor.moveToNext()) {
                    plotNames.add(cursor.getString(2))
                    plotIds.add(cursor.getString(cursor.getColumnIndexOrThrow("PLOT_ID")))
                }
            }
            cursor.close()
            val adapter  = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                plotNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            plotSpinner.adapter = adapter
            // Setting the listener routes every spinner choice to onItemSelected, which fills
            // plotId and selectedPlotName for the continue button.
            plotSpinner.onItemSelectedListener = this
            // Default auto-select first real plot when only one exists
            if (plotNames.size == 2) plotSpinner.setSelection(1)
        } catch (e: Exception) {}
    }

    /**
     * The spinner position indexes plotIds directly because the adapter was built from plotNames
     * in the same order. Example: picking position 2 looks up the second database row's PLOT_ID.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent == plotSpinner) {
            selectedPlotName = plotSpinner.getItemAtPosition(position).toString()
            val pId: String = plotIds[position]
            // The placeholder is detected by its text, not its position. Choosing it clears every
            // detail field instead.
            if (selectedPlotName != "Select Plot") {
                val res: Cursor = database.findOwnerByPlotIdRaw(pId)

                if (res.count != 0) {
                    // Only the first row returned for the plot id is read. Fixed column positions
                    // 1, 2 and 4 to 7 give area, owner, receiver, role and coordinates. The rest
                    // are looked up by column name.
                    res.moveToFirst()

                    ownerName      = res.getString(2)
                    plotId         = res.getLong(res.getColumnIndexOrThrow("PLOT_ID"))
                    val plotarea   = res.getString(1)
                    val reciever   = res.getString(4)
                    val role       = res.getString(5)
                    val lattitude  = res.getString(6)
                    val longitude  = res.getString(7)
                    val RecieverFlgId = res.getInt(res.getColumnIndexOrThrow("PLOT_RECIEVER_FLAGID"))
                    val Ispaperless = res.getString(res.getColumnIndexOrThrow("PLOT_ISPAPARLESS"))
                    val Plottype =   res.getInt(res.getColumnIndexOrThrow("PLOT_TYPE"))
                    val ApplicationTyp =   res.getString(res.getColumnIndexOrThrow("PLOT_APPLICATION_TYPE"))
                    val material_unit =   res.getString(res.getColumnIndexOrThrow("PLOT_MATERIAL_UNIT"))

                    ownerNameField.setText(ownerName)

                    // The plot's type, paperless flag, receiver flag, application type and
                    // material unit go into the "APPLICATION" preferences. apply() writes them in
                    // the background, overwriting the previous plot's values.
                    val applicationPrefs = getSharedPreferences("APPLICATION", MODE_PRIVATE)
                    val editor    = applicationPrefs.edit()

                    editor.putString("ApplicationType",   ApplicationTyp)
                    editor.putInt("Plot_Type",   Plottype)
                    editor.putString("Ispaperless",   Ispaperless)
                    editor.putInt("ReceiverFlagId",   RecieverFlgId)
                    editor.putString("material_unit",   material_unit)

                    editor.apply()
                    binding.textView2.text = plotarea
                    binding.textView3.text = ownerName
                    binding.textView7.text = reciever
                    binding.textView5.text = ""
                    binding.textView6.text = role
                    binding.textView1.text = lattitude
                    binding.textView4.text = ""

                }
                res.close()
            } else {
                ownerNameField.setText("")
                binding.textView2.text = ""
                binding.textView3.text = ""
                binding.textView7.text = ""
                binding.textView5.text = ""
                binding.textView6.text = ""
                binding.textView1.text = ""
                binding.textView4.text = ""
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onResume() {
        super.onResume()
        populateSpinner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        binding = PlotSelectionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        titleView = findViewById(R.id.headerId)
        titleView.text = resources.getString(R.string.title_plot_selection)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }

        window.decorView.post { styleStatusBar() }

        plotSpinner    = findViewById(R.id.spinnerPlot)
        ownerNameField = findViewById(R.id.SwitchTxt)
        continueButton = findViewById(R.id.btnContinue)

        database = DataBase(this)

        // The "Dwn" preferences hold the app version last recorded as downloaded.
        val pref =
            getSharedPreferences("Dwn", MODE_PRIVATE)
        try {
            var DemoVersionFlag = pref.getString("appVersion","")
            val pInfo     = context.packageManager.getPackageInfo(context.packageName, 0)
            val version   = pInfo.versionName

            // When the stored appVersion does not equal the installed versionName,
            // BackgroundService is started with FLAG set to "Version_Update". If the package
            // lookup throws, the error is only printed and setup continues.
            if (!DemoVersionFlag.equals(version))
            {
                val intentt = Intent(
                    applicationContext,
                    BackgroundService::class.java
                )
                val bundlee = Bundle()
                bundlee.putString("FLAG","Version_Update")
                intentt.putExtras(bundlee)
                startService(intentt)
            }

        }catch(e1: Exception)
        {
            e1.printStackTrace()
        }

        continueButton.setOnClickListener {
            // Clicks less than 1000 ms after the last accepted one are ignored. Example: an
            // accepted click at 5000 ms blocks a second click at 5600 ms (difference 600), but a
            // click at 6100 ms goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()

            // This checks only the placeholder name. plotId keeps whatever the last real selection
            // stored.
            if (selectedPlotName == "Select Plot") {
                Util.showLongToastPlain(
                    applicationContext,
                    resources.getString(R.string.toast_select_plot)
                )
                return@setOnClickListener
            }

            Log.e("plotid", "$plotId,$selectedPlotName")
            // The plot id is saved as text under "ploid" in "PlotId" and the name under "plotname"
            // in "PLOTNAME". The same id also goes to Dashboard as the "PlotID" extra.
            val preferences = getSharedPreferences("PlotId", MODE_PRIVATE)
            val editor1 = preferences.edit()
            editor1.putString("ploid", plotId.toString())
            editor1.apply()
            val PlotName = getSharedPreferences("PLOTNAME", MODE_PRIVATE)
            val Plotnameedit = PlotName.edit()
            Plotnameedit.putString("plotname", selectedPlotName)
            Plotnameedit.apply()
            val intent = Intent(this, Dashboard::class.java)
            val b = Bundle()
            b.putString("PlotID", plotId.toString())
            intent.putExtras(b)
            // NEW_TASK and CLEAR_TOP together mean an existing Dashboard in the task is brought
            // forward, and the activities above it are cleared, instead of stacking a new copy on
            // top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.slideup_activity, R.anim.right_to_left)
        }
    }

    //------------------------------------------------------------------------------------------
    // Back to home
    //------------------------------------------------------------------------------------------
    override fun finish() {
        // super.finish() is never called, so this activity stays alive. "Yes" only sends the user
        // to the home screen through an ACTION_MAIN/CATEGORY_HOME intent, and "No" just closes the
        // dialog.
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
            setTitle(resources.getString(R.string.dialog_exit_title))
            setMessage(resources.getString(R.string.dialog_exit_message))
            setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
            setNegativeButton(resources.getString(R.string.no)) { _, _ -> }
        }
        dialog.show()
    }

    /**
     * Runs from a post on the decor view in onCreate, so the window is attached before its status
     * bar is styled. It paints the bar blue and asks for dark status bar icons.
     */
    private fun styleStatusBar() {
        window.statusBarColor = resources.getColor(R.color.blue)
        // API 30 and above set the light-status-bar appearance through WindowInsetsController.
        // Older versions fall back to the deprecated systemUiVisibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
