/*
 * Runs a yes/no site-inspection form screen and hands the filled answers back to whichever screen
 * started it. onCreate reads the launch extras: a plot id, a quantity and, optionally, a JSON copy
 * of a VisitObservationModel. When that JSON is present it is used to prefill the form, and the
 * submit button is relabelled as an update. Radio clicks show or hide the detail sections that go
 * with six of the questions. Submit runs validateForm, encodes each answer as 1 or 0 in a new
 * model, returns it as the "data" extra with RESULT_OK and finishes. Reset empties every input
 * recursively. All handlers share the binding that onCreate creates, so none of them can run
 * before it.
 */
package com.talnono.officer_report.visit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.etp.R
import com.talnono.etp.databinding.VisitObservationFormBinding
import com.talnono.etp.model.VisitObservationModel
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util

class VisitObservation : AppCompatActivity() {

    /**
     * Null until onCreate inflates the layout; every later `binding!!` depends on onCreate having
     * run first.
     */
    private var binding: VisitObservationFormBinding? = null
    private val context: Context = this
    /**
     * Kept as the raw "plotid" string and parsed only in submitForm, where null becomes 0; it must
     * hold decimal digits for toInt to succeed.
     */
    private var plotId : String? = null

    /**
     * For each question that has a details section, the _1 button shows the section and focuses
     * its EditText, and the _2 button hides it and empties it. Nothing happens unless the clicked
     * button ends up checked. Programmatic RadioGroup.check calls do not reach this method, which
     * is why populateForm sets section visibility separately.
     */
    fun onClickRadioButton(view: View) {
        // Views that are not RadioButtons are ignored, so the casts in each branch below cannot
        // fail.
        if (view !is RadioButton) return
        when (view.id) {
            R.id.rb8_1 -> {
                if ((view as RadioButton).isChecked) {
                    binding!!.lnrBlastPermission.visibility = View.VISIBLE
                    binding!!.edtBlastPermissionDetails.requestFocus()
                }
            }
            R.id.rb8_2 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrBlastPermission.visibility = View.GONE
                // Clearing matters because submitForm reads every details EditText whether or not
                // it is visible, so text left in a hidden section would still be sent.
                binding!!.edtBlastPermissionDetails.setText("")
            }
            // Question 1 has no details section, so either answer only dismisses the soft
            // keyboard.
            R.id.rb1_1 -> if ((view as RadioButton).isChecked) {

                Util.hideKeyboard(this)
            }
            R.id.rb1_2 ->
                if ((view as RadioButton).isChecked) {
                    Util.hideKeyboard(this)
                }
            R.id.rb13_1 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrBlastLeader.visibility = View.VISIBLE
                binding!!.edtBlastLeaderDetails.requestFocus()
            }
            R.id.rb13_2 ->
                if ((view as RadioButton).isChecked) {
                    binding!!.lnrBlastLeader.visibility = View.GONE
                    binding!!.edtBlastLeaderDetails.setText("")
                }
            R.id.rb2_1 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrAreaMeasurement.visibility = View.VISIBLE
                binding!!.edtAreaMeasurementDetails.requestFocus()
            }
            R.id.rb2_2 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrAreaMeasurement.visibility = View.GONE
                binding!!.edtAreaMeasurementDetails.setText("")
            }
            R.id.rb7_1 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrNonFarmPermissionDetails.visibility = View.VISIBLE
                binding!!.edtNonFarmPermissionDetails.requestFocus()
            }
            R.id.rb7_2 ->
                if ((view as RadioButton).isChecked) {
                    binding!!.lnrNonFarmPermissionDetails.visibility = View.GONE
                    binding!!.edtNonFarmPermissionDetails.setText("")
                }
            R.id.rb14_1 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrReportSubmission.visibility = View.VISIBLE
                binding!!.edtReportSubmissionDetails.requestFocus()
            }
            R.id.rb14_2 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrReportSubmission.visibility = View.GONE
                binding!!.edtReportSubmissionDetails.setText("")
            }
            // The rb15 pair drives the CER-environment details; validateForm demands text there
            // whenever rb15_1 is checked.
            R.id.rb15_1 ->
                if ((view as RadioButton).isChecked) {
                    binding!!.lnrCerEnvironment.visibility = View.VISIBLE
                    binding!!.edtCerEnvironmentDetails.requestFocus()
                }
            R.id.rb15_2 -> if ((view as RadioButton).isChecked) {
                binding!!.lnrCerEnvironment.visibility = View.GONE
                binding!!.edtCerEnvironmentDetails.setText("")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the layout is inflated, so whatever it configures on the activity is
        // already in place when the views are built.
        Util.applySavedLocale(this)
        binding = VisitObservationFormBinding.inflate(layoutInflater)
        // The binding's root becomes the content view; the toolbar and every widget used below
        // come from this same binding.
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The up arrow finishes without calling setResult, so the launching screen receives
        // Android's default RESULT_CANCELED and no data.
        binding!!.toolbar.setNavigationOnClickListener {
            closeScreen(this)
        }

        var data: VisitObservationModel? = null

        // Any exception while reading the extras is treated the same as having no extras, so the
        // form simply opens empty.
        val bundle = try {
            intent.extras
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        if (bundle != null) {
            plotId = bundle.getString("plotid")
            // Quantity arrives as a string; a missing value leaves the field empty, and
            // validateForm then blocks submission until one is typed.
            val quantity = bundle.getString("quantity")
            try{
                binding!!.edtQuantity.setText(quantity)
            }catch (e:Exception)
            {
                binding!!.edtQuantity.setText(quantity)
            }
            Log.e("11 qty", quantity.toString())

            // The model JSON is stored under the model class's fully qualified name and parsed
            // with Gson. Without it, `data` stays null and the form keeps only the quantity and
            // plot id.
            val typeVehicle = object : TypeToken<VisitObservationModel>() {}.type
            val json =
                intent.getStringExtra(VisitObservationModel::class.java.name)
            if (json != null) {
                data = Gson().fromJson(json, typeVehicle)
            }

            if (data != null) {
                // populateForm writes the model's own quantity over the one set from the extra a
                // few lines above.
                populateForm(data)
                binding!!.btnSubmit.text = getString(R.string.update)
            }
        }

        // User id comes from the "USER_ID" preferences file under key "user_id", with an
        // empty-string default that submitForm turns into 0.
        val mPref = getSharedPreferences("USER_ID", 0)
        val userId = mPref.getString("user_id", "")
        val cxt = applicationContext
        // A missing connection only triggers the shared error display; the form stays usable and
        // submission is not blocked here.
        if (!ApplicationConstants.isNetworkAvailable(cxt)) ApplicationConstants.showNetworkError(this)
        binding?.btnReset?.setOnClickListener {
            resetForm(this)
        }

        // userId is read once here and captured by the listener, so a preference change made while
        // the screen is open is not seen.
        binding!!.btnSubmit.setOnClickListener {
            submitForm(this, userId)
        }
    }

    /**
     * Checks the question groups in list order, and the first group with checkedRadioButtonId ==
     * -1 (nothing selected) stops the loop. For example, if rgKeepPass is the earliest unanswered
     * group in this list, the toast is shown once, rgKeepPass's first child gets focus, and the
     * groups after it are not examined. Focus therefore goes to the earliest gap in this list,
     * which may differ from the order on screen.
     */
    private fun validateRadioGroups(): Boolean {
        val radioGroups = listOf(
            binding!!.rgAreaMeasurement,
            binding!!.radiogroupTermCondition,
            binding!!.rgEarlyExploitation,
            binding!!.rgKeepPass,
            binding!!.rgBookKeeping,
            binding!!.rgFarmerWaste,
            binding!!.rgHotMixPlant,
            binding!!.rgNonFarmPermission,
            binding!!.rgBorderMarked,
            binding!!.rgPollutionControl,
            binding!!.rgEnvironmentTerms,
            binding!!.rgStructurePermission,
            binding!!.rgBlastPermission,
            binding!!.rgBlastLeader,
            binding!!.rgStoneBookKeeping,
            binding!!.rgStoneCrusherBookKeeping,
            binding!!.rgStoneCrusherSaleBookKeeping,
            binding!!.rgTalnonoSystemUse,
            binding!!.rgReportSubmission,
            binding!!.rgMapAvailable,
            binding!!.rgHillCotting,
            binding!!.rgHillSlop,
            binding!!.rgPlantationPlot,
            binding!!.rgVerticalMined,
            binding!!.rgTempleMined,
            binding!!.rgResidenceAvailable,
            binding!!.rgMineWaterFlow,
            binding!!.rgGappiFish,
            binding!!.rgVehiclePollutionControl,
            binding!!.rgSoundPollution,
            binding!!.rgAirPollution,
            binding!!.rgMedicationAvailable,
            binding!!.rgCerEnvironment,
            binding!!.rgToilet,
            binding!!.rgSalePermission
        )

        for (group in radioGroups) {
            if (group.checkedRadioButtonId == -1) {
                Util.showLongToastText(this, getString(R.string.msg_please_select_all_options))
                // Focus is requested only when the group's first child is itself a RadioButton;
                // any other first child gets no focus.
                group.getChildAt(0)?.let {
                    if (it is RadioButton) {
                        it.requestFocus()
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * Turns each stored numeric answer into a checked button through checkRadio. Because
     * checkRadio picks the _2 button for every value other than 1, every group listed here ends up
     * answered. Five questions also get their details section restored via setDetailsVisibility.
     */
    private fun populateForm(datum: VisitObservationModel) {
        // The stored quantity is written back as a Double's text, so 5 is shown as "5.0".
        binding!!.edtQuantity.setText(datum.quantity.toString())
        checkRadio(
            binding!!.radiogroupTermCondition,
            R.id.rb1_1,
            R.id.rb1_2,
            datum.termCondition.toInt()
        )
        binding!!.rgAreaMeasurement.run { checkRadio(this, R.id.rb2_1, R.id.rb2_2, datum.areaMeasurement.toInt()) }
        setDetailsVisibility(
            binding!!.edtAreaMeasurementDetails,
            binding!!.lnrAreaMeasurement,
            datum.areaMeasurementDetails,
            datum.areaMeasurement.toInt()
        ) // Show or hide|clear the details EditText
        binding!!.rgEarlyExploitation.run { checkRadio(this, R.id.rb3_1, R.id.rb3_2, datum.earlyExploitation.toInt()) }
        binding!!.rgKeepPass.run { checkRadio(this, R.id.rb4_1, R.id.rb4_2, datum.keepPass.toInt()) }
        binding!!.rgBookKeeping.run { checkRadio(this, R.id.rb5_1, R.id.rb5_2, datum.bookKeeping.toInt()) }
        binding!!.rgFarmerWaste.run { checkRadio(this, R.id.rb6_1, R.id.rb6_2, datum.farmerWaste.toInt()) }
        binding!!.rgNonFarmPermission.run { checkRadio(this, R.id.rb7_1, R.id.rb7_2, datum.nonFarmPermission.toInt()) }
        setDetailsVisibility(
            binding!!.edtNonFarmPermissionDetails,
            binding!!.lnrNonFarmPermissionDetails,
            datum.nonFarmPermissionDetails,
            datum.nonFarmPermission.toInt()
        ) // Show or hide|clear the details EditText
        binding!!.rgBlastPermission.run { checkRadio(this, R.id.rb8_1, R.id.rb8_2, datum.blastPermission.toInt()) }
        setDetailsVisibility(
            binding!!.edtBlastPermissionDetails,
            binding!!.lnrBlastPermission,
            datum.blastPermissionDetails,
            datum.blastPermission.toInt()
        ) // Show or hide|clear the details EditText
        binding!!.rgHotMixPlant.run { checkRadio(this, R.id.rb9_1, R.id.rb9_2, datum.hotMixPlant.toInt()) }
        binding!!.rgPollutionControl.run { checkRadio(this, R.id.rb10_1, R.id.rb10_2, datum.pollutionControl.toInt()) }

        binding!!.rgStructurePermission.run { checkRadio(this, R.id.rb12_1, R.id.rb12_2, datum.structurePermission.toInt()) }
        binding!!.rgStructurePermission.run { checkRadio(this, R.id.rb12_1, R.id.rb12_2, datum.structurePermission.toInt()) }
        binding!!.rgBlastLeader.run { checkRadio(this, R.id.rb13_1, R.id.rb13_2, datum.blastLeader.toInt()) }

        setDetailsVisibility(
            binding!!.edtBlastLeaderDetails,
            binding!!.lnrBlastLeader,
            datum.blastLeaderDetails,
            datum.blastLeader.toInt()
        ) // Show or hide|clear the details EditText

        binding!!.rgReportSubmission.run { checkRadio(this, R.id.rb14_1, R.id.rb14_2, datum.reportSubmission.toInt()) }
        setDetailsVisibility(
            binding!!.edtReportSubmissionDetails,
            binding!!.lnrReportSubmission,
            datum.reportSubmissionDetails,
            datum.reportSubmission.toInt()
        ) // Show or hide|clear the details EditText

        binding!!.rgCerEnvironment.run { checkRadio(this, R.id.rb15_1, R.id.rb15_2, datum.cerEnvironment.toInt()) }
        setDetailsVisibility(
            binding!!.edtCerEnvironmentDetails,
            binding!!.lnrCerEnvironment,
            datum.cerEnvironmentDetails,
            datum.cerEnvironment.toInt()
        ) // Show or hide|clear the details EditText

        binding!!.rgBorderMarked.run { checkRadio(this, R.id.rb16_1, R.id.rb16_2, datum.borderMarked.toInt()) }
        binding!!.rgEnvironmentTerms.run { checkRadio(this, R.id.rb17_1, R.id.rb17_2, datum.environmentTerms.toInt()) }

        binding!!.rgStoneBookKeeping.run { checkRadio(this, R.id.rb18_1, R.id.rb18_2, datum.stoneBookKeeping.toInt()) }
        binding!!.rgStoneCrusherBookKeeping.run { checkRadio(this, R.id.rb19_1, R.id.rb19_2, datum.stoneCrusherBookKeeping.toInt()) }
        binding!!.rgStoneCrusherSaleBookKeeping.run { checkRadio(this, R.id.rb20_1, R.id.rb20_2, datum.stoneCrusherSaleBookKeeping.toInt()) }

        binding!!.rgTalnonoSystemUse.run { checkRadio(this, R.id.rb21_1, R.id.rb21_2, datum.talnonoSystemUse.toInt()) }
        binding!!.rgMapAvailable.run { checkRadio(this, R.id.rb22_1, R.id.rb22_2, datum.mapAvailable.toInt()) }

        binding!!.rgHillCotting.run { checkRadio(this, R.id.rb25_1, R.id.rb25_2, datum.hillCotting.toInt()) }
        binding!!.rgHillSlop.run { checkRadio(this, R.id.rb26_1, R.id.rb26_2, datum.hillSlop.toInt()) }

        binding!!.rgPlantationPlot.run { checkRadio(this, R.id.rb29_1, R.id.rb29_2, datum.plantationPlot.toInt()) }
        binding!!.rgVerticalMined.run { checkRadio(this, R.id.rb30_1, R.id.rb30_2, datum.verticalMined.toInt()) }
        binding!!.rgTempleMined.run { checkRadio(this, R.id.rb31_1, R.id.rb31_2, datum.templeMined.toInt()) }
        binding!!.rgResidenceAvailable.run { checkRadio(this, R.id.rb32_1, R.id.rb32_2, datum.residenceAvailable.toInt()) }
        binding!!.rgMineWaterFlow.run { checkRadio(this, R.id.rb33_1, R.id.rb33_2, datum.mineWaterFlow.toInt()) }
        binding!!.rgGappiFish.run { checkRadio(this, R.id.rb34_1, R.id.rb34_2, datum.gappiFish.toInt()) }

        binding!!.rgVehiclePollutionControl.run { checkRadio(this, R.id.rb35_1, R.id.rb35_2, datum.vehiclePollutionControl.toInt()) }
        binding!!.rgSoundPollution.run { checkRadio(this, R.id.rb36_1, R.id.rb36_2, datum.soundPollution.toInt()) }

        binding!!.rgAirPollution.run { checkRadio(this, R.id.rb37_1, R.id.rb37_2, datum.airPollution.toInt()) }
        binding!!.rgMedicationAvailable.run { checkRadio(this, R.id.rb38_1, R.id.rb38_2, datum.medicationAvailable.toInt()) }
        binding!!.rgToilet.run { checkRadio(this, R.id.rb39_1, R.id.rb39_2, datum.toilet.toInt()) }
        binding!!.rgSalePermission.run { checkRadio(this, R.id.rb40_1, R.id.rb40_2, datum.salePermission.toInt()) }
    }

    /**
     * Chooses between the group's two buttons: key 1 checks buttonOneId, and any other key checks
     * buttonTwoId. For example, key 0 and key 2 both select the second button.
     */
    private fun checkRadio(
        group: RadioGroup,
        buttonOneId: Int,
        buttonTwoId: Int,
        key: Int,
    ) {
        group.check(
            if (key == 1) {
                buttonOneId
            } else {
                buttonTwoId
            }
        )
    }

    /**
     * Shows the section and fills its text only when the answer is 1 and a detail string exists;
     * every other case hides the section and empties the field. For example, (key 1, "pit A")
     * shows "pit A", (key 1, null) hides and clears, and (key 0, "pit A") also hides and clears.
     */
    private fun setDetailsVisibility(
        editText: EditText,
        target: View,
        value: String?,
        key: Int,
    ) {
        if (key == 1 && value != null) {
            target.visibility = View.VISIBLE
            editText.setText(value)
        } else {
            target.visibility = View.GONE
            editText.text.clear()
        }
    }

    /**
     * Finishes without setting a result, matching what the toolbar's up arrow does.
     */
    private fun closeScreen(observation: VisitObservation?) {
        finish()
    }

    /**
     * clearInputs only empties values and never touches visibility, so the six detail sections are
     * hidden explicitly afterwards. The submit button's label is left as it was.
     */
    private fun resetForm(observation: VisitObservation) {
        observation.binding?.root?.let {
            clearInputs(it)
        }
        binding!!.lnrCerEnvironment.visibility = View.GONE
        binding!!.lnrBlastLeader.visibility = View.GONE
        binding!!.lnrReportSubmission.visibility = View.GONE
        binding!!.lnrNonFarmPermissionDetails.visibility = View.GONE
        binding!!.lnrAreaMeasurement.visibility = View.GONE
        binding!!.lnrBlastPermission.visibility = View.GONE

    }

    private fun clearInputs(group: ViewGroup) {

        // Recursion reaches widgets nested in layouts. Each RadioGroup loses its answer (a
        // RadioButton unchecked on its own leaves the group's checked id set), and every EditText
        // is emptied, including the quantity.
        for (element in group.children) {
            // RadioGroup is itself a ViewGroup, so its branch has to come before the generic
            // ViewGroup branch. That way clearCheck resets the whole group and its buttons are not
            // visited one by one.
            when (element) {
                is EditText -> {
                    element.text.clear()
                }
                is RadioGroup -> {
                    element.clearCheck()
                }
                is RadioButton -> {
                    // Reached only for radio buttons that sit outside any RadioGroup, since
                    // buttons inside a group are handled by clearCheck above.
                    element.isChecked = false
                }
                is ViewGroup -> clearInputs(element)
            }
        }
    }

    /**
     * Does nothing when validation fails; otherwise the result is set and the activity finished in
     * a single pass.
     */
    private fun submitForm(observation: VisitObservation, userId: String?) {

        if (!validateForm()) return

        var quantity = "0"
        try {
            binding?.edtQuantity?.text?.let {
                quantity = it.toString()
            }
        } catch (e: Exception){}
        // Each answer is encoded as 1 when its Yes button is checked and 0 otherwise. Since every
        // group has passed validation, 0 means the other button was chosen.
        val isError = if (binding!!.rbTermConditionYes.isChecked) 1 else 0
        val isProvided = if (binding!!.rbAreaMeasurementYes.isChecked) 1 else 0
        // Detail text is read whatever its section's visibility; the clearing done in
        // onClickRadioButton and setDetailsVisibility is what keeps hidden sections sending "".
        val hasOtherInspection = binding!!.edtAreaMeasurementDetails.text.toString()

        // The local names do not match the questions they hold. The constructor below is
        // positional, so argument order alone decides which model field each value lands in.
        val ltdPermission = if (binding!!.rbEarlyExploitationYes.isChecked) 1 else 0
        val lbgCTO = if (binding!!.rbKeepPassYes.isChecked) 1 else 0
        val lbgMTO = if (binding!!.rbBookKeepingYes.isChecked) 1 else 0
        val lnaFormName = if (binding!!.rbFarmerWasteYes.isChecked) 1 else 0
        val lnaCTO = if (binding!!.rbHotMixPlantYes.isChecked) 1 else 0
        val lnaMining = if (binding!!.rbNonFarmPermissionYes.isChecked) 1 else 0
        val lnaMiningProvided = binding!!.edtNonFarmPermissionDetails.text.toString()
        val nfPermission = if (binding!!.rbBorderMarkedYes.isChecked) 1 else 0
        val nfMagazine = if (binding!!.rbPollutionControlYes.isChecked) 1 else 0
        val nfMagazineExplosives = if (binding!!.rbEnvironmentTermsYes.isChecked) 1 else 0
        val blApproval = if (binding!!.rbStructurePermissionYes.isChecked) 1 else 0
        val blQuantity = if (binding!!.rbBlastPermissionYes.isChecked) 1 else 0
        val blDetails = binding!!.edtBlastPermissionDetails.text.toString()
        val mbTPCertificate = if (binding!!.rbBlastLeaderYes.isChecked) 1 else 0
        val mbTPDetails = binding!!.edtBlastLeaderDetails.text.toString()
        val mbHutDetails = if (binding!!.rbStoneBookKeepingYes.isChecked) 1 else 0
        val dailyRegister = if (binding!!.rbStoneCrusherBookKeepingYes.isChecked) 1 else 0
        val insuranceRenew = if (binding!!.rbStoneCrusherSaleBookKeepingYes.isChecked) 1 else 0
        val mineTagShown = if (binding!!.rbTalnonoSystemUseYes.isChecked) 1 else 0
        val transitPass = if (binding!!.rbReportSubmissionYes.isChecked) 1 else 0
        val transitPassProvided = binding!!.edtReportSubmissionDetails.text.toString()
        val inspectionLog = if (binding!!.rbMapAvailableYes.isChecked) 1 else 0
        val invoiceStocks = if (binding!!.rbHillCottingYes.isChecked) 1 else 0
        val sandStockReg = if (binding!!.rbHillSlopYes.isChecked) 1 else 0
        val username = if (binding!!.rbPlantationPlotYes.isChecked) 1 else 0
        val sandyOfficer = if (binding!!.rbVerticalMinedYes.isChecked) 1 else 0
        val wsWork = if (binding!!.rbTempleMinedYes.isChecked) 1 else 0
        val wsWashingPlant = if (binding!!.rbResidenceAvailableYes.isChecked) 1 else 0
        val wsHammerApproved = if (binding!!.rbMineWaterFlowYes.isChecked) 1 else 0
        val wsCrusher = if (binding!!.rbGappiFishYes.isChecked) 1 else 0
        val wsEssentialFacilities = if (binding!!.rbVehiclePollutionControlYes.isChecked) 1 else 0
        val wsMonthlyReturn = if (binding!!.rbSoundPollutionYes.isChecked) 1 else 0
        val fluxWorkHours = if (binding!!.rbAirPollutionYes.isChecked) 1 else 0
        val fluxPass = if (binding!!.rbMedicationAvailableYes.isChecked) 1 else 0
        val mineralTransportByRoad = if (binding!!.rbCerEnvironmentYes.isChecked) 1 else 0
        val cerDetails = binding!!.edtCerEnvironmentDetails.text.toString()
        val cerRenew = if (binding!!.rbToiletYes.isChecked) 1 else 0
        val govAirFlying = if (binding!!.rbSalePermissionYes.isChecked) 1 else 0

        // A null plot id, or a null or empty user id, is sent as 0.
        val planId = plotId?.toInt() ?: 0
        // An empty preference value counts like null, so "" gives 0 and "42" gives 42.
        val usId = userId?.takeIf { it.isNotEmpty() }?.toInt() ?: 0

        // The argument order has to follow the model's constructor exactly; swapping two Int
        // answers would still compile but store them in each other's fields.
        val model = VisitObservationModel(
            quantity.toDouble(), isError, isProvided, hasOtherInspection,
            ltdPermission, lbgCTO, lbgMTO, lnaFormName, lnaCTO,
            lnaMining, lnaMiningProvided, nfPermission, nfMagazine,
            nfMagazineExplosives, blApproval, blQuantity, blDetails,
            mbTPCertificate, mbTPDetails, mbHutDetails, dailyRegister,
            insuranceRenew, mineTagShown, transitPass, transitPassProvided,
            inspectionLog, invoiceStocks, sandStockReg, username,
            sandyOfficer, wsWork, wsWashingPlant, wsHammerApproved,
            wsCrusher, wsEssentialFacilities, wsMonthlyReturn,
            fluxWorkHours, fluxPass, mineralTransportByRoad,
            cerDetails, cerRenew, govAirFlying, planId, usId
        )
        val intent = Intent()
        // The finished model goes back to the launching screen under the key "data".
        intent.putExtra("data", model)
        // setResult has to come before finish so the result travels with the closing activity.
        observation.setResult(RESULT_OK, intent)
        observation.finish()
        // The toast is shown after finish is requested, which still works because finish does not
        // destroy the activity synchronously.
        Util.showLongToastResId(observation, R.string.msg_form_submitted)
    }

    /**
     * The radio-group check runs first, but its result is held and returned only after all text
     * checks pass. So when a group is unanswered and the quantity is also empty, both messages
     * appear and focus ends on the quantity field.
     */
    private fun validateForm(): Boolean {
        val test = validateRadioGroups()

        if (binding!!.edtQuantity.text.isNullOrEmpty()) {
            binding!!.edtQuantity.requestFocus()
            Util.showLongToastText(this, getString(R.string.please_enter_the_quantity))
            return false
        }

        // A details field is required only when its question's _1 button is checked; with _2
        // checked, or nothing checked, the empty text is accepted here.
        if (binding!!.rgAreaMeasurement.checkedRadioButtonId == R.id.rb2_1
            && binding!!.edtAreaMeasurementDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtAreaMeasurementDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }
        if (binding!!.rgNonFarmPermission.checkedRadioButtonId == R.id.rb7_1
            && binding!!.edtNonFarmPermissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtNonFarmPermissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgBlastPermission.checkedRadioButtonId == R.id.rb8_1
            && binding!!.edtBlastPermissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtBlastPermissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgBlastLeader.checkedRadioButtonId == R.id.rb13_1
            && binding!!.edtBlastLeaderDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtBlastLeaderDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgReportSubmission.checkedRadioButtonId == R.id.rb14_1
            && binding!!.edtReportSubmissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtReportSubmissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgCerEnvironment.checkedRadioButtonId == R.id.rb15_1
            && binding!!.edtCerEnvironmentDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtCerEnvironmentDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgNonFarmPermission.checkedRadioButtonId == R.id.rb7_1
            && binding!!.edtNonFarmPermissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtNonFarmPermissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false

        }
        if (binding!!.rgBlastPermission.checkedRadioButtonId == R.id.rb8_1
            && binding!!.edtBlastPermissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtBlastPermissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false

        }
        if (binding!!.rgBlastLeader.checkedRadioButtonId == R.id.rb13_1
            && binding!!.edtBlastLeaderDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtBlastLeaderDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false

        }

        if (binding!!.rgReportSubmission.checkedRadioButtonId == R.id.rb14_1
            && binding!!.edtReportSubmissionDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtReportSubmissionDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        if (binding!!.rgCerEnvironment.checkedRadioButtonId == R.id.rb15_1
            && binding!!.edtCerEnvironmentDetails.text.isNullOrEmpty()
        ) {
            binding!!.edtCerEnvironmentDetails.requestFocus()
            Util.showLongToastText(this, getString(R.string.msg_please_provide_the_details))
            return false
        }

        // Reached only when every text check has passed, so the answer now rests on whether all
        // the radio groups were answered.
        return test
    }

}
