/*
 * Wraps the visit_observation_form view tree, exposing each of its parts as a final field. These
 * are a toolbar, a quantity field, a run of yes/no questions, optional detail panels, and the
 * reset and submit buttons. The inflate methods create the tree and pass its root to bind. bind
 * looks up every id in a fixed order, stops at the first one absent and throws naming it. When
 * bind returns, all fields are non-null. The class only holds references and attaches no
 * listeners, so reading answers, showing detail panels and reacting to the buttons all happen in
 * the code that owns the binding.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnono.etp.R;

/**
 * Binding for visit_observation_form. Each question is a RadioGroup whose first button (id rbN_1)
 * is its rb...Yes field; six questions have a details panel and field.
 */
public final class VisitObservationFormBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot. It is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.toolbar. The binding does not install it as any activity's action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Stands outside the question pairs. bind checks it second, right after the toolbar, and its
   * text is neither read nor validated here.
   */
  @NonNull
  public final EditText edtQuantity;

  /**
   * Group for the first question. Unlike every other group, its field and id use the radiogroup
   * prefix rather than rg.
   */
  @NonNull
  public final RadioGroup radiogroupTermCondition;

  /**
   * Bound from R.id.rb1_1, not from an id matching this name, so renaming the field would not
   * change which view is found. The same holds for every rb...Yes field.
   */
  @NonNull
  public final RadioButton rbTermConditionYes;

  /**
   * First question with a details panel. Its group and Yes button are followed by
   * lnrAreaMeasurement and edtAreaMeasurementDetails.
   */
  @NonNull
  public final RadioGroup rgAreaMeasurement;

  @NonNull
  public final RadioButton rbAreaMeasurementYes;

  /**
   * Panel for the area measurement details. The binding only holds it, so showing or hiding it
   * when the answer changes is done by the caller.
   */
  @NonNull
  public final LinearLayout lnrAreaMeasurement;

  /**
   * Detail text for area measurement. Nothing here ties reading it to the checked state of
   * rbAreaMeasurementYes.
   */
  @NonNull
  public final EditText edtAreaMeasurementDetails;

  /**
   * From here until rgNonFarmPermission, each question has only a group and a Yes button.
   */
  @NonNull
  public final RadioGroup rgEarlyExploitation;

  @NonNull
  public final RadioButton rbEarlyExploitationYes;

  /**
   * Yes button comes from rb4_1. No detail field goes with this question.
   */
  @NonNull
  public final RadioGroup rgKeepPass;

  @NonNull
  public final RadioButton rbKeepPassYes;

  @NonNull
  public final RadioGroup rgBookKeeping;

  @NonNull
  public final RadioButton rbBookKeepingYes;

  @NonNull
  public final RadioGroup rgFarmerWaste;

  @NonNull
  public final RadioButton rbFarmerWasteYes;

  @NonNull
  public final RadioGroup rgNonFarmPermission;

  @NonNull
  public final RadioButton rbNonFarmPermissionYes;

  /**
   * This panel's name ends in Details, unlike the other five panels, and its id does the same:
   * R.id.lnrNonFarmPermissionDetails.
   */
  @NonNull
  public final LinearLayout lnrNonFarmPermissionDetails;

  @NonNull
  public final EditText edtNonFarmPermissionDetails;

  /**
   * Blast permission is bound as group, then Yes button from rb8_1, then panel, then detail text,
   * in that order.
   */
  @NonNull
  public final RadioGroup rgBlastPermission;

  @NonNull
  public final RadioButton rbBlastPermissionYes;

  /**
   * Panel for blast permission details. As with the other panels, its visibility is not set in
   * this class.
   */
  @NonNull
  public final LinearLayout lnrBlastPermission;

  @NonNull
  public final EditText edtBlastPermissionDetails;

  @NonNull
  public final RadioGroup rgHotMixPlant;

  @NonNull
  public final RadioButton rbHotMixPlantYes;

  @NonNull
  public final RadioGroup rgPollutionControl;

  @NonNull
  public final RadioButton rbPollutionControlYes;

  @NonNull
  public final RadioGroup rgStructurePermission;

  /**
   * Bound from R.id.rb12_1. No rb11_1 is looked up, so the number in an rbN_1 id is not the
   * question's position in this class.
   */
  @NonNull
  public final RadioButton rbStructurePermissionYes;

  /**
   * Blast leader takes its Yes button from rb13_1, and its details use lnrBlastLeader and
   * edtBlastLeaderDetails.
   */
  @NonNull
  public final RadioGroup rgBlastLeader;

  @NonNull
  public final RadioButton rbBlastLeaderYes;

  @NonNull
  public final LinearLayout lnrBlastLeader;

  @NonNull
  public final EditText edtBlastLeaderDetails;

  /**
   * Report submission, with its Yes button from rb14_1, is followed by its own panel and detail
   * field.
   */
  @NonNull
  public final RadioGroup rgReportSubmission;

  @NonNull
  public final RadioButton rbReportSubmissionYes;

  @NonNull
  public final LinearLayout lnrReportSubmission;

  @NonNull
  public final EditText edtReportSubmissionDetails;

  /**
   * rgCerEnvironment is the last question with a panel. Every group after it has only a Yes
   * button.
   */
  @NonNull
  public final RadioGroup rgCerEnvironment;

  @NonNull
  public final RadioButton rbCerEnvironmentYes;

  @NonNull
  public final LinearLayout lnrCerEnvironment;

  @NonNull
  public final EditText edtCerEnvironmentDetails;

  /**
   * Border marking, bound from rb16_1, begins the run of plain yes/no questions that continues to
   * rgSalePermission.
   */
  @NonNull
  public final RadioGroup rgBorderMarked;

  @NonNull
  public final RadioButton rbBorderMarkedYes;

  @NonNull
  public final RadioGroup rgEnvironmentTerms;

  @NonNull
  public final RadioButton rbEnvironmentTermsYes;

  /**
   * Three book keeping questions follow, with Yes buttons rb18_1 to rb20_1, bound in this order.
   */
  @NonNull
  public final RadioGroup rgStoneBookKeeping;

  @NonNull
  public final RadioButton rbStoneBookKeepingYes;

  @NonNull
  public final RadioGroup rgStoneCrusherBookKeeping;

  @NonNull
  public final RadioButton rbStoneCrusherBookKeepingYes;

  @NonNull
  public final RadioGroup rgStoneCrusherSaleBookKeeping;

  @NonNull
  public final RadioButton rbStoneCrusherSaleBookKeepingYes;

  @NonNull
  public final RadioGroup rgTalnonoSystemUse;

  @NonNull
  public final RadioButton rbTalnonoSystemUseYes;

  @NonNull
  public final RadioGroup rgMapAvailable;

  @NonNull
  public final RadioButton rbMapAvailableYes;

  @NonNull
  public final RadioGroup rgHillCotting;

  /**
   * Bound from R.id.rb25_1, the next Yes id after rb22_1 in bind. rb23_1 and rb24_1 are not bound.
   */
  @NonNull
  public final RadioButton rbHillCottingYes;

  @NonNull
  public final RadioGroup rgHillSlop;

  @NonNull
  public final RadioButton rbHillSlopYes;

  @NonNull
  public final RadioGroup rgPlantationPlot;

  /**
   * Bound from R.id.rb29_1, following rb26_1.
   */
  @NonNull
  public final RadioButton rbPlantationPlotYes;

  /**
   * From rb30_1 the Yes ids run without gaps up to rb40_1.
   */
  @NonNull
  public final RadioGroup rgVerticalMined;

  @NonNull
  public final RadioButton rbVerticalMinedYes;

  @NonNull
  public final RadioGroup rgTempleMined;

  @NonNull
  public final RadioButton rbTempleMinedYes;

  @NonNull
  public final RadioGroup rgResidenceAvailable;

  @NonNull
  public final RadioButton rbResidenceAvailableYes;

  @NonNull
  public final RadioGroup rgMineWaterFlow;

  @NonNull
  public final RadioButton rbMineWaterFlowYes;

  @NonNull
  public final RadioGroup rgGappiFish;

  @NonNull
  public final RadioButton rbGappiFishYes;

  @NonNull
  public final RadioGroup rgVehiclePollutionControl;

  @NonNull
  public final RadioButton rbVehiclePollutionControlYes;

  @NonNull
  public final RadioGroup rgSoundPollution;

  @NonNull
  public final RadioButton rbSoundPollutionYes;

  @NonNull
  public final RadioGroup rgAirPollution;

  @NonNull
  public final RadioButton rbAirPollutionYes;

  @NonNull
  public final RadioGroup rgMedicationAvailable;

  @NonNull
  public final RadioButton rbMedicationAvailableYes;

  /**
   * Bound from R.id.rgToilet, with its Yes button from rb39_1.
   */
  @NonNull
  public final RadioGroup rgToilet;

  @NonNull
  public final RadioButton rbToiletYes;

  @NonNull
  public final RadioGroup rgSalePermission;

  /**
   * Last question's Yes button, from R.id.rb40_1.
   */
  @NonNull
  public final RadioButton rbSalePermissionYes;

  /**
   * Only held here; the binding sets no click handler.
   */
  @NonNull
  public final Button btnReset;

  /**
   * Bound from R.id.btnSubmit and checked last in bind, so it is reported missing only if
   * everything before it is present.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * Private so that instances come only from bind, which has checked every view first. The many
   * parameters of the same type are matched by position. Two RadioGroup or RadioButton arguments
   * swapped in the call from bind would still compile and would silently cross-wire fields. Adding
   * a view means adding a field, a parameter here, an assignment below, a lookup in bind and an
   * argument in the return, all in matching positions.
   */
  private VisitObservationFormBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EditText edtQuantity, @NonNull RadioGroup radiogroupTermCondition,
      @NonNull RadioButton rbTermConditionYes, @NonNull RadioGroup rgAreaMeasurement,
      @NonNull RadioButton rbAreaMeasurementYes, @NonNull LinearLayout lnrAreaMeasurement,
      @NonNull EditText edtAreaMeasurementDetails, @NonNull RadioGroup rgEarlyExploitation,
      @NonNull RadioButton rbEarlyExploitationYes, @NonNull RadioGroup rgKeepPass,
      @NonNull RadioButton rbKeepPassYes, @NonNull RadioGroup rgBookKeeping,
      @NonNull RadioButton rbBookKeepingYes, @NonNull RadioGroup rgFarmerWaste,
      @NonNull RadioButton rbFarmerWasteYes, @NonNull RadioGroup rgNonFarmPermission,
      @NonNull RadioButton rbNonFarmPermissionYes,
      @NonNull LinearLayout lnrNonFarmPermissionDetails,
      @NonNull EditText edtNonFarmPermissionDetails, @NonNull RadioGroup rgBlastPermission,
      @NonNull RadioButton rbBlastPermissionYes, @NonNull LinearLayout lnrBlastPermission,
      @NonNull EditText edtBlastPermissionDetails, @NonNull RadioGroup rgHotMixPlant,
      @NonNull RadioButton rbHotMixPlantYes, @NonNull RadioGroup rgPollutionControl,
      @NonNull RadioButton rbPollutionControlYes, @NonNull RadioGroup rgStructurePermission,
      @NonNull RadioButton rbStructurePermissionYes, @NonNull RadioGroup rgBlastLeader,
      @NonNull RadioButton rbBlastLeaderYes, @NonNull LinearLayout lnrBlastLeader,
      @NonNull EditText edtBlastLeaderDetails, @NonNull RadioGroup rgReportSubmission,
      @NonNull RadioButton rbReportSubmissionYes, @NonNull LinearLayout lnrReportSubmission,
      @NonNull EditText edtReportSubmissionDetails, @NonNull RadioGroup rgCerEnvironment,
      @NonNull RadioButton rbCerEnvironmentYes, @NonNull LinearLayout lnrCerEnvironment,
      @NonNull EditText edtCerEnvironmentDetails, @NonNull RadioGroup rgBorderMarked,
      @NonNull RadioButton rbBorderMarkedYes, @NonNull RadioGroup rgEnvironmentTerms,
      @NonNull RadioButton rbEnvironmentTermsYes, @NonNull RadioGroup rgStoneBookKeeping,
      @NonNull RadioButton rbStoneBookKeepingYes, @NonNull RadioGroup rgStoneCrusherBookKeeping,
      @NonNull RadioButton rbStoneCrusherBookKeepingYes,
      @NonNull RadioGroup rgStoneCrusherSaleBookKeeping,
      @NonNull RadioButton rbStoneCrusherSaleBookKeepingYes, @NonNull RadioGroup rgTalnonoSystemUse,
      @NonNull RadioButton rbTalnonoSystemUseYes, @NonNull RadioGroup rgMapAvailable,
      @NonNull RadioButton rbMapAvailableYes, @NonNull RadioGroup rgHillCotting,
      @NonNull RadioButton rbHillCottingYes, @NonNull RadioGroup rgHillSlop,
      @NonNull RadioButton rbHillSlopYes, @NonNull RadioGroup rgPlantationPlot,
      @NonNull RadioButton rbPlantationPlotYes, @NonNull RadioGroup rgVerticalMined,
      @NonNull RadioButton rbVerticalMinedYes, @NonNull RadioGroup rgTempleMined,
      @NonNull RadioButton rbTempleMinedYes, @NonNull RadioGroup rgResidenceAvailable,
      @NonNull RadioButton rbResidenceAvailableYes, @NonNull RadioGroup rgMineWaterFlow,
      @NonNull RadioButton rbMineWaterFlowYes, @NonNull RadioGroup rgGappiFish,
      @NonNull RadioButton rbGappiFishYes, @NonNull RadioGroup rgVehiclePollutionControl,
      @NonNull RadioButton rbVehiclePollutionControlYes, @NonNull RadioGroup rgSoundPollution,
      @NonNull RadioButton rbSoundPollutionYes, @NonNull RadioGroup rgAirPollution,
      @NonNull RadioButton rbAirPollutionYes, @NonNull RadioGroup rgMedicationAvailable,
      @NonNull RadioButton rbMedicationAvailableYes, @NonNull RadioGroup rgToilet,
      @NonNull RadioButton rbToiletYes, @NonNull RadioGroup rgSalePermission,
      @NonNull RadioButton rbSalePermissionYes, @NonNull Button btnReset,
      @NonNull Button btnSubmit) {
    // Fields are final and assigned once here, so a binding keeps the views of the tree it was
    // built from. Inflating the layout again needs a new binding.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.edtQuantity = edtQuantity;
    this.radiogroupTermCondition = radiogroupTermCondition;
    this.rbTermConditionYes = rbTermConditionYes;
    this.rgAreaMeasurement = rgAreaMeasurement;
    this.rbAreaMeasurementYes = rbAreaMeasurementYes;
    this.lnrAreaMeasurement = lnrAreaMeasurement;
    this.edtAreaMeasurementDetails = edtAreaMeasurementDetails;
    this.rgEarlyExploitation = rgEarlyExploitation;
    this.rbEarlyExploitationYes = rbEarlyExploitationYes;
    this.rgKeepPass = rgKeepPass;
    this.rbKeepPassYes = rbKeepPassYes;
    this.rgBookKeeping = rgBookKeeping;
    this.rbBookKeepingYes = rbBookKeepingYes;
    this.rgFarmerWaste = rgFarmerWaste;
    this.rbFarmerWasteYes = rbFarmerWasteYes;
    this.rgNonFarmPermission = rgNonFarmPermission;
    this.rbNonFarmPermissionYes = rbNonFarmPermissionYes;
    this.lnrNonFarmPermissionDetails = lnrNonFarmPermissionDetails;
    this.edtNonFarmPermissionDetails = edtNonFarmPermissionDetails;
    this.rgBlastPermission = rgBlastPermission;
    this.rbBlastPermissionYes = rbBlastPermissionYes;
    this.lnrBlastPermission = lnrBlastPermission;
    this.edtBlastPermissionDetails = edtBlastPermissionDetails;
    this.rgHotMixPlant = rgHotMixPlant;
    this.rbHotMixPlantYes = rbHotMixPlantYes;
    this.rgPollutionControl = rgPollutionControl;
    this.rbPollutionControlYes = rbPollutionControlYes;
    this.rgStructurePermission = rgStructurePermission;
    this.rbStructurePermissionYes = rbStructurePermissionYes;
    this.rgBlastLeader = rgBlastLeader;
    this.rbBlastLeaderYes = rbBlastLeaderYes;
    this.lnrBlastLeader = lnrBlastLeader;
    this.edtBlastLeaderDetails = edtBlastLeaderDetails;
    this.rgReportSubmission = rgReportSubmission;
    this.rbReportSubmissionYes = rbReportSubmissionYes;
    this.lnrReportSubmission = lnrReportSubmission;
    this.edtReportSubmissionDetails = edtReportSubmissionDetails;
    this.rgCerEnvironment = rgCerEnvironment;
    this.rbCerEnvironmentYes = rbCerEnvironmentYes;
    this.lnrCerEnvironment = lnrCerEnvironment;
    this.edtCerEnvironmentDetails = edtCerEnvironmentDetails;
    this.rgBorderMarked = rgBorderMarked;
    this.rbBorderMarkedYes = rbBorderMarkedYes;
    this.rgEnvironmentTerms = rgEnvironmentTerms;
    this.rbEnvironmentTermsYes = rbEnvironmentTermsYes;
    this.rgStoneBookKeeping = rgStoneBookKeeping;
    this.rbStoneBookKeepingYes = rbStoneBookKeepingYes;
    this.rgStoneCrusherBookKeeping = rgStoneCrusherBookKeeping;
    this.rbStoneCrusherBookKeepingYes = rbStoneCrusherBookKeepingYes;
    this.rgStoneCrusherSaleBookKeeping = rgStoneCrusherSaleBookKeeping;
    this.rbStoneCrusherSaleBookKeepingYes = rbStoneCrusherSaleBookKeepingYes;
    this.rgTalnonoSystemUse = rgTalnonoSystemUse;
    this.rbTalnonoSystemUseYes = rbTalnonoSystemUseYes;
    this.rgMapAvailable = rgMapAvailable;
    this.rbMapAvailableYes = rbMapAvailableYes;
    this.rgHillCotting = rgHillCotting;
    this.rbHillCottingYes = rbHillCottingYes;
    this.rgHillSlop = rgHillSlop;
    this.rbHillSlopYes = rbHillSlopYes;
    this.rgPlantationPlot = rgPlantationPlot;
    this.rbPlantationPlotYes = rbPlantationPlotYes;
    this.rgVerticalMined = rgVerticalMined;
    this.rbVerticalMinedYes = rbVerticalMinedYes;
    this.rgTempleMined = rgTempleMined;
    this.rbTempleMinedYes = rbTempleMinedYes;
    this.rgResidenceAvailable = rgResidenceAvailable;
    this.rbResidenceAvailableYes = rbResidenceAvailableYes;
    this.rgMineWaterFlow = rgMineWaterFlow;
    this.rbMineWaterFlowYes = rbMineWaterFlowYes;
    this.rgGappiFish = rgGappiFish;
    this.rbGappiFishYes = rbGappiFishYes;
    this.rgVehiclePollutionControl = rgVehiclePollutionControl;
    this.rbVehiclePollutionControlYes = rbVehiclePollutionControlYes;
    this.rgSoundPollution = rgSoundPollution;
    this.rbSoundPollutionYes = rbSoundPollutionYes;
    this.rgAirPollution = rgAirPollution;
    this.rbAirPollutionYes = rbAirPollutionYes;
    this.rgMedicationAvailable = rgMedicationAvailable;
    this.rbMedicationAvailableYes = rbMedicationAvailableYes;
    this.rgToilet = rgToilet;
    this.rbToiletYes = rbToiletYes;
    this.rgSalePermission = rgSalePermission;
    this.rbSalePermissionYes = rbSalePermissionYes;
    this.btnReset = btnReset;
    this.btnSubmit = btnSubmit;
  }

  /**
   * Declared as LinearLayout rather than View, so callers get the root's actual type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout attributes therefore get no parent
   * LayoutParams until it is added somewhere.
   */
  @NonNull
  public static VisitObservationFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static VisitObservationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from the root's layout attributes, while
    // false keeps it from attaching. Attaching is done just below, so that bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.visit_observation_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so an attached root stays in its parent even if bind then
    // throws.
    return bind(root);
  }

  /**
   * Binds an existing tree, such as one a caller inflated itself. rootView must be the form's root
   * LinearLayout. Each view is searched for among its descendants with
   * ViewBindings.findChildViewById. The binding returned refers to the views of that one tree.
   */
  @NonNull
  public static VisitObservationFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is read after the labeled block only on the failure path.
    int id;
    // Any null lookup breaks out of this labeled block to the code after it, and the only normal
    // exit is the return at its end, so reaching the throw means some view was missing. Because id
    // is set before each lookup, it still names the failed view after the break. With rb1_1
    // absent, for example, toolbar, edtQuantity and radiogroupTermCondition are found, id becomes
    // R.id.rb1_1, and the null result carries that id to the message.
    missingId: {
      // Checks run top to bottom in the same order as the fields. If both toolbar and btnSubmit
      // were absent, only toolbar would be reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // edtQuantity is required too, so a form layout without it fails here even though it belongs
      // to no question.
      id = R.id.edtQuantity;
      EditText edtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantity == null) {
        break missingId;
      }

      // Each question is checked as group first, then Yes button, so a missing group is reported
      // before its button.
      id = R.id.radiogroupTermCondition;
      RadioGroup radiogroupTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupTermCondition == null) {
        break missingId;
      }

      // The Yes button is found separately from its group. Nothing here checks that this button
      // sits inside radiogroupTermCondition.
      id = R.id.rb1_1;
      RadioButton rbTermConditionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbTermConditionYes == null) {
        break missingId;
      }

      id = R.id.rgAreaMeasurement;
      RadioGroup rgAreaMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (rgAreaMeasurement == null) {
        break missingId;
      }

      id = R.id.rb2_1;
      RadioButton rbAreaMeasurementYes = ViewBindings.findChildViewById(rootView, id);
      if (rbAreaMeasurementYes == null) {
        break missingId;
      }

      // Questions with details add two more lookups after the group and its Yes button: the panel,
      // then the text field.
      id = R.id.lnrAreaMeasurement;
      LinearLayout lnrAreaMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (lnrAreaMeasurement == null) {
        break missingId;
      }

      // Found from the root, not from inside lnrAreaMeasurement, so the panel's visibility has no
      // effect on finding it.
      id = R.id.edtAreaMeasurementDetails;
      EditText edtAreaMeasurementDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtAreaMeasurementDetails == null) {
        break missingId;
      }

      id = R.id.rgEarlyExploitation;
      RadioGroup rgEarlyExploitation = ViewBindings.findChildViewById(rootView, id);
      if (rgEarlyExploitation == null) {
        break missingId;
      }

      id = R.id.rb3_1;
      RadioButton rbEarlyExploitationYes = ViewBindings.findChildViewById(rootView, id);
      if (rbEarlyExploitationYes == null) {
        break missingId;
      }

      id = R.id.rgKeepPass;
      RadioGroup rgKeepPass = ViewBindings.findChildViewById(rootView, id);
      if (rgKeepPass == null) {
        break missingId;
      }

      id = R.id.rb4_1;
      RadioButton rbKeepPassYes = ViewBindings.findChildViewById(rootView, id);
      if (rbKeepPassYes == null) {
        break missingId;
      }

      id = R.id.rgBookKeeping;
      RadioGroup rgBookKeeping = ViewBindings.findChildViewById(rootView, id);
      if (rgBookKeeping == null) {
        break missingId;
      }

      id = R.id.rb5_1;
      RadioButton rbBookKeepingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbBookKeepingYes == null) {
        break missingId;
      }

      id = R.id.rgFarmerWaste;
      RadioGroup rgFarmerWaste = ViewBindings.findChildViewById(rootView, id);
      if (rgFarmerWaste == null) {
        break missingId;
      }

      id = R.id.rb6_1;
      RadioButton rbFarmerWasteYes = ViewBindings.findChildViewById(rootView, id);
      if (rbFarmerWasteYes == null) {
        break missingId;
      }

      id = R.id.rgNonFarmPermission;
      RadioGroup rgNonFarmPermission = ViewBindings.findChildViewById(rootView, id);
      if (rgNonFarmPermission == null) {
        break missingId;
      }

      id = R.id.rb7_1;
      RadioButton rbNonFarmPermissionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbNonFarmPermissionYes == null) {
        break missingId;
      }

      id = R.id.lnrNonFarmPermissionDetails;
      LinearLayout lnrNonFarmPermissionDetails = ViewBindings.findChildViewById(rootView, id);
      if (lnrNonFarmPermissionDetails == null) {
        break missingId;
      }

      id = R.id.edtNonFarmPermissionDetails;
      EditText edtNonFarmPermissionDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtNonFarmPermissionDetails == null) {
        break missingId;
      }

      id = R.id.rgBlastPermission;
      RadioGroup rgBlastPermission = ViewBindings.findChildViewById(rootView, id);
      if (rgBlastPermission == null) {
        break missingId;
      }

      id = R.id.rb8_1;
      RadioButton rbBlastPermissionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbBlastPermissionYes == null) {
        break missingId;
      }

      id = R.id.lnrBlastPermission;
      LinearLayout lnrBlastPermission = ViewBindings.findChildViewById(rootView, id);
      if (lnrBlastPermission == null) {
        break missingId;
      }

      id = R.id.edtBlastPermissionDetails;
      EditText edtBlastPermissionDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtBlastPermissionDetails == null) {
        break missingId;
      }

      id = R.id.rgHotMixPlant;
      RadioGroup rgHotMixPlant = ViewBindings.findChildViewById(rootView, id);
      if (rgHotMixPlant == null) {
        break missingId;
      }

      id = R.id.rb9_1;
      RadioButton rbHotMixPlantYes = ViewBindings.findChildViewById(rootView, id);
      if (rbHotMixPlantYes == null) {
        break missingId;
      }

      id = R.id.rgPollutionControl;
      RadioGroup rgPollutionControl = ViewBindings.findChildViewById(rootView, id);
      if (rgPollutionControl == null) {
        break missingId;
      }

      id = R.id.rb10_1;
      RadioButton rbPollutionControlYes = ViewBindings.findChildViewById(rootView, id);
      if (rbPollutionControlYes == null) {
        break missingId;
      }

      id = R.id.rgStructurePermission;
      RadioGroup rgStructurePermission = ViewBindings.findChildViewById(rootView, id);
      if (rgStructurePermission == null) {
        break missingId;
      }

      id = R.id.rb12_1;
      RadioButton rbStructurePermissionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbStructurePermissionYes == null) {
        break missingId;
      }

      id = R.id.rgBlastLeader;
      RadioGroup rgBlastLeader = ViewBindings.findChildViewById(rootView, id);
      if (rgBlastLeader == null) {
        break missingId;
      }

      id = R.id.rb13_1;
      RadioButton rbBlastLeaderYes = ViewBindings.findChildViewById(rootView, id);
      if (rbBlastLeaderYes == null) {
        break missingId;
      }

      id = R.id.lnrBlastLeader;
      LinearLayout lnrBlastLeader = ViewBindings.findChildViewById(rootView, id);
      if (lnrBlastLeader == null) {
        break missingId;
      }

      id = R.id.edtBlastLeaderDetails;
      EditText edtBlastLeaderDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtBlastLeaderDetails == null) {
        break missingId;
      }

      id = R.id.rgReportSubmission;
      RadioGroup rgReportSubmission = ViewBindings.findChildViewById(rootView, id);
      if (rgReportSubmission == null) {
        break missingId;
      }

      id = R.id.rb14_1;
      RadioButton rbReportSubmissionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbReportSubmissionYes == null) {
        break missingId;
      }

      id = R.id.lnrReportSubmission;
      LinearLayout lnrReportSubmission = ViewBindings.findChildViewById(rootView, id);
      if (lnrReportSubmission == null) {
        break missingId;
      }

      id = R.id.edtReportSubmissionDetails;
      EditText edtReportSubmissionDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtReportSubmissionDetails == null) {
        break missingId;
      }

      id = R.id.rgCerEnvironment;
      RadioGroup rgCerEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (rgCerEnvironment == null) {
        break missingId;
      }

      id = R.id.rb15_1;
      RadioButton rbCerEnvironmentYes = ViewBindings.findChildViewById(rootView, id);
      if (rbCerEnvironmentYes == null) {
        break missingId;
      }

      id = R.id.lnrCerEnvironment;
      LinearLayout lnrCerEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (lnrCerEnvironment == null) {
        break missingId;
      }

      id = R.id.edtCerEnvironmentDetails;
      EditText edtCerEnvironmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtCerEnvironmentDetails == null) {
        break missingId;
      }

      // From here to btnReset, each step is a plain group and Yes button pair.
      id = R.id.rgBorderMarked;
      RadioGroup rgBorderMarked = ViewBindings.findChildViewById(rootView, id);
      if (rgBorderMarked == null) {
        break missingId;
      }

      id = R.id.rb16_1;
      RadioButton rbBorderMarkedYes = ViewBindings.findChildViewById(rootView, id);
      if (rbBorderMarkedYes == null) {
        break missingId;
      }

      id = R.id.rgEnvironmentTerms;
      RadioGroup rgEnvironmentTerms = ViewBindings.findChildViewById(rootView, id);
      if (rgEnvironmentTerms == null) {
        break missingId;
      }

      id = R.id.rb17_1;
      RadioButton rbEnvironmentTermsYes = ViewBindings.findChildViewById(rootView, id);
      if (rbEnvironmentTermsYes == null) {
        break missingId;
      }

      id = R.id.rgStoneBookKeeping;
      RadioGroup rgStoneBookKeeping = ViewBindings.findChildViewById(rootView, id);
      if (rgStoneBookKeeping == null) {
        break missingId;
      }

      id = R.id.rb18_1;
      RadioButton rbStoneBookKeepingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbStoneBookKeepingYes == null) {
        break missingId;
      }

      id = R.id.rgStoneCrusherBookKeeping;
      RadioGroup rgStoneCrusherBookKeeping = ViewBindings.findChildViewById(rootView, id);
      if (rgStoneCrusherBookKeeping == null) {
        break missingId;
      }

      id = R.id.rb19_1;
      RadioButton rbStoneCrusherBookKeepingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbStoneCrusherBookKeepingYes == null) {
        break missingId;
      }

      id = R.id.rgStoneCrusherSaleBookKeeping;
      RadioGroup rgStoneCrusherSaleBookKeeping = ViewBindings.findChildViewById(rootView, id);
      if (rgStoneCrusherSaleBookKeeping == null) {
        break missingId;
      }

      id = R.id.rb20_1;
      RadioButton rbStoneCrusherSaleBookKeepingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbStoneCrusherSaleBookKeepingYes == null) {
        break missingId;
      }

      id = R.id.rgTalnonoSystemUse;
      RadioGroup rgTalnonoSystemUse = ViewBindings.findChildViewById(rootView, id);
      if (rgTalnonoSystemUse == null) {
        break missingId;
      }

      id = R.id.rb21_1;
      RadioButton rbTalnonoSystemUseYes = ViewBindings.findChildViewById(rootView, id);
      if (rbTalnonoSystemUseYes == null) {
        break missingId;
      }

      id = R.id.rgMapAvailable;
      RadioGroup rgMapAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rgMapAvailable == null) {
        break missingId;
      }

      id = R.id.rb22_1;
      RadioButton rbMapAvailableYes = ViewBindings.findChildViewById(rootView, id);
      if (rbMapAvailableYes == null) {
        break missingId;
      }

      id = R.id.rgHillCotting;
      RadioGroup rgHillCotting = ViewBindings.findChildViewById(rootView, id);
      if (rgHillCotting == null) {
        break missingId;
      }

      id = R.id.rb25_1;
      RadioButton rbHillCottingYes = ViewBindings.findChildViewById(rootView, id);
      if (rbHillCottingYes == null) {
        break missingId;
      }

      id = R.id.rgHillSlop;
      RadioGroup rgHillSlop = ViewBindings.findChildViewById(rootView, id);
      if (rgHillSlop == null) {
        break missingId;
      }

      id = R.id.rb26_1;
      RadioButton rbHillSlopYes = ViewBindings.findChildViewById(rootView, id);
      if (rbHillSlopYes == null) {
        break missingId;
      }

      id = R.id.rgPlantationPlot;
      RadioGroup rgPlantationPlot = ViewBindings.findChildViewById(rootView, id);
      if (rgPlantationPlot == null) {
        break missingId;
      }

      // rb29_1 follows rb26_1. rb27_1 and rb28_1 are not looked up.
      id = R.id.rb29_1;
      RadioButton rbPlantationPlotYes = ViewBindings.findChildViewById(rootView, id);
      if (rbPlantationPlotYes == null) {
        break missingId;
      }

      id = R.id.rgVerticalMined;
      RadioGroup rgVerticalMined = ViewBindings.findChildViewById(rootView, id);
      if (rgVerticalMined == null) {
        break missingId;
      }

      id = R.id.rb30_1;
      RadioButton rbVerticalMinedYes = ViewBindings.findChildViewById(rootView, id);
      if (rbVerticalMinedYes == null) {
        break missingId;
      }

      id = R.id.rgTempleMined;
      RadioGroup rgTempleMined = ViewBindings.findChildViewById(rootView, id);
      if (rgTempleMined == null) {
        break missingId;
      }

      id = R.id.rb31_1;
      RadioButton rbTempleMinedYes = ViewBindings.findChildViewById(rootView, id);
      if (rbTempleMinedYes == null) {
        break missingId;
      }

      id = R.id.rgResidenceAvailable;
      RadioGroup rgResidenceAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rgResidenceAvailable == null) {
        break missingId;
      }

      id = R.id.rb32_1;
      RadioButton rbResidenceAvailableYes = ViewBindings.findChildViewById(rootView, id);
      if (rbResidenceAvailableYes == null) {
        break missingId;
      }

      id = R.id.rgMineWaterFlow;
      RadioGroup rgMineWaterFlow = ViewBindings.findChildViewById(rootView, id);
      if (rgMineWaterFlow == null) {
        break missingId;
      }

      id = R.id.rb33_1;
      RadioButton rbMineWaterFlowYes = ViewBindings.findChildViewById(rootView, id);
      if (rbMineWaterFlowYes == null) {
        break missingId;
      }

      id = R.id.rgGappiFish;
      RadioGroup rgGappiFish = ViewBindings.findChildViewById(rootView, id);
      if (rgGappiFish == null) {
        break missingId;
      }

      id = R.id.rb34_1;
      RadioButton rbGappiFishYes = ViewBindings.findChildViewById(rootView, id);
      if (rbGappiFishYes == null) {
        break missingId;
      }

      // Each remaining pair repeats the same two-step check. A question added to the layout needs
      // both steps here, or its views stay unbound.
      id = R.id.rgVehiclePollutionControl;
      RadioGroup rgVehiclePollutionControl = ViewBindings.findChildViewById(rootView, id);
      if (rgVehiclePollutionControl == null) {
        break missingId;
      }

      id = R.id.rb35_1;
      RadioButton rbVehiclePollutionControlYes = ViewBindings.findChildViewById(rootView, id);
      if (rbVehiclePollutionControlYes == null) {
        break missingId;
      }

      id = R.id.rgSoundPollution;
      RadioGroup rgSoundPollution = ViewBindings.findChildViewById(rootView, id);
      if (rgSoundPollution == null) {
        break missingId;
      }

      id = R.id.rb36_1;
      RadioButton rbSoundPollutionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbSoundPollutionYes == null) {
        break missingId;
      }

      id = R.id.rgAirPollution;
      RadioGroup rgAirPollution = ViewBindings.findChildViewById(rootView, id);
      if (rgAirPollution == null) {
        break missingId;
      }

      id = R.id.rb37_1;
      RadioButton rbAirPollutionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbAirPollutionYes == null) {
        break missingId;
      }

      id = R.id.rgMedicationAvailable;
      RadioGroup rgMedicationAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rgMedicationAvailable == null) {
        break missingId;
      }

      id = R.id.rb38_1;
      RadioButton rbMedicationAvailableYes = ViewBindings.findChildViewById(rootView, id);
      if (rbMedicationAvailableYes == null) {
        break missingId;
      }

      id = R.id.rgToilet;
      RadioGroup rgToilet = ViewBindings.findChildViewById(rootView, id);
      if (rgToilet == null) {
        break missingId;
      }

      id = R.id.rb39_1;
      RadioButton rbToiletYes = ViewBindings.findChildViewById(rootView, id);
      if (rbToiletYes == null) {
        break missingId;
      }

      id = R.id.rgSalePermission;
      RadioGroup rgSalePermission = ViewBindings.findChildViewById(rootView, id);
      if (rgSalePermission == null) {
        break missingId;
      }

      id = R.id.rb40_1;
      RadioButton rbSalePermissionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbSalePermissionYes == null) {
        break missingId;
      }

      // The two buttons come last, so a missing button is reported only when every question view
      // was found.
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here even after all lookups succeed. The arguments follow the
      // constructor's parameter order exactly, so this list and that signature must change
      // together.
      return new VisitObservationFormBinding((LinearLayout) rootView, toolbar, edtQuantity,
          radiogroupTermCondition, rbTermConditionYes, rgAreaMeasurement, rbAreaMeasurementYes,
          lnrAreaMeasurement, edtAreaMeasurementDetails, rgEarlyExploitation,
          rbEarlyExploitationYes, rgKeepPass, rbKeepPassYes, rgBookKeeping, rbBookKeepingYes,
          rgFarmerWaste, rbFarmerWasteYes, rgNonFarmPermission, rbNonFarmPermissionYes,
          lnrNonFarmPermissionDetails, edtNonFarmPermissionDetails, rgBlastPermission,
          rbBlastPermissionYes, lnrBlastPermission, edtBlastPermissionDetails, rgHotMixPlant,
          rbHotMixPlantYes, rgPollutionControl, rbPollutionControlYes, rgStructurePermission,
          rbStructurePermissionYes, rgBlastLeader, rbBlastLeaderYes, lnrBlastLeader,
          edtBlastLeaderDetails, rgReportSubmission, rbReportSubmissionYes, lnrReportSubmission,
          edtReportSubmissionDetails, rgCerEnvironment, rbCerEnvironmentYes, lnrCerEnvironment,
          edtCerEnvironmentDetails, rgBorderMarked, rbBorderMarkedYes, rgEnvironmentTerms,
          rbEnvironmentTermsYes, rgStoneBookKeeping, rbStoneBookKeepingYes,
          rgStoneCrusherBookKeeping, rbStoneCrusherBookKeepingYes, rgStoneCrusherSaleBookKeeping,
          rbStoneCrusherSaleBookKeepingYes, rgTalnonoSystemUse, rbTalnonoSystemUseYes,
          rgMapAvailable, rbMapAvailableYes, rgHillCotting, rbHillCottingYes, rgHillSlop,
          rbHillSlopYes, rgPlantationPlot, rbPlantationPlotYes, rgVerticalMined,
          rbVerticalMinedYes, rgTempleMined, rbTempleMinedYes, rgResidenceAvailable,
          rbResidenceAvailableYes, rgMineWaterFlow, rbMineWaterFlowYes, rgGappiFish,
          rbGappiFishYes, rgVehiclePollutionControl, rbVehiclePollutionControlYes,
          rgSoundPollution, rbSoundPollutionYes, rgAirPollution, rbAirPollutionYes,
          rgMedicationAvailable, rbMedicationAvailableYes, rgToilet, rbToiletYes, rgSalePermission,
          rbSalePermissionYes, btnReset, btnSubmit);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name, for example
    // com.talnono.etp:id/rb25_1 if that button were missing, so the message shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching a narrower exception
    // type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
