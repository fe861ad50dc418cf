/*
 * Runs the main screen after login. onCreate reads session, user, plot and settings values from
 * several SharedPreferences files into fields. It then sets up the drawer menu and feature cards
 * for an "admin" or "user" session, starts BackgroundService jobs, asks for permissions, registers
 * for Play in-app updates and posts a block-status check to the server. Those fields (plotId,
 * userId, appId, userSession, plotType, applicationType) are later read by the click listeners,
 * the Volley request builders and the getters used by the inner dialog class. The server's block
 * answer is saved as an "enableflag" preference, and onResume reads it back to disable cards and
 * demand logout. onResume also matches installed launcher packages against a stored list, then
 * requests a fresh location that feeds Util.lastLatitude and Util.lastLongitude.
 */
package com.talnono.etp

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.billing_agent.CheckInvoiceInfo
import com.talnono.etp.billing_agent.InterstateEtp
import com.talnono.etp.billing_agent.Invoice
import com.talnono.etp.billing_agent.Options
import com.talnono.etp.billing_agent.OptionsExcavatePlot
import com.talnono.etp.billing_agent.PlotSelection
import com.talnono.etp.billing_agent.PlotToStockDepot
import com.talnono.etp.billing_agent.SamrudhiProject
import com.talnono.etp.billing_agent.ShowIssuedBookList
import com.talnono.etp.billing_agent.VehicleRegisterActivity
import com.talnono.etp.complaints.ComplaintsActivity
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityDashboardBinding
import com.talnono.etp.notification.NotificationList
import com.talnono.etp.reciever.Reciever
import com.talnono.etp.reciever.ShowRecieverList
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.LocationService
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.RootDetectionUtils
import com.talnono.etp.utility.Util
import com.talnono.officer_report.OfficerIllegalPlotVisit
import com.talnono.officer_report.monitoring.Report
import com.talnono.officer_report.panchnama.ActivityPanchnamaTypes
import com.talnono.officer_report.receivereciept.ReceiveRecept
import com.talnono.officer_report.tracking.GetTrackingInfo
import com.talnono.officer_report.videorecord.VideoRecordActivity
import com.talnono.officer_report.visit.OfficerVisitReport
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * Dashboard - Main screen of the application.
 * 
 * This screen provides:
 * - Overview of plot/user information
 * - Notification badge
 * - Quick access cards for various features
 * - Fake Location Detection
 * - Navigation drawer menu
 * - In-App Updates capabilities
 */
class Dashboard : AppCompatActivity(), View.OnClickListener,
    NavigationView.OnNavigationItemSelectedListener {

    // ==================== View Bindings ====================
    private var binding: ActivityDashboardBinding? = null

    // Location
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var locationText: TextView? = null
    private var plotNameText: TextView? = null
    private var welcomeText: TextView? = null
    private var statusText: TextView? = null

    // Drawer Navigation
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var toolbar: Toolbar? = null
    private var navHeaderView: View? = null

    // Notification
    private var notificationBadge: TextView? = null
    private var notificationIcon: ImageView? = null

    // Layout Containers
    private var dashboardRowLayout: LinearLayout? = null
    private var issuedBookLayout: LinearLayout? = null
    private var adminTopLayout: LinearLayout? = null
    private var checkInvoiceLayout: LinearLayout? = null
    private var complaintsLayout: LinearLayout? = null
    private var adminHiddenLayout: LinearLayout? = null
    private var optionsLayout: LinearLayout? = null
    private var excavatePlotLayout: LinearLayout? = null
    private var userLayout: LinearLayout? = null
    private var trackingLayout: LinearLayout? = null
    private var adminOptionsLayout: LinearLayout? = null
    private var adminBottomLayout: LinearLayout? = null
    private var dashboardExtraLayout: LinearLayout? = null
    private var adminFullAccessLayout: LinearLayout? = null
    private var adminFullAccessExtraLayout: LinearLayout? = null
    private var adminCommonLayout: LinearLayout? = null

    // Feature Cards
    private var visitReportCard: RelativeLayout? = null
    private var illegalPlotVisitCard: RelativeLayout? = null
    private var reportCard: RelativeLayout? = null
    private var videoCard: RelativeLayout? = null
    private var vehicleRegisterCard: RelativeLayout? = null
    private var invoiceCard: RelativeLayout? = null
    private var offlineInvoiceCard: RelativeLayout? = null
    private var receiverListCard: RelativeLayout? = null
    private var receiverCard: RelativeLayout? = null
    private var offlineVehicleRegisterCard: RelativeLayout? = null
    private var paperlessLayout: LinearLayout? = null
    private var progressLayout: LinearLayout? = null
    private var plotInfoLayout: LinearLayout? = null

    // Profile & Help
    private var profileImage: ImageView? = null
    private var helpImage: ImageView? = null
    private var drawerHeaderImage: ImageView? = null
    private var menuIcon: ImageView? = null
    private var versionText: TextView? = null

    // ==================== Database & Utilities ====================
    private var dataBase: DataBase? = null
    private var util: Util = Util()
    private lateinit var fakeLocationDetectorInstance: fakeLocationDetector
    /**
     * Assigned in initViews. handleBlockResponse dismisses it without a showing check, so
     * initViews must have run before any block-check response arrives.
     */
    lateinit var progressDialog: Dialog
    /**
     * Holds whichever plain dialog is current: first a placeholder made in onCreate, later the
     * fake-app dialog. onResume dismisses it before a new fake-app dialog replaces it.
     */
    private var alertDialog: Dialog? = null

    // ==================== In-App Update ====================
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Kept only after checkAppUpdate finds an update whose type is allowed; startUpdateFlow
     * receives it from there.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Starts false. checkAppUpdate sets it true when an allowed update is found, and false when
     * none is found or the type is not allowed.
     */
    private val updateAvailable = MutableLiveData<Boolean>().apply { setValue(false) }

    // ==================== Fake Location Detection ====================
    private var detectedFakeApps: MutableList<String> = mutableListOf()
    /**
     * Names parsed from the "fakeApp" JSON array in the "Data" preferences. They are compared
     * directly against package names, so an entry matches only if it holds the exact package name
     * text.
     */
    private var fakeAppNames: ArrayList<String> = ArrayList()
    /**
     * Launcher package names from ApkInfoExtractor. If that call throws, the previous value is
     * kept, which is an empty list on the first resume.
     */
    private var fakeAppPackages: List<String> = mutableListOf()

    // ==================== SharedPreferences Data ====================
    private var invoiceOnOff: Boolean? = null
    /**
     * "admin" or "user" selects the UI branch and the back-press behaviour. Any other value leaves
     * the layout as inflated, and back then shows the exit dialog.
     */
    private var userSession: String? = null
    /**
     * "1" selects the IMMEDIATE update flow (request code 1101). Any other value, including the
     * default "0", selects FLEXIBLE (request code 1102).
     */
    private var forceUpdateFlag: String = "0"
    private var tokenId: String = ""
    private var plotType: Int = 0
    private var userId: String = ""
    /**
     * Starts as "0". setupAdminUI keeps it "0" and setupUserUI replaces it with the stored plot
     * id, so admin block checks send plotid "0".
     */
    private var plotId: String = "0"
    private var userType: String = ""
    private var brassFlag: String = ""
    /**
     * The value "3" stops startVehicleUpdateService from launching the Vehicle_Update job; any
     * other stored value lets it run.
     */
    private var vehicleUpdateFlag: String = ""
    private var vehicleUpdateDate: String = ""
    /**
     * Read per plot in setupUserUI; only "1" makes the excavate-plot option visible.
     */
    private var excavatedFlagValue: String = ""
    private var plotName: String = ""
    /**
     * Picks the screen the invoice cards open: "1" Invoice, "2" SamrudhiProject, "3" InterstateEtp
     * (online card only). "3" also disables helpImage and hides the excavate layout.
     */
    private var applicationType: String = "0"
    /**
     * Taken from the PLOT_ISRECIEVER column of the owner row. It stays null when no row is found,
     * and then neither receiver branch in setupUserUI runs.
     */
    private var receiverFlag: String? = null
    /**
     * "1" to "4" are the blocked states saved by handleBlockResponse. "0", empty or any other
     * value makes applyEnableFlagRestrictions return without changing anything.
     */
    private var enableFlag: String = ""
    private var appId: String = ""
    private var appVersionUpdate: String = ""
    private var storageInformation: String = ""

    // ==================== Permissions ====================
    private var permissionRequestCode: Int = 1
    /**
     * Requested together on first launch. getLocations also accepts ACCESS_FINE_LOCATION, but a
     * coarse grant alone is enough for it to proceed.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    )

    // ==================== Activity References ====================
    private val context: Context = this@Dashboard

    // ==================== Constants ====================
    private val logoutUrlPath = "Logout_1_7"
    /**
     * Built once when the activity object is constructed, so it uses whatever Util.getServiceUrl
     * returns at that moment.
     */
    private val blockUrl = Util.getServiceUrl() + "getUserBlock_PlotBlock_1_7"

    // ==================== Click Debounce ====================
    private var lastClickTime: Long = 0L

    // ==================== Update Listener ====================
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Flexible updates download in the background. When the download finishes, this
            // prompts for a restart. The listener stays registered until onDestroy, the back-press
            // exit or openPlotSelection unregisters it.
            showRestartSnackbar()
        }
    }

    // ==================== Lifecycle Methods ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature request in hideTitleBar must come before setContentView. The saved
        // locale is applied before inflation so inflated strings use it.
        super.onCreate(savedInstanceState)
        hideTitleBar()
        Util.applySavedLocale(this)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // context is this activity, so the let always runs. The database must exist before
        // setupUserUI queries owner, photo, state and district rows.
        dataBase = context?.let { DataBase(context) }
        // Must run before the loaders below, because loadPlotData and the setup methods
        // dereference the views looked up here with !!.
        initViews()
        // Placeholder dialog, so onResume can call dismiss on alertDialog before any fake-app
        // dialog exists.
        alertDialog = Dialog(context)

        // Load shared preferences
        loadUserPreferences()
        // Also creates the fused location client. loadPlotData reads plotType and applicationType
        // set here, so this call must stay before it.
        loadSettingsPreferences()
        // The returned Ispaperless value is only logged below.
        val ispaperless = loadPlotData()

        // Initialize fake location detector
        fakeLocationDetectorInstance = fakeLocationDetector()

        // Shows the installed versionName as "V:<version>".
        loadVersionInfo()

        // Setup notification badge
        updateNotificationBadge()

        // Asks for coarse location and camera together, but only when at least one is missing; the
        // result arrives in onRequestPermissionsResult.
        if (!hasPermissions(this, *requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        }
        // If coarse location is already granted, the GPS check runs now; otherwise it waits for
        // the permission callback.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkGpsAndLocation()
        }

        // Setup UI based on user type
        setupUIForUserType()

        // Start background services
        startBackgroundDataSync()

        // Setup listeners
        setupListeners()

        // Initialize in-app update
        checkForAppUpdate()

        // Debug logging
        Log.e("plotid", plotId)
        Log.e("userid", userId)
        Log.e("BrassFlag", brassFlag)
        Log.e("plot_type", plotType.toString() + "")
        Log.e("ispaperless", ispaperless)
        Log.e("usertype", userType)
        Log.e("appid", appId)
        Log.e("appType", applicationType)

        // Check plot block status if network available
        if (Util.isNetworkAvailable(context)) {
            // Without a network the block check is skipped, so onResume acts on whatever
            // enableflag was saved by an earlier check.
            checkPlotBlocked()
        } else {
            ApplicationConstants.showNoInternetMessage(this)
        }
    }

    /**
     * Runs after onCreate and on every return to this screen. First blocked-state restrictions are
     * applied, then the fake-app match is rebuilt, then one location is requested.
     */
    override fun onResume() {
        super.onResume()
        Util.getDeviceInfo()
        Log.e("11 on resme", "j")

        // Apply enable flag restrictions
        applyEnableFlagRestrictions()

        // Cleared so that matches from an earlier resume do not carry over into this check.
        detectedFakeApps.clear()
        fakeAppNames.clear()

        try {
            // If the package query throws, the exception is logged and the previous
            // fakeAppPackages value is used.
            fakeAppPackages = ApkInfoExtractor(this).getUserLauncherPackages()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Check for fake apps
        val mSharedPreferences = context.getSharedPreferences("Data", 0)
        // When the key is missing or holds bad JSON, the parse throws, the exception is logged,
        // and fakeAppNames stays empty, so no match check runs.
        val data = mSharedPreferences.getString("fakeApp", "").toString()
        try {
            val root = JSONArray(data)
            for (i in 0 until root.length()) {
                val json_data = root.getJSONObject(i)
                // Each appName is trimmed of leading and trailing characters up to the space
                // character. For example, " com.x.y " becomes "com.x.y" before matching.
                fakeAppNames.add(json_data.getString("appName").trim { it <= ' ' })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            // The comparison runs only when at least one name was loaded from preferences.
            if (fakeAppNames.size > 0) {
                for (j in fakeAppPackages.indices) {
                    // Exact, case-sensitive comparison between an installed package name and a
                    // stored name.
                    if (fakeAppNames.contains(fakeAppPackages[j])) {
                        detectedFakeApps.add(fakeAppPackages[j])
                    }
                }
                val objl = fakeLocationDetector()
                if (detectedFakeApps.isNotEmpty()) {
                    try {
                        // Dismisses the current dialog (the placeholder or an earlier fake-app
                        // dialog) so two dialogs are not stacked when the new one is shown.
                        alertDialog!!.dismiss()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Shows the blocking dialog listing only the packages that matched.
                    objl.showFakeAppDialog(this@Dashboard, detectedFakeApps)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Request current location
        getLocations()
    }

    /**
     * A "user" session goes back to plot selection; any other session asks for confirmation before
     * leaving to the home screen.
     */
    override fun onBackPressed() {
        
        if (userSession == "user") {
            // Starts PlotSelection with FLAG "DONT CHOOSE" and unregisters the update listener
            // before this activity finishes.
            openPlotSelection()
            super.onBackPressed()
            finish()
        } else {
            // Non-cancelable confirmation. "Yes" leaves the app, "No" only closes the dialog.
            val alertDialog = AlertDialog.Builder(this@Dashboard, R.style.AlertDialogTheme)
            alertDialog.setTitle(getString(R.string.dialog_exit_title))
            alertDialog.setCancelable(false)
            alertDialog.setMessage(getString(R.string.dialog_exit_message))
            alertDialog.setPositiveButton(
                resources.getString(R.string.yes)
            ) { dialog: DialogInterface, which: Int ->
                val intent = Intent(Intent.ACTION_MAIN)
                // Opens the launcher home screen in a new task, then finishes this activity.
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
                try {
                    // appUpdateManager is lateinit. If checkForAppUpdate failed before assigning
                    // it, this access throws and the catch ignores it.
                    appUpdateManager.unregisterListener(installStateListener)
                } catch (e: Exception) {
                    // Ignored
                }
                dialog.dismiss()
            }
            alertDialog.setNegativeButton(
                resources.getString(R.string.no)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }

    /**
     * The isInitialized guard covers the case where AppUpdateManagerFactory.create threw during
     * checkForAppUpdate.
     */
    override fun onDestroy() {
        if (::appUpdateManager.isInitialized) {
            appUpdateManager.unregisterListener(installStateListener)
        }
        super.onDestroy()
    }

    // ==================== Initialization Methods ====================

    private fun hideTitleBar() {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * On API 30 and above, WindowInsetsController requests dark status-bar icons. Older versions
     * use the deprecated light-status-bar visibility flag for the same effect.
     */
    private fun setStatusBarStyle() {
        window.statusBarColor = resources.getColor(R.color.statusBarColor)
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

    /**
     * Looks up every view used by this class, wires the drawer and menu icon, and creates the
     * progress dialog. Every later !! on these fields depends on this running first.
     */
    private fun initViews() {
        // Root detection security check
        if (RootDetectionUtils.isDeviceRooted(this)) {
            Toast.makeText(this, "Rooted device detected! Access denied.", Toast.LENGTH_LONG).show()
            finish()
        }

        setStatusBarStyle()
        // Shared progress dialog, dismissed by logoutApp and the block-check handlers.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        versionText = findViewById(R.id.version_text)
        plotInfoLayout = findViewById(R.id.plot_info_layout)
        helpImage = findViewById(R.id.help_image)
        statusText = findViewById(R.id.status_text)
        progressLayout = findViewById(R.id.progress_layout_2)
        paperlessLayout = findViewById(R.id.paperless_layout)
        vehicleRegisterCard = findViewById(R.id.vehicle_register_card)
        invoiceCard = findViewById(R.id.invoice_card)
        offlineVehicleRegisterCard = findViewById(R.id.offline_vehicle_register_card)
        offlineVehicleRegisterCard = findViewById(R.id.offline_vehicle_register_card)
        offlineInvoiceCard = findViewById(R.id.offline_invoice_card)
        receiverListCard = findViewById(R.id.receiver_list_card)
        receiverCard = findViewById(R.id.receiver_card)
        plotNameText = findViewById(R.id.plot_name_text)
        locationText = findViewById(R.id.location_text)
        dashboardExtraLayout = findViewById(R.id.dashboard_extra_layout)
        adminFullAccessLayout = findViewById(R.id.admin_full_access_layout)
        adminFullAccessExtraLayout = findViewById(R.id.admin_full_access_extra_layout)
        adminCommonLayout = findViewById(R.id.admin_common_layout)
        helpImage!!.setOnClickListener(this)
        toolbar = findViewById(R.id.toolbar)

        drawerLayout = findViewById(R.id.nav_drawer_layout)
        navigationView = findViewById(R.id.nav_view)

        // Header view 0 of the drawer holds the image that closes the drawer when tapped.
        navHeaderView = navigationView!!.getHeaderView(0)
        drawerHeaderImage = navHeaderView!!.findViewById(R.id.drawer_header_image)
        // bringToFront places the navigation view above the sibling content in z-order, so it
        // receives touches while open.
        navigationView!!.bringToFront()
        navigationView!!.setNavigationItemSelectedListener(this)
        menuIcon = findViewById(R.id.imvBack)
        menuIcon!!.setOnClickListener(this)

        drawerHeaderImage!!.setOnClickListener { v: View? ->
            findViewById<DrawerLayout>(R.id.nav_drawer_layout).closeDrawer(GravityCompat.START)
        }

        // The stored registration token is read here only to log it.
        val mSharedPreferences1 = applicationContext.getSharedPreferences("REG", 0)
        val token = mSharedPreferences1.getString("regId", "")
        Log.e("Token No", "" + token)
        // Replaces the current thread's StrictMode policy with one that permits all operations, so
        // disk and network calls on the main thread are no longer reported.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        profileImage = findViewById(R.id.profile_image)
        videoCard = findViewById(R.id.video_card)
        reportCard = findViewById(R.id.report_card)
        illegalPlotVisitCard = findViewById(R.id.illegal_plot_visit_card)
        visitReportCard = findViewById(R.id.visit_report_card)
        notificationIcon = findViewById(R.id.notification_icon)
        notificationBadge = findViewById(R.id.notification_badge)
        welcomeText = findViewById(R.id.welcome_text)
        dashboardRowLayout = findViewById(R.id.dashboard_row_layout)
        issuedBookLayout = findViewById(R.id.issued_book_layout)
        adminTopLayout = findViewById(R.id.admin_top_layout)
        complaintsLayout = findViewById(R.id.complaints_layout)
        adminHiddenLayout = findViewById(R.id.admin_hidden_layout)
        optionsLayout = findViewById(R.id.options_layout)
        userLayout = findViewById(R.id.user_layout)
        excavatePlotLayout = findViewById(R.id.excavate_plot_layout)
        checkInvoiceLayout = findViewById(R.id.check_invoice_layout)
        trackingLayout = findViewById(R.id.tracking_layout)
        adminOptionsLayout = findViewById(R.id.admin_options_layout)
        adminBottomLayout = findViewById(R.id.admin_bottom_layout)
    }

    /**
     * Reads login state from several preference files into fields. An empty stored user id
     * triggers Util.clearAppData.
     */
    private fun loadUserPreferences() {
        userType = context.getSharedPreferences("USER_TYPE", 0).getString("User_Type", "").toString()
        userSession = context.getSharedPreferences("user", 0).getString("session", "")

        val versionSharedPrefs = context.getSharedPreferences("call_version", 0)
        appVersionUpdate = versionSharedPrefs.getString("version_update", "").toString()

        storageInformation = context.getSharedPreferences("STORAGE", 0).getString("Information", "").toString()
        // invoice_on_off defaults to true, so when it is unset the dashboard shows the invoice-on
        // state.
        invoiceOnOff = context.getSharedPreferences("SETTINGS", 0).getBoolean("invoice_on_off", true)
        forceUpdateFlag = context.getSharedPreferences("SETTINGS", 0).getString("isForceUpdate", "0").toString()

        val sessionSharedPrefs = context.getSharedPreferences("SESSION", 0)
        tokenId = sessionSharedPrefs.getString("token_Id", "").toString()
        // Resets barcodesetting to 0 in SESSION each time the dashboard is created. apply writes
        // asynchronously.
        val sessionEdit = sessionSharedPrefs.edit()
        sessionEdit.putInt("barcodesetting", 0)
        sessionEdit.apply()

        val appIdSharedPrefs = context.getSharedPreferences("Appid", 0)
        appId = appIdSharedPrefs.getString("appid", "").toString()

        val userIdSharedPrefs = context.getSharedPreferences("USER_ID", 0)
        userId = userIdSharedPrefs.getString("user_id", "").toString()

        // An empty stored user id is treated as no session and Util.clearAppData is called;
        // onCreate still continues afterwards.
        if (userId == "") {
            Util.clearAppData(this)
        }
    }

    private fun loadSettingsPreferences() {
        // fusedLocationClient is lateinit, and getLocations in onResume needs it, so this method
        // must run in onCreate.
        fusedLocationClient = context.let { LocationServices.getFusedLocationProviderClient(it) }
        val sharedPreference = context.getSharedPreferences("APPLICATION", 0)
        // Plot_Type defaults to 0. Only 1 changes the invoice title, the hidden layouts, the
        // invoice card target and the checked-invoice menu entry.
        plotType = sharedPreference.getInt("Plot_Type", 0)
        applicationType = sharedPreference.getString("ApplicationType", "0").toString()
    }

    /**
     * Reads the plot name (default "-"), adjusts layouts for application type "3" and plot type 1,
     * and returns the Ispaperless flag (default "0").
     */
    private fun loadPlotData(): String {
        val sharedPrePlotName = context.getSharedPreferences("PLOTNAME", 0)
        plotName = sharedPrePlotName.getString("plotname", "-").toString()

        val sharedPre = context.getSharedPreferences("APPLICATION", 0)
        val ispaperless = sharedPre.getString("Ispaperless", "0").toString()

        if (applicationType == "3") {
            // Application type "3" disables helpImage and hides the excavate-plot option.
            // setupUserUI may show the excavate layout again later if the plot's excavated flag is
            // "1".
            helpImage!!.isEnabled = false
            excavatePlotLayout!!.visibility = View.GONE
        }

        // Plot type 1 renames the invoice title and hides both plot-only layouts. Every other type
        // shows the issued-book layout instead.
        if (plotType == 1) {
            binding!!.dashboardContent.txtInvoiceTitle.text = getString(R.string.plot_invoice_title)
            binding!!.dashboardContent.plotOnlyFirstLayout.visibility = View.GONE
            binding!!.dashboardContent.plotOnlySecondLayout.visibility = View.GONE
        } else {
            issuedBookLayout!!.visibility = View.VISIBLE
        }

        // helpImage is made invisible for every session. setupUserUI later changes only its
        // background image.
        helpImage!!.visibility = View.INVISIBLE
        return ispaperless
    }

    private fun loadVersionInfo() {
        var version: String? = null
        try {
            // If the package lookup throws NameNotFoundException, the version label stays unset.
            version = context?.packageManager?.getPackageInfo(context?.packageName!!, 0)?.versionName
            versionText!!.text = "V:$version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    // ==================== User Type Setup ====================

    private fun setupUIForUserType() {
        // Values other than "admin" and "user" run neither setup, so the inflated layout is left
        // unchanged.
        when {
            userSession == "admin" -> setupAdminUI()
            userSession == "user" -> setupUserUI()
        }
    }

    /**
     * Admin sessions show the officer location area, force plotId to "0", hide plot info, and
     * switch to the officer cards and menu entries.
     */
    private fun setupAdminUI() {
        binding!!.dashboardContent.officerLocationLayout.visibility = View.VISIBLE
        plotId = "0"
        plotInfoLayout!!.visibility = View.GONE

        val menu = navigationView!!.menu

        menu.findItem(R.id.nav_cheked_invoice).isVisible = false
        menu.findItem(R.id.nav_plot_to_stock).isVisible = false
        menu.findItem(R.id.nav_panchnama).isVisible = true
        menu.findItem(R.id.nav_options).isVisible = false
        menu.findItem(R.id.nav_complaints).isVisible = true
        menu.findItem(R.id.nav_complaints).isVisible = true
        // Only user type "36" gets the received-receipt entry; for other admin types this method
        // leaves that item as the menu resource defines it.
        if (userType == "36") {
            menu.findItem(R.id.nav_received_reciept).isVisible = true
        }
        adminTopLayout!!.visibility = View.VISIBLE
        adminBottomLayout!!.visibility = View.VISIBLE
        userLayout!!.visibility = View.GONE
        vehicleRegisterCard!!.visibility = View.GONE
        invoiceCard!!.visibility = View.GONE
        visitReportCard!!.visibility = View.VISIBLE
        vehicleRegisterCard!!.visibility = View.GONE
        invoiceCard!!.visibility = View.GONE
        reportCard!!.visibility = View.VISIBLE
        illegalPlotVisitCard!!.visibility = View.VISIBLE
        receiverListCard!!.visibility = View.GONE

        val userNamePref = context.getSharedPreferences("Usernm", 0)
        val userNm = userNamePref.getString("usernm", "").toString()
        // The greeting uses the stored "usernm", which is empty if nothing is stored.
        welcomeText!!.text = "${resources.getString(R.string.welcome)} - $userNm"

        // Set profile image based on user type
        when (userType) {
            "13" -> profileImage!!.setImageResource(R.drawable.profile_fine_officer)
            "14" -> profileImage!!.setImageResource(R.drawable.profile_transfer_officer)
            else -> profileImage!!.setImageResource(R.drawable.profile_officer)
        }

        // Types "13" and "14" get their own profile images above and only the common admin layout.
        // Every other admin type also sees both full-access layouts.
        if (userType != "13" && userType != "14") {
            adminCommonLayout!!.visibility = View.VISIBLE
            adminFullAccessExtraLayout!!.visibility = View.VISIBLE
            adminFullAccessLayout!!.visibility = View.VISIBLE
        } else {
            adminCommonLayout!!.visibility = View.VISIBLE
            adminFullAccessLayout!!.visibility = View.GONE
            adminFullAccessExtraLayout!!.visibility = View.GONE
        }

        checkInvoiceLayout!!.visibility = View.GONE
        excavatePlotLayout!!.visibility = View.GONE
        adminHiddenLayout!!.visibility = View.GONE

        // Check for version update
        val versionPref = context.getSharedPreferences("Dwn", 0)
        // Starts a Version_Update job when the stored "appVersion" differs from the installed
        // versionName, including when nothing is stored yet.
        val appVers = versionPref.getString("appVersion", "").toString()
        try {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (appVers != version) {
                val intent = Intent(applicationContext, BackgroundService::class.java)
                val intenBundle = Bundle()
                intenBundle.putString("FLAG", "Version_Update")
                intent.putExtras(intenBundle)
                startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plot-owner sessions load the plot id and per-plot flags, fill the greeting from the owner
     * row, and set the invoice on/off cards. They also start the upload jobs and seed the state
     * tables.
     */
    private fun setupUserUI() {
        binding!!.dashboardContent.officerLocationLayout.visibility = View.GONE
        val mSharedPreferences = context.getSharedPreferences("PlotId", 0)
        // The plot id defaults to empty. All later per-plot keys and intent extras use this value.
        plotId = mSharedPreferences.getString("ploid", "").toString()

        val sharBrass = context.getSharedPreferences("BrassFlag", 0)
        brassFlag = sharBrass.getString("BrassFlag", "0").toString()
        // The excavated flag is stored per plot under "excavatedFlag" plus the plot id. For
        // example, plot 57 reads the key "excavatedFlag57", and only the value "1" shows the
        // excavate option.
        excavatedFlagValue = sharBrass.getString("excavatedFlag$plotId", "0").toString()

        if (excavatedFlagValue == "1") {
            excavatePlotLayout!!.visibility = View.VISIBLE
        } else {
            excavatePlotLayout!!.visibility = View.GONE
        }

        plotInfoLayout!!.visibility = View.VISIBLE
        val menu = navigationView!!.menu
        menu.findItem(R.id.nav_options).isVisible = false
        menu.findItem(R.id.nav_complaints).isVisible = true
        menu.findItem(R.id.nav_plot_to_stock).isVisible = false
        menu.findItem(R.id.nav_panchnama).isVisible = false
        // The checked-invoice entry shows for every plot type except 1.
        menu.findItem(R.id.nav_cheked_invoice).isVisible = plotType != 1
        menu.findItem(R.id.nav_received_reciept).isVisible = false
        adminTopLayout!!.visibility = View.GONE
        adminBottomLayout!!.visibility = View.GONE
        userLayout!!.visibility = View.VISIBLE
        visitReportCard!!.visibility = View.GONE

        val db = dataBase
        try {
            // Column 1 of the first owner row is taken as the owner name; any further rows are
            // ignored.
            val cursor = db!!.findOwnerByPlotId(plotId)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                val ownerName = cursor.getString(1)
                welcomeText!!.text = "${resources.getString(R.string.welcome)} - $ownerName  ( Plot - $plotName )"
                receiverFlag = cursor.getString(cursor.getColumnIndex("PLOT_ISRECIEVER")).toString()
            }
            cursor.close()
        } catch (e: Exception) {
            throw NotImplementedError("An operation is not implemented: Not yet implemented")
        }

        reportCard!!.visibility = View.GONE
        illegalPlotVisitCard!!.visibility = View.GONE

        // Set invoice on/off state
        if (!invoiceOnOff!!) {
            // Invoice-off state: the paperless layout replaces the progress layout. A receiver
            // plot then shows the receiver card and hides the receiver list.
            helpImage!!.setBackgroundResource(R.drawable.invoice_status_off_icon)
            paperlessLayout!!.visibility = View.VISIBLE
            progressLayout!!.visibility = View.GONE
            statusText!!.text = resources.getString(R.string.invoice_status_off)

            if (receiverFlag.equals("true", ignoreCase = true)) {
                receiverListCard!!.visibility = View.GONE
                receiverCard!!.visibility = View.VISIBLE
            }
        } else if (invoiceOnOff!!) {
            // Invoice-on state: the progress layout is shown. A receiver plot shows both receiver
            // cards and the paperless layout as well.
            helpImage!!.setBackgroundResource(R.drawable.invoice_status_on_icon)
            progressLayout!!.visibility = View.VISIBLE
            paperlessLayout!!.visibility = View.GONE
            statusText!!.text = resources.getString(R.string.invoice_status_on)

            if (receiverFlag.equals("true", ignoreCase = true)) {
                receiverListCard!!.visibility = View.VISIBLE
                receiverCard!!.visibility = View.VISIBLE
                paperlessLayout!!.visibility = View.VISIBLE
            }
        }

        // Runs after plotId is set above, because the job's PlotID extra is read from that field.
        startVehicleUpdateService()

        // Background sync if network available
        if (Util.isNetworkAvailable(context)) {
            // Starts the Invoice upload job only when unflagged plot photos exist; the cursor is
            // closed in both cases.
            val queryAllData = dataBase!!.findPlotPhotosNotFlagged()
            if (queryAllData.count > 0) {
                val intent = Intent(applicationContext, BackgroundService::class.java)
                val intenBundle = Bundle()
                intenBundle.putString("FLAG", "Invoice")
                intent.putExtras(intenBundle)
                startService(intent)
            }
            queryAllData.close()
        }

        // Initialize states
        try {
            // When the states table is empty, state id 1 is inserted so that later district rows
            // have a state to refer to.
            val findAllStates = dataBase!!.findAllStates()
            if (findAllStates.count <= 0) {
                Log.e("state", "insert")
                dataBase!!.insertState(1, "Maharashtra")
            }
            findAllStates.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            // Only the first returned district id is passed to resetDistrictStateId on each call.
            val findDistrictsWithoutState = dataBase!!.findDistrictsWithoutState()
            if (findDistrictsWithoutState.count > 0) {
                Log.e("stateid", "insert")
                findDistrictsWithoutState.moveToFirst()
                val disId = findDistrictsWithoutState.getInt(findDistrictsWithoutState.getColumnIndex("DISTRICT_ID"))
                dataBase!!.resetDistrictStateId(disId)
            }
            findDistrictsWithoutState.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // ==================== Background Services ====================

    private fun startBackgroundDataSync() {
        // The general_data job starts on every onCreate, for admin and user sessions alike; a
        // failure to start it is only logged.
        try {
            val intent = Intent(applicationContext, BackgroundService::class.java)
            val intenBundle = Bundle()
            intenBundle.putString("FLAG", "general_data")
            intent.putExtras(intenBundle)
            startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startVehicleUpdateService() {
        // vehicle_up defaults to "0", so the Vehicle_Update job starts unless the stored value is
        // exactly "3".
        val vehicleUpdatePrefs = context.getSharedPreferences("vehicle_update", 0)
        vehicleUpdateFlag = vehicleUpdatePrefs.getString("vehicle_up", "0").toString()
        if (vehicleUpdateFlag != "3") {
            val intent = Intent(applicationContext, BackgroundService::class.java)
            val intenBundle = Bundle()
            intenBundle.putString("FLAG", "Vehicle_Update")
            intenBundle.putString("PlotID", plotId)
            intenBundle.putString("Date", vehicleUpdateDate)
            intent.putExtras(intenBundle)
            startService(intent)
        }
    }

    private fun updateNotificationBadge() {
        // Only shows or hides the badge based on whether the count is above zero; the count itself
        // is not written into the badge here.
        val msharePre = context.getSharedPreferences("Badgh", 0)
        val notificationCount = msharePre.getInt("notCount", 0)
        if (notificationCount > 0) {
            notificationBadge!!.visibility = View.VISIBLE
        } else {
            notificationBadge!!.visibility = View.GONE
        }
    }

    // ==================== Click Listeners ====================

    private fun setupListeners() {
        // Every card opens its screen with an explicit Intent built from applicationContext and
        // then applies the shared enter/exit animation. Plot-scoped cards pass plotId as "PlotID".
        trackingLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, GetTrackingInfo::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        adminOptionsLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, Options::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        issuedBookLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, ShowIssuedBookList::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        notificationIcon!!.setOnClickListener { v: View ->
            val intent = Intent(NotificationList.createIntent(v.context))
            val bundle = Bundle()
            bundle.putString("PlotID", plotId)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        vehicleRegisterCard!!.setOnClickListener {
            // A 1000 ms debounce on elapsedRealtime. lastClickTime is shared with invoiceCard, so
            // a tap on either card blocks both for one second. Example: a tap at 5000 ms is
            // accepted, a tap at 5600 ms is ignored, and a tap at 6000 ms goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
            val bundle = Bundle()
            bundle.putString("FLAG", "DashBoard")
            bundle.putString("PlotID", plotId)
            bundle.putString("Status", "Online")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        invoiceCard!!.setOnClickListener {
            // Same debounce as the vehicle card. Plot type 1 is checked before applicationType, so
            // a type-1 plot always opens PlotToStockDepot.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                if (plotType == 1) {
                    val intent = Intent(applicationContext, PlotToStockDepot::class.java)
                    val bundle = Bundle()
                    bundle.putString("PlotID", plotId)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    applyScreenTransition()
                } else if (applicationType == "1") {
                    val intent = Intent(applicationContext, Invoice::class.java)
                    val bundle = Bundle()
                    bundle.putString("FLAG", "DashBoard")
                    bundle.putString("PlotID", plotId)
                    bundle.putString("Status", "Online")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    applyScreenTransition()
                } else if (applicationType == "2") {
                    val intent = Intent(applicationContext, SamrudhiProject::class.java)
                    val bundle = Bundle()
                    bundle.putString("FLAG", "DashBoard")
                    bundle.putString("PlotID", plotId)
                    bundle.putString("Status", "Online")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    applyScreenTransition()
                } else if (applicationType == "3") {
                    val intent = Intent(applicationContext, InterstateEtp::class.java)
                    val bundle = Bundle()
                    bundle.putString("FLAG", "DashBoard")
                    bundle.putString("PlotID", plotId)
                    bundle.putString("Status", "Online")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    applyScreenTransition()
                }
            }
        }
        // The offline variant sends Status "Offline" and animates through ActivityOptionsCompat
        // instead of overridePendingTransition.
        offlineVehicleRegisterCard!!.setOnClickListener {
            val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
            val bundle = Bundle()
            bundle.putString("FLAG", "DashBoard")
            bundle.putString("PlotID", plotId)
            bundle.putString("Status", "Offline")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            val options = ActivityOptionsCompat.makeCustomAnimation(this@Dashboard, R.anim.enter, R.anim.exit)
            startActivity(intent, options.toBundle())
        }
        // Only application types "1" and "2" open an offline invoice screen; other values leave
        // the tap with no effect.
        offlineInvoiceCard!!.setOnClickListener {
            if (applicationType == "1") {
                val intent = Intent(applicationContext, Invoice::class.java)
                val bundle = Bundle()
                bundle.putString("FLAG", "DashBoard")
                bundle.putString("PlotID", plotId)
                bundle.putString("Status", "Offline")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtras(bundle)
                startActivity(intent)
                applyScreenTransition()
            } else if (applicationType == "2") {
                val intent = Intent(applicationContext, SamrudhiProject::class.java)
                val bundle = Bundle()
                bundle.putString("FLAG", "DashBoard")
                bundle.putString("PlotID", plotId)
                bundle.putString("Status", "Offline")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtras(bundle)
                startActivity(intent)
                applyScreenTransition()
            }
        }
        // Opens the receiver entry screen with Status "Offline" for the current plot.
        receiverCard!!.setOnClickListener {
            val intent = Intent(applicationContext, Reciever::class.java)
            val bundle = Bundle()
            bundle.putString("PlotID", plotId)
            bundle.putString("Status", "Offline")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        // Opens the receiver list with FLAG "1", from "from Invoice" and Status "Online".
        receiverListCard!!.setOnClickListener {
            val intent = Intent(applicationContext, ShowRecieverList::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundle = Bundle()
            bundle.putString("PlotID", plotId)
            bundle.putString("from", "from Invoice")
            bundle.putString("FLAG", "1")
            bundle.putString("Status", "Online")
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        reportCard!!.setOnClickListener {
            val intent = Intent(applicationContext, Report::class.java)
            val bundle = Bundle()
            bundle.putString("Status", "Online")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        videoCard!!.setOnClickListener {
            val intent = Intent(applicationContext, VideoRecordActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        illegalPlotVisitCard!!.setOnClickListener {
            val intent = Intent(applicationContext, OfficerIllegalPlotVisit::class.java)
            // Both flags are combined with or. vigilComplaintId is sent as the Int 0.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("vigilComplaintId", 0)
            startActivity(intent)
            applyScreenTransition()
        }
        visitReportCard!!.setOnClickListener {
            val intent = Intent(applicationContext, OfficerVisitReport::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        excavatePlotLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, OptionsExcavatePlot::class.java)
            val bundle = Bundle()
            bundle.putString("PlotID", plotId)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            applyScreenTransition()
        }
        optionsLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, Options::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            applyScreenTransition()
        }
        checkInvoiceLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, CheckInvoiceInfo::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        complaintsLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, ComplaintsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
        optionsLayout!!.setOnClickListener {
            val intent = Intent(applicationContext, Options::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            applyScreenTransition()
        }
    }

    // ==================== Permission & GPS Handling ====================

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Re-reads each permission from the system instead of using grantResults. Each permission
        // still missing shows its own toast, and a granted coarse location starts the GPS check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                != PackageManager.PERMISSION_GRANTED
            ) {
                Util.showShortToastColored(this, getString(R.string.permission_not_granted_toast))
            } else if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                checkGpsAndLocation()
            }
        }
    }

    /**
     * Starts LocationService in the foreground, then reads one immediate fix from GPSTracker.
     */
    private fun checkGpsAndLocation() {
        // The location service keeps Util.lastLatitude and lastLongitude current for the screens that read them.
        ContextCompat.startForegroundService(this, Intent(this, LocationService::class.java))
        val gps = GPSTracker(this)

        // With a fix, the shared coordinates are stored, and admin sessions also get an address
        // written into the officer location text.
        if (gps.getCanGetLocation()) {
            Util.lastLatitude = gps.getLatitude()
            Util.lastLongitude = gps.getLongitude()
            if (userSession == "admin") {
                Util.setAddressText(
                    gps.getLatitude(), gps.getLongitude(), this,
                    binding!!.dashboardContent.txtOfficerLocation
                )
            }
        } else {
            // With no GPS hardware, a toast is shown. If the hardware exists but the GPS provider
            // is switched off, GPSTracker.enableLocation is asked to turn it on.
            if (!gps.hasGpsProvider(this)) {
                Util.showShortToastColored(this, getString(R.string.no_gps_provider))
            }
            val manager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gps.hasGpsProvider(this)) {
                gps.enableLocation(this, context)
            }
        }
    }

    // ==================== Location Updates ====================

    @SuppressLint("MissingPermission")
    private fun getLocations() {
        // Returns only when neither fine nor coarse location is granted; either one is enough to
        // continue, which is why the lint check is suppressed.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Asks once for a high-accuracy current fix rather than subscribing to continuous updates.
        fusedLocationClient
            .getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                object : CancellationToken() {
                    // This token never reports cancellation and gives listeners an unrelated new
                    // token, so the request cannot be cancelled from here.
                    override fun onCanceledRequested(p0: OnTokenCanceledListener): CancellationToken {
                        return CancellationTokenSource().token
                    }

                    override fun isCancellationRequested(): Boolean {
                        return false
                    }
                }
            ).addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // A null result leaves Util.lastLatitude and Util.lastLongitude at their
                    // previous values.
                    Util.lastLatitude = location.latitude
                    Util.lastLongitude = location.longitude
                    if (userSession == "admin") {
                        Util.setAddressText(
                            location.latitude, location.longitude, this@Dashboard,
                            binding!!.dashboardContent.txtOfficerLocation
                        )
                    }
                    Log.e(
                        "11 location",
                        "lat1112-" + location.latitude + " long1112->" + location.longitude + " accu->" + location.accuracy
                    )
                }
            }
    }

    // ==================== Navigation ====================

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled, so the navigation view treats it as selected.
        navigateToMenuItem(item.itemId)
        return true
    }

    /**
     * Opens the screen for a drawer item and then closes the drawer; ids without a branch only
     * close it.
     */
    @SuppressLint("NonConstantResourceId")
    fun navigateToMenuItem(itemId: Int) {
        when (itemId) {
            R.id.nav_plot_to_stock -> {
                val intent = Intent(applicationContext, PlotToStockDepot::class.java)
                val bundle = Bundle()
                bundle.putString("PlotID", plotId)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtras(bundle)
                startActivity(intent)
                applyScreenTransition()
            }
            R.id.nav_options -> {
                val intent = Intent(applicationContext, Options::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                applyScreenTransition()
            }
            R.id.nav_cheked_invoice -> {
                val intent1 = Intent(applicationContext, CheckInvoiceInfo::class.java)
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent1)
                applyScreenTransition()
            }
            R.id.nav_received_reciept -> {
                val intent1 = Intent(applicationContext, ReceiveRecept::class.java)
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent1)
                applyScreenTransition()
            }
            R.id.nav_panchnama -> {
                val intentPanch = Intent(applicationContext, ActivityPanchnamaTypes::class.java)
                val bundle = Bundle()
                intentPanch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentPanch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentPanch.putExtras(bundle)
                startActivity(intentPanch)
                applyScreenTransition()
            }
            R.id.nav_complaints -> {
                val intent2 = Intent(applicationContext, ComplaintsActivity::class.java)
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent2)
                applyScreenTransition()
            }
        }
        // The drawer is closed after every item, including ids that matched no branch.
        findViewById<DrawerLayout>(R.id.nav_drawer_layout).closeDrawer(GravityCompat.START)
    }

    private fun applyScreenTransition() {
        // Called right after startActivity so the enter/exit animations apply to that transition.
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * Returns to plot selection with FLAG "DONT CHOOSE" and detaches the update listener; any
     * failure while unregistering is ignored.
     */
    private fun openPlotSelection() {
        val intent = Intent(applicationContext, PlotSelection::class.java)
        val bundle = Bundle()
        bundle.putString("FLAG", "DONT CHOOSE")
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        try {
            appUpdateManager.unregisterListener(installStateListener)
        } catch (e: Exception) {
            // Ignored
        }
    }

    // ==================== Click Handlers ====================

    override fun onClick(v: View) {
        // Only the menu icon id toggles the drawer from the start edge; taps from other views
        // reach this method and do nothing.
        if (v.id == R.id.imvBack) {
            drawerLayout!!.let {
                if (it.isDrawerOpen(GravityCompat.START)) {
                    it.closeDrawer(GravityCompat.START)
                } else {
                    it.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    // ==================== Logout ====================

    private fun logoutApp() {
        // Posts the logout request and clears local app data whether the server answers or fails;
        // the failure path also shows a toast.
        try {
            HttpsTrustManager.enable()
            val queue = Volley.newRequestQueue(context)
            val url = Util.getServiceUrl() + logoutUrlPath
            val mStringRequest: StringRequest = object :
                StringRequest(
                    Request.Method.POST, url,
                    { response ->
                        progressDialog.dismiss()
                        Log.e("LOGOUT_RESPONSE", response.toString())
                        // Local data is cleared on success, exactly as on the error path.
                        Util.clearAppData(this@Dashboard)
                    },
                    { error ->
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        Util.clearAppData(this@Dashboard)
                        Log.e("LOGOUT_ERROR", "Error: $error")
                        Util.showShortToastResId(this@Dashboard, R.string.server_connect_failed)
                    }
                ) {
                // Authorization carries the stored access token as is. UserId is the user id
                // passed through Util.encryptAesPkcs7 with Util.getEncryptionKey, then
                // URL-encoded. If anything throws, whatever headers were already added are
                // returned.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    try {
                        val sessionPrefs = getSharedPreferences("SESSION", 0)
                        var token = sessionPrefs.getString("accessToken", "")
                        // Guards against a null from getString so the header value is never null.
                        if (token == null) token = ""

                        val userIdPrefs = getSharedPreferences("USER_ID", 0)
                        val rawUserId = userIdPrefs.getString("user_id", "") ?: ""

                        val encryptedUserId = URLEncoder.encode(Util.encryptAesPkcs7(rawUserId, Util.getEncryptionKey()), "UTF-8")
                        headers["Authorization"] = token
                        headers["UserId"] = encryptedUserId
                        Log.e("LOGOUT_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (ex: Exception) {
                        Log.e("LOGOUT_HEADERS_ERROR", "Error preparing headers", ex)
                    }
                    return headers
                }

                // Body fields come from the values loaded in onCreate through the public getters.
                override fun getParams(): MutableMap<String, String> = mutableMapOf(
                    "UserId" to getUserIdValue(),
                    "appid" to getAppId()
                ).also {
                    Log.e("LOGOUT_PARAMS", it.toString())
                }
            }
            // 60-second timeout, one retry and a backoff multiplier of 1.0, so the retry also
            // waits 60 s. In the worst case the error callback comes after about two minutes.
            mStringRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1.0f)
            queue.add(mStringRequest)
        } catch (ex: Exception) {
            Log.e("LOGOUT_EXCEPTION", "Exception: ", ex)
        }
    }

    // ==================== In-App Update ====================

    private fun checkForAppUpdate() {
        try {
            // Any failure is ignored and appUpdateManager stays uninitialized; onDestroy's
            // isInitialized check covers that case.
            appUpdateManager = AppUpdateManagerFactory.create(context)
            appUpdateManager.registerListener(installStateListener)
            checkAppUpdate()
        } catch (ex: Exception) {
            // Ignored
        }
    }

    private fun checkAppUpdate() {
        // Asynchronous. The update type comes from forceUpdateFlag, and a flow starts only when
        // the store reports UPDATE_AVAILABLE and that type is allowed. Example: flag "1" with only
        // flexible allowed sets updateAvailable false and starts nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            // Pick flow based on the force update flag
            val isForceUpdate = "1" == forceUpdateFlag
            val updateType = if (isForceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

            // Only start update if available AND allowed
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(updateType)
            ) {
                this.appUpdateInfo = appUpdateInfo
                updateAvailable.setValue(true)
                startUpdateFlow(this.appUpdateInfo!!)
            } else {
                updateAvailable.setValue(false)
            }
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        // Derives the type from forceUpdateFlag again; it reads the same field as checkAppUpdate,
        // so both choose the same type.
        val isForceUpdate = "1" == forceUpdateFlag
        when {
            isForceUpdate -> {
                // Immediate updates use request code 1101, which onActivityResult watches.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this@Dashboard,
                    1101
                )
            }
            else -> {
                // Flexible updates use 1102, which onActivityResult does not check. Their progress
                // arrives through installStateListener instead.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this@Dashboard,
                    1102
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the immediate flow is followed up. RESULT_OK finishes this screen. A cancel or any
        // other result reruns the check, which starts the immediate flow again while the update is
        // still available.
        if (requestCode == 1101) {
            when (resultCode) {
                Activity.RESULT_OK -> finish()
                Activity.RESULT_CANCELED -> checkAppUpdate()
                else -> checkAppUpdate()
            }
        }
    }

    /**
     * Shows an indefinite snackbar on the content view. RESTART calls completeUpdate, which
     * installs the downloaded update and restarts the app.
     */
    private fun showRestartSnackbar() {
        try {
            val snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "An update downloaded, Please click restart",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setBackgroundTint(Color.parseColor("#000000"))
            snackbar.setTextColor(Color.parseColor("#ffffff"))
            snackbar.setActionTextColor(Color.parseColor("#ffffff"))
            snackbar.setAction("RESTART") { view ->
                appUpdateManager.completeUpdate()
            }
            snackbar.show()
        } catch (ex: Exception) {
            // Ignored
        }
    }

    // ==================== Plot Block Check ====================

    private fun checkPlotBlocked() {
        // Posts userid, plotid and appid to blockUrl. A new queue is made for each call, so both
        // callbacks stop it before handling the result.
        try {
            HttpsTrustManager.enable()
            val queue = Volley.newRequestQueue(context)
            val mStringRequest: StringRequest = object :
                StringRequest(
                    Request.Method.POST, blockUrl,
                    { response -> queue.stop(); handleBlockResponse(response) },
                    { error -> queue.stop(); handleBlockError(error) }
                ) {
                // The body is sent form-encoded so getParams values arrive as ordinary form
                // fields.
                override fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"

                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    try {
                        val sessionPrefs = getSharedPreferences("SESSION", 0)
                        val accessToken = sessionPrefs.getString("accessToken", "") ?: ""

                        val uidPrefs = getSharedPreferences("USER_ID", 0)
                        val uidRaw = uidPrefs.getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: $uidRaw")
                        // Unlike logoutApp, the encrypted id here has newlines removed instead of
                        // being URL-encoded.
                        val encryptedUid = Util.removeNewlines(Util.encryptAesPkcs7(uidRaw, Util.getEncryptionKey()))
                        headers["Authorization"] = accessToken
                        headers["UserId"] = encryptedUid
                        headers["Content-Type"] = "application/x-www-form-urlencoded"
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }
                    return headers
                }

                override fun getParams(): MutableMap<String, String> {
                    val params = mutableMapOf(
                        "userid" to getUserIdValue(),
                        "plotid" to getPlotId(),
                        "appid" to getAppId()
                    )
                    Log.e("plot block params", params.toString())
                    Log.e("11 block", "${getUserIdValue()} plotid ${getPlotId()} appid ${getAppId()}")
                    return params
                }
            }
            mStringRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1.0f)
            queue.add(mStringRequest)
        } catch (ex: Exception) {
            Log.e("CHKPLOT_EXCEPTION", "Exception: ", ex)
            // Exceptions while building or queueing the request only log and close the progress
            // dialog; no block state is saved.
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Maps the server's "user" text (case-insensitive) to a local flag and a saved enableflag:
     * "App Blocked" gives 4 and "2"; "user blocked" gives 2 and "1"; "plot blocked" gives 3 and
     * "3"; "ok" gives 1 and "0"; "user is Transferred/Retired." gives 5 and "4". Any other text or
     * bad JSON leaves flag 0 and saves nothing.
     */
    private fun handleBlockResponse(response: String) {
        progressDialog.dismiss()
        var flag = 0
        try {
            Log.e("11 responce", "" + response)
            val jsonObject = JSONObject(response)
            val result = jsonObject.getString("user").toString()
            when {
                result.equals("App Blocked", true) -> {
                    flag = 4
                    saveEnableFlag("2")
                }
                result.equals("user blocked", true) -> {
                    flag = 2
                    saveEnableFlag("1")
                }
                result.equals("plot blocked", true) -> {
                    flag = 3
                    saveEnableFlag("3")
                }
                result.equals("ok", true) -> {
                    flag = 1
                    saveEnableFlag("0")
                }
                result.equals("user is Transferred/Retired.", true) -> {
                    flag = 5
                    saveEnableFlag("4")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Flags 1 and 0 show no dialog; after "ok", the saved "0" lets the next onResume skip all
        // restrictions.
        when (flag) {
            4 -> showLogoutDialog()
            2 -> showBlockDialog(R.string.user_blocked_message)
            3 -> showBlockDialog(R.string.plot_blocked_message)
            5 -> showBlockedUserDialog()
        }
    }

    /**
     * Only a 401 status shows Util.showAlertDialog. Other failures, including no response at all,
     * are just logged, and the saved enableflag stays as it was.
     */
    private fun handleBlockError(error: VolleyError) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Log.e("block api", "Error: $error")
        val networkResponse = error.networkResponse
        if (networkResponse != null && networkResponse.statusCode == 401) {
            Util.showAlertDialog(this@Dashboard)
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * next onResume reads the new value.
     */
    private fun saveEnableFlag(enableFlagValue: String) {
        val enableFlagPref = context.getSharedPreferences("EnableFlag", 0)
        val editor = enableFlagPref.edit()
        editor.putString("enableflag", enableFlagValue)
        editor.apply()
    }

    /**
     * Non-cancelable, and the only button logs out.
     */
    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(this@Dashboard, R.style.AlertDialogTheme)
        builder.setTitle(resources.getString(R.string.access_blocked_title))
        builder.setMessage(resources.getString(R.string.app_blocked_message))
        builder.setCancelable(false)
        builder.setPositiveButton(resources.getString(R.string.log_out)) { dialog, _ ->
            logoutApp()
        }
        builder.show()
    }

    /**
     * Shared by the user-blocked and plot-blocked cases; only the message differs, and the only
     * button logs out.
     */
    private fun showBlockDialog(messageResId: Int) {
        val builder = AlertDialog.Builder(this@Dashboard, R.style.AlertDialogTheme)
        builder.setTitle(resources.getString(R.string.access_blocked_title))
        builder.setCancelable(false)
        builder.setMessage(resources.getString(messageResId))
        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
            logoutApp()
        }
        builder.show()
    }

    /**
     * Transferred or retired users get the alert title and must log out to dismiss it.
     */
    private fun showBlockedUserDialog() {
        val builder = AlertDialog.Builder(this@Dashboard, R.style.AlertDialogTheme)
        builder.setTitle(resources.getString(R.string.alert))
        builder.setCancelable(false)
        builder.setMessage(resources.getString(R.string.user_transferred_message))
        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
            logoutApp()
        }
        builder.show()
    }

    // ==================== Enable Flag Restrictions ====================

    private fun applyEnableFlagRestrictions() {
        // Reads the flag saved by handleBlockResponse, possibly from an earlier session of this
        // screen.
        val enableFlagPref = context.getSharedPreferences("EnableFlag", 0)
        enableFlag = enableFlagPref.getString("enableflag", "").toString()
        Log.e("enableflag", enableFlag)

        // Only "1" to "4" continue; any other value leaves the cards and dialogs as they are.
        if (enableFlag != "1" && enableFlag != "2" && enableFlag != "3" && enableFlag != "4") {
            return
        }

        // All eight feature cards are disabled before the dialog appears, so they stay inactive
        // behind it.
        invoiceCard!!.isEnabled = false
        vehicleRegisterCard!!.isEnabled = false
        offlineVehicleRegisterCard!!.isEnabled = false
        offlineInvoiceCard!!.isEnabled = false
        reportCard!!.isEnabled = false
        illegalPlotVisitCard!!.isEnabled = false
        visitReportCard!!.isEnabled = false
        videoCard!!.isEnabled = false

        // Every blocked value maps to the same logout label.
        val buttonText = when (enableFlag) {
            "2" -> getString(R.string.log_out)
            "3", "4" -> getString(R.string.log_out)
            "1" -> getString(R.string.log_out)
            else -> ""
        }

        val alertDialog = AlertDialog.Builder(this@Dashboard, R.style.AlertDialogTheme)
        alertDialog.setTitle(resources.getString(R.string.access_blocked_title))
        alertDialog.setCancelable(false)
        // Each value picks its own message; "4" also swaps the title to the alert text.
        when (enableFlag) {
            "1" -> alertDialog.setMessage(resources.getString(R.string.user_blocked_message))
            "2" -> alertDialog.setMessage(resources.getString(R.string.app_blocked_message))
            "3" -> alertDialog.setMessage(resources.getString(R.string.plot_blocked_message))
            "4" -> {
                alertDialog.setTitle(resources.getString(R.string.alert))
                alertDialog.setMessage(resources.getString(R.string.user_transferred_message))
            }
        }
        // Any of the four blocked values logs out when the button is pressed.
        alertDialog.setPositiveButton(buttonText) { _, _ ->
            when (enableFlag) {
                "2" -> logoutApp()
                "3", "4" -> logoutApp()
                "1" -> logoutApp()
            }
        }
        // Because onResume calls this, the dialog appears again on every resume while a blocked
        // value is stored.
        alertDialog.show()
    }

    // ==================== Dialog Management ====================

    fun getAlertDialogValue(): Dialog? = alertDialog

    /**
     * Used by the inner dialog class so onResume can later dismiss the dialog it created.
     */
    fun setAlertDialog(alertDialog: Dialog?) {
        this.alertDialog = alertDialog
    }

    // ==================== Getters ====================

    fun getUserIdValue(): String = userId
    /**
     * Read by the request builders in checkPlotBlocked and logoutApp, which run inside anonymous
     * request objects.
     */
    fun getPlotId(): String = plotId
    fun getAppId(): String = appId
    /**
     * Returns the live list, not a copy, so clearing it from the dialog clears this activity's
     * list.
     */
    fun getDetectedFakeApps(): MutableList<String> = detectedFakeApps
    fun getFakeAppNames(): ArrayList<String> = fakeAppNames

    // ==================== Fake Location Detector (Inner Class) ====================

    inner class fakeLocationDetector {

        /**
         * Builds a non-cancelable dialog from the dialogfakelocation layout that lists the given
         * names in a one-column grid. The dialog is stored as the activity's alertDialog so
         * onResume can dismiss it later.
         */
        fun showFakeAppDialog(activity: Activity?, fakeAppNames: List<String>?) {
            // Stored first, because every later step reaches the dialog through the getter.
            setAlertDialog(Dialog(this@Dashboard))
            getAlertDialogValue()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            getAlertDialogValue()!!.setCancelable(false)
            getAlertDialogValue()!!.setContentView(R.layout.dialogfakelocation)
            val showRecyleList = getAlertDialogValue()!!
                .findViewById<RecyclerView>(R.id.recFakeApps)
            val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this@Dashboard, 1)
            showRecyleList.setLayoutManager(layoutManager)
            showRecyleList.setAdapter(AppsAdapter(this@Dashboard, fakeAppNames!!))
            val imgHome = getAlertDialogValue()!!.findViewById<TextView>(R.id.imvHome)

            // The dialog's only exit: it clears both lists, opens the launcher and cancels the
            // dialog. On return, onResume rebuilds the lists and shows the dialog again if the
            // apps are still installed.
            imgHome.setOnClickListener { v: View? ->
                getDetectedFakeApps().clear()
                getFakeAppNames().clear()
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                getAlertDialogValue()!!.cancel()
            }
            getAlertDialogValue()!!.show()
        }
    }

    companion object {
        init {
            // Runs once when the class is first initialised. If the native library cannot be
            // found, initialising Dashboard fails with UnsatisfiedLinkError.
            System.loadLibrary("native-lib")
        }

        /**
         * Returns true when context is null or every permission is granted, stopping at the first
         * missing one. A null entry in permissions throws on !!.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }
    }
}
