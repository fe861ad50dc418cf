/*
 * Binds the widgets of the create_etp_project_samrudhi layout to typed, final fields, so callers
 * can reach each view without their own lookups. Control enters through inflate, which inflates
 * R.layout.create_etp_project_samrudhi, adds the root to a parent if asked, and hands that root to
 * bind. bind looks up each id in a fixed order and passes the results to the private constructor,
 * which only stores them. The first absent id stops bind and throws, so a returned binding never
 * holds a null looked-up view. One member, weighbridgeWeightText4, is a ToobarBinding built from
 * an included view rather than a plain widget.
 */
package com.talnono.etp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;
import com.tmd.utils.VerticalScrollView;

/**
 * Immutable holder of view references: every field is final and is set once by the private
 * constructor, which only bind calls. Because each field is a strong reference into the inflated
 * tree, keeping a binding keeps all of those views reachable for as long as the binding lives.
 */
public final class CreateEtpProjectSamrudhiBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is private and is exposed only through
   * getRoot. If the root is any other type, the cast in bind's return statement throws
   * ClassCastException, after every id lookup has already succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.btn_tora. It is the first lookup in bind, so a layout without this id fails
   * before any other id is checked.
   */
  @NonNull
  public final LinearLayout btnTora;

  @NonNull
  public final LinearLayout btnTorsa;

  @NonNull
  public final LinearLayout btnTp;

  @NonNull
  public final LinearLayout checkSection;

  @NonNull
  public final EditText etNumber;

  /**
   * bind only locates this ListView. It sets no adapter and no listener, so callers must attach
   * those themselves.
   */
  @NonNull
  public final ListView lvTruckList;

  @NonNull
  public final LinearLayout officerSection;

  @NonNull
  public final TextView originalLeaseText;

  @NonNull
  public final Button submitButton;

  /**
   * Declared as a MaterialCardView from the Material Components library. The matching element in
   * the layout must be that class or a subclass, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView truckSearchCard;

  @NonNull
  public final MaterialCardView weighbridgeCard;

  @NonNull
  public final TextView weighbridgeCountLabel;

  @NonNull
  public final TextView weighbridgeNameText;

  @NonNull
  public final EditText weighbridgeNumberEdit;

  @NonNull
  public final EditText weighbridgeNumberInput;

  @NonNull
  public final EditText weighbridgeScaleEdit;

  /**
   * Fields sharing the weighbridgeScaleEdit prefix do not share a widget type. For example, 1 is a
   * RelativeLayout, 13 a RadioGroup, 35 a Spinner and 40 a Button, so use each field's declared
   * type rather than its name.
   */
  @NonNull
  public final RelativeLayout weighbridgeScaleEdit1;

  @NonNull
  public final ImageView weighbridgeScaleEdit10;

  @NonNull
  public final ImageView weighbridgeScaleEdit11;

  @NonNull
  public final ImageView weighbridgeScaleEdit12;

  /**
   * The only RadioGroup in the binding. Its checked child can be read through this field. The
   * RadioButton fields weighbridgeScaleEdit4 and weighbridgeScaleEdit5 are held separately and are
   * looked up by their own ids.
   */
  @NonNull
  public final RadioGroup weighbridgeScaleEdit13;

  @NonNull
  public final ImageView weighbridgeScaleEdit14;

  @NonNull
  public final ImageView weighbridgeScaleEdit15;

  @NonNull
  public final ImageView weighbridgeScaleEdit16;

  @NonNull
  public final TextView weighbridgeScaleEdit17;

  @NonNull
  public final TextView weighbridgeScaleEdit18;

  @NonNull
  public final TextView weighbridgeScaleEdit19;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit2;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit20;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit21;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit22;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit23;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit24;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit25;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit26;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit27;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit28;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit29;

  /**
   * For the weighbridgeScaleEdit names, the fields, constructor parameters and lookups all sort as
   * text: 1, then 10 to 19, then 2, then 20 to 29, then 3, and so on. Search for a name rather
   * than counting positions.
   */
  @NonNull
  public final LinearLayout weighbridgeScaleEdit3;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit30;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit31;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit32;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit33;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit34;

  /**
   * A Spinner whose contents bind does not set. A caller must supply an adapter before the Spinner
   * shows any entries.
   */
  @NonNull
  public final Spinner weighbridgeScaleEdit35;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit36;

  @NonNull
  public final TextView weighbridgeScaleEdit37;

  @NonNull
  public final TextView weighbridgeScaleEdit38;

  @NonNull
  public final TextView weighbridgeScaleEdit39;

  @NonNull
  public final RadioButton weighbridgeScaleEdit4;

  @NonNull
  public final Button weighbridgeScaleEdit40;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit41;

  @NonNull
  public final RadioButton weighbridgeScaleEdit5;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit6;

  @NonNull
  public final TextView weighbridgeScaleEdit7;

  @NonNull
  public final LinearLayout weighbridgeScaleEdit8;

  @NonNull
  public final TextView weighbridgeScaleEdit9;

  @NonNull
  public final TextView weighbridgeShakeText;

  /**
   * Sits between weighbridgeShakeText and weighbridgeShakeText1 in all four places: the field
   * list, the constructor parameters, the assignments and bind's lookups. A new view must be
   * placed consistently in each.
   */
  @NonNull
  public final TextView weighbridgeDetailText;

  @NonNull
  public final EditText weighbridgeShakeText1;

  @NonNull
  public final LinearLayout weighbridgeShakeText2;

  @NonNull
  public final RelativeLayout weighbridgeShakeText3;

  @NonNull
  public final RelativeLayout weighbridgeShakeText4;

  @NonNull
  public final RelativeLayout weighbridgeShakeText5;

  @NonNull
  public final ImageButton weighbridgeShakeText6;

  @NonNull
  public final Button weighbridgeShakeText7;

  @NonNull
  public final LinearLayout weighbridgeShakeText8;

  /**
   * Typed as com.tmd.utils.VerticalScrollView. The layout element for weighbridge_shake_text_9
   * must be that class or a subclass for the lookup to succeed.
   */
  @NonNull
  public final VerticalScrollView weighbridgeShakeText9;

  /**
   * Like weighbridgeTableToShake below, this Spinner is only located. No adapter or selection
   * listener is attached here.
   */
  @NonNull
  public final Spinner weighbridgeShakeTextToShake;

  @NonNull
  public final Spinner weighbridgeTableToShake;

  @NonNull
  public final TextView weighbridgeTextView;

  @NonNull
  public final TextView weighbridgeTitleText;

  @NonNull
  public final TextView weighbridgeWeightText;

  @NonNull
  public final TextView weighbridgeWeightText1;

  /**
   * Unlike its numbered neighbours, this field is filled from R.id.title, not from an id named
   * after the field. Renaming either the field or that id needs the lookup in bind changed to
   * match.
   */
  @NonNull
  public final TextView weighbridgeWeightText2;

  @NonNull
  public final LinearLayout weighbridgeWeightText3;

  /**
   * Not a View but a nested ToobarBinding, created in bind from the view with id
   * weighbridge_weight_text_4. Reach the included layout's widgets through this object's own
   * fields.
   */
  @NonNull
  public final ToobarBinding weighbridgeWeightText4;

  @NonNull
  public final TextView weighbridgeWeightText5;

  @NonNull
  public final TextView weighbridgeWeightText6;

  @NonNull
  public final TextView weighbridgeWeightText7;

  @NonNull
  public final TextView weighbridgeWeightText8;

  @NonNull
  public final TextView weighbridgeWeightText9;

  @NonNull
  public final TextView weighbridgeWeightText10;

  @NonNull
  public final EditText weighbridgeWeightText11;

  @NonNull
  public final EditText weighbridgeWeightText12;

  @NonNull
  public final TextView weighbridgeWeightText13;

  @NonNull
  public final EditText weighbridgeWeightText14;

  @NonNull
  public final Button weighbridgeWeightText15;

  @NonNull
  public final LinearLayout weighbridgeWeightText16;

  @NonNull
  public final EditText weighbridgeWeightText17;

  @NonNull
  public final EditText weighbridgeWeightText18;

  @NonNull
  public final Button weighbridgeWeightText19;

  @NonNull
  public final TextView weighbridgeWeightText20;

  @NonNull
  public final EditText weighbridgeWeightText21;

  @NonNull
  public final EditText weighbridgeWeightText22;

  @NonNull
  public final EditText weighbridgeWeightText23;

  /**
   * From here on, the resource ids match the field names exactly (R.id.spinner3,
   * R.id.vehiclePhotoLayout, and so on), instead of using the snake_case ids above.
   */
  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final LinearLayout vehiclePhotoLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView5;

  /**
   * The last constructor parameter and the last id checked in bind. A layout missing only this
   * view still runs every earlier lookup before failing.
   */
  @NonNull
  public final LinearLayout sectionLayout8;

  /**
   * Private, so instances come only from bind, after every lookup has passed. Arguments are
   * matched by position. Swapping two parameters of the same type still compiles but binds the
   * wrong views, so a change to the parameter list must also be made in bind's return statement.
   */
  private CreateEtpProjectSamrudhiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnTora, @NonNull LinearLayout btnTorsa, @NonNull LinearLayout btnTp,
      @NonNull LinearLayout checkSection, @NonNull EditText etNumber,
      @NonNull ListView lvTruckList, @NonNull LinearLayout officerSection,
      @NonNull TextView originalLeaseText, @NonNull Button submitButton,
      @NonNull MaterialCardView truckSearchCard, @NonNull MaterialCardView weighbridgeCard,
      @NonNull TextView weighbridgeCountLabel, @NonNull TextView weighbridgeNameText,
      @NonNull EditText weighbridgeNumberEdit, @NonNull EditText weighbridgeNumberInput,
      @NonNull EditText weighbridgeScaleEdit, @NonNull RelativeLayout weighbridgeScaleEdit1,
      @NonNull ImageView weighbridgeScaleEdit10, @NonNull ImageView weighbridgeScaleEdit11,
      @NonNull ImageView weighbridgeScaleEdit12, @NonNull RadioGroup weighbridgeScaleEdit13,
      @NonNull ImageView weighbridgeScaleEdit14, @NonNull ImageView weighbridgeScaleEdit15,
      @NonNull ImageView weighbridgeScaleEdit16, @NonNull TextView weighbridgeScaleEdit17,
      @NonNull TextView weighbridgeScaleEdit18, @NonNull TextView weighbridgeScaleEdit19,
      @NonNull LinearLayout weighbridgeScaleEdit2, @NonNull LinearLayout weighbridgeScaleEdit20,
      @NonNull LinearLayout weighbridgeScaleEdit21, @NonNull LinearLayout weighbridgeScaleEdit22,
      @NonNull LinearLayout weighbridgeScaleEdit23, @NonNull LinearLayout weighbridgeScaleEdit24,
      @NonNull LinearLayout weighbridgeScaleEdit25, @NonNull LinearLayout weighbridgeScaleEdit26,
      @NonNull LinearLayout weighbridgeScaleEdit27, @NonNull LinearLayout weighbridgeScaleEdit28,
      @NonNull LinearLayout weighbridgeScaleEdit29, @NonNull LinearLayout weighbridgeScaleEdit3,
      @NonNull LinearLayout weighbridgeScaleEdit30, @NonNull LinearLayout weighbridgeScaleEdit31,
      @NonNull LinearLayout weighbridgeScaleEdit32, @NonNull LinearLayout weighbridgeScaleEdit33,
      @NonNull LinearLayout weighbridgeScaleEdit34, @NonNull Spinner weighbridgeScaleEdit35,
      @NonNull LinearLayout weighbridgeScaleEdit36, @NonNull TextView weighbridgeScaleEdit37,
      @NonNull TextView weighbridgeScaleEdit38, @NonNull TextView weighbridgeScaleEdit39,
      @NonNull RadioButton weighbridgeScaleEdit4, @NonNull Button weighbridgeScaleEdit40,
      @NonNull LinearLayout weighbridgeScaleEdit41, @NonNull RadioButton weighbridgeScaleEdit5,
      @NonNull LinearLayout weighbridgeScaleEdit6, @NonNull TextView weighbridgeScaleEdit7,
      @NonNull LinearLayout weighbridgeScaleEdit8, @NonNull TextView weighbridgeScaleEdit9,
      @NonNull TextView weighbridgeShakeText, @NonNull TextView weighbridgeDetailText,
      @NonNull EditText weighbridgeShakeText1,
      @NonNull LinearLayout weighbridgeShakeText2, @NonNull RelativeLayout weighbridgeShakeText3,
      @NonNull RelativeLayout weighbridgeShakeText4, @NonNull RelativeLayout weighbridgeShakeText5,
      @NonNull ImageButton weighbridgeShakeText6, @NonNull Button weighbridgeShakeText7,
      @NonNull LinearLayout weighbridgeShakeText8, @NonNull VerticalScrollView weighbridgeShakeText9,
      @NonNull Spinner weighbridgeShakeTextToShake, @NonNull Spinner weighbridgeTableToShake,
      @NonNull TextView weighbridgeTextView, @NonNull TextView weighbridgeTitleText,
      @NonNull TextView weighbridgeWeightText, @NonNull TextView weighbridgeWeightText1,
      @NonNull TextView weighbridgeWeightText2, @NonNull LinearLayout weighbridgeWeightText3,
      @NonNull ToobarBinding weighbridgeWeightText4, @NonNull TextView weighbridgeWeightText5,
      @NonNull TextView weighbridgeWeightText6, @NonNull TextView weighbridgeWeightText7,
      @NonNull TextView weighbridgeWeightText8, @NonNull TextView weighbridgeWeightText9,
      @NonNull TextView weighbridgeWeightText10, @NonNull EditText weighbridgeWeightText11,
      @NonNull EditText weighbridgeWeightText12, @NonNull TextView weighbridgeWeightText13,
      @NonNull EditText weighbridgeWeightText14, @NonNull Button weighbridgeWeightText15,
      @NonNull LinearLayout weighbridgeWeightText16, @NonNull EditText weighbridgeWeightText17,
      @NonNull EditText weighbridgeWeightText18, @NonNull Button weighbridgeWeightText19,
      @NonNull TextView weighbridgeWeightText20, @NonNull EditText weighbridgeWeightText21,
      @NonNull EditText weighbridgeWeightText22, @NonNull EditText weighbridgeWeightText23,
      @NonNull Spinner spinner3, @NonNull LinearLayout vehiclePhotoLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView4,
      @NonNull ImageView imageView1, @NonNull TextView textView4,
      @NonNull RelativeLayout relativeLayout3, @NonNull ImageView imageView5,
      @NonNull ImageView imageView2, @NonNull TextView textView5,
      @NonNull LinearLayout sectionLayout8) {
    // Plain stores with no null checks. The @NonNull annotations are not enforced at run time, so
    // the non-null guarantee rests on the checks in bind.
    this.rootView = rootView;
    this.btnTora = btnTora;
    this.btnTorsa = btnTorsa;
    this.btnTp = btnTp;
    this.checkSection = checkSection;
    this.etNumber = etNumber;
    this.lvTruckList = lvTruckList;
    this.officerSection = officerSection;
    this.originalLeaseText = originalLeaseText;
    this.submitButton = submitButton;
    this.truckSearchCard = truckSearchCard;
    this.weighbridgeCard = weighbridgeCard;
    this.weighbridgeCountLabel = weighbridgeCountLabel;
    this.weighbridgeNameText = weighbridgeNameText;
    this.weighbridgeNumberEdit = weighbridgeNumberEdit;
    this.weighbridgeNumberInput = weighbridgeNumberInput;
    this.weighbridgeScaleEdit = weighbridgeScaleEdit;
    this.weighbridgeScaleEdit1 = weighbridgeScaleEdit1;
    this.weighbridgeScaleEdit10 = weighbridgeScaleEdit10;
    this.weighbridgeScaleEdit11 = weighbridgeScaleEdit11;
    this.weighbridgeScaleEdit12 = weighbridgeScaleEdit12;
    this.weighbridgeScaleEdit13 = weighbridgeScaleEdit13;
    this.weighbridgeScaleEdit14 = weighbridgeScaleEdit14;
    this.weighbridgeScaleEdit15 = weighbridgeScaleEdit15;
    this.weighbridgeScaleEdit16 = weighbridgeScaleEdit16;
    this.weighbridgeScaleEdit17 = weighbridgeScaleEdit17;
    this.weighbridgeScaleEdit18 = weighbridgeScaleEdit18;
    this.weighbridgeScaleEdit19 = weighbridgeScaleEdit19;
    this.weighbridgeScaleEdit2 = weighbridgeScaleEdit2;
    this.weighbridgeScaleEdit20 = weighbridgeScaleEdit20;
    this.weighbridgeScaleEdit21 = weighbridgeScaleEdit21;
    this.weighbridgeScaleEdit22 = weighbridgeScaleEdit22;
    this.weighbridgeScaleEdit23 = weighbridgeScaleEdit23;
    this.weighbridgeScaleEdit24 = weighbridgeScaleEdit24;
    this.weighbridgeScaleEdit25 = weighbridgeScaleEdit25;
    this.weighbridgeScaleEdit26 = weighbridgeScaleEdit26;
    this.weighbridgeScaleEdit27 = weighbridgeScaleEdit27;
    this.weighbridgeScaleEdit28 = weighbridgeScaleEdit28;
    this.weighbridgeScaleEdit29 = weighbridgeScaleEdit29;
    this.weighbridgeScaleEdit3 = weighbridgeScaleEdit3;
    this.weighbridgeScaleEdit30 = weighbridgeScaleEdit30;
    this.weighbridgeScaleEdit31 = weighbridgeScaleEdit31;
    this.weighbridgeScaleEdit32 = weighbridgeScaleEdit32;
    this.weighbridgeScaleEdit33 = weighbridgeScaleEdit33;
    this.weighbridgeScaleEdit34 = weighbridgeScaleEdit34;
    this.weighbridgeScaleEdit35 = weighbridgeScaleEdit35;
    this.weighbridgeScaleEdit36 = weighbridgeScaleEdit36;
    this.weighbridgeScaleEdit37 = weighbridgeScaleEdit37;
    this.weighbridgeScaleEdit38 = weighbridgeScaleEdit38;
    this.weighbridgeScaleEdit39 = weighbridgeScaleEdit39;
    this.weighbridgeScaleEdit4 = weighbridgeScaleEdit4;
    this.weighbridgeScaleEdit40 = weighbridgeScaleEdit40;
    this.weighbridgeScaleEdit41 = weighbridgeScaleEdit41;
    this.weighbridgeScaleEdit5 = weighbridgeScaleEdit5;
    this.weighbridgeScaleEdit6 = weighbridgeScaleEdit6;
    this.weighbridgeScaleEdit7 = weighbridgeScaleEdit7;
    this.weighbridgeScaleEdit8 = weighbridgeScaleEdit8;
    this.weighbridgeScaleEdit9 = weighbridgeScaleEdit9;
    this.weighbridgeShakeText = weighbridgeShakeText;
    this.weighbridgeDetailText = weighbridgeDetailText;
    this.weighbridgeShakeText1 = weighbridgeShakeText1;
    this.weighbridgeShakeText2 = weighbridgeShakeText2;
    this.weighbridgeShakeText3 = weighbridgeShakeText3;
    this.weighbridgeShakeText4 = weighbridgeShakeText4;
    this.weighbridgeShakeText5 = weighbridgeShakeText5;
    this.weighbridgeShakeText6 = weighbridgeShakeText6;
    this.weighbridgeShakeText7 = weighbridgeShakeText7;
    this.weighbridgeShakeText8 = weighbridgeShakeText8;
    this.weighbridgeShakeText9 = weighbridgeShakeText9;
    this.weighbridgeShakeTextToShake = weighbridgeShakeTextToShake;
    this.weighbridgeTableToShake = weighbridgeTableToShake;
    this.weighbridgeTextView = weighbridgeTextView;
    this.weighbridgeTitleText = weighbridgeTitleText;
    this.weighbridgeWeightText = weighbridgeWeightText;
    this.weighbridgeWeightText1 = weighbridgeWeightText1;
    this.weighbridgeWeightText2 = weighbridgeWeightText2;
    this.weighbridgeWeightText3 = weighbridgeWeightText3;
    // Stores the nested ToobarBinding, not the raw view it was built from.
    this.weighbridgeWeightText4 = weighbridgeWeightText4;
    this.weighbridgeWeightText5 = weighbridgeWeightText5;
    this.weighbridgeWeightText6 = weighbridgeWeightText6;
    this.weighbridgeWeightText7 = weighbridgeWeightText7;
    this.weighbridgeWeightText8 = weighbridgeWeightText8;
    this.weighbridgeWeightText9 = weighbridgeWeightText9;
    this.weighbridgeWeightText10 = weighbridgeWeightText10;
    this.weighbridgeWeightText11 = weighbridgeWeightText11;
    this.weighbridgeWeightText12 = weighbridgeWeightText12;
    this.weighbridgeWeightText13 = weighbridgeWeightText13;
    this.weighbridgeWeightText14 = weighbridgeWeightText14;
    this.weighbridgeWeightText15 = weighbridgeWeightText15;
    this.weighbridgeWeightText16 = weighbridgeWeightText16;
    this.weighbridgeWeightText17 = weighbridgeWeightText17;
    this.weighbridgeWeightText18 = weighbridgeWeightText18;
    this.weighbridgeWeightText19 = weighbridgeWeightText19;
    this.weighbridgeWeightText20 = weighbridgeWeightText20;
    this.weighbridgeWeightText21 = weighbridgeWeightText21;
    this.weighbridgeWeightText22 = weighbridgeWeightText22;
    this.weighbridgeWeightText23 = weighbridgeWeightText23;
    this.spinner3 = spinner3;
    this.vehiclePhotoLayout = vehiclePhotoLayout;
    this.relativeLayout2 = relativeLayout2;
    this.imageView4 = imageView4;
    this.imageView1 = imageView1;
    this.textView4 = textView4;
    this.relativeLayout3 = relativeLayout3;
    this.imageView5 = imageView5;
    this.imageView2 = imageView2;
    this.textView5 = textView5;
    this.sectionLayout8 = sectionLayout8;
  }

  /**
   * Satisfies ViewBinding with a narrower return type. Callers get the root as a RelativeLayout
   * without a cast, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that bind received. When called through inflate, this is the freshly
    // inflated layout root.
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Because no parent is given, LayoutInflater does
   * not apply the root's layout_ attributes, and the caller must add the root to a container.
   */
  @NonNull
  public static CreateEtpProjectSamrudhiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false to the three-argument overload, so the attach branch there is skipped.
    return inflate(inflater, null, false);
  }

  /**
   * Use when the root should take layout parameters from parent. If attachToParent is true, parent
   * must be non-null, because the root is added to it before bind runs.
   */
  @NonNull
  public static CreateEtpProjectSamrudhiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, even when attaching. With true, LayoutInflater would
    // return parent instead of the inflated root, and bind would then search from parent and cast
    // it to RelativeLayout. Passing parent still lets the root's layout_ attributes be resolved
    // against it.
    View root = inflater.inflate(R.layout.create_etp_project_samrudhi, parent, false);
    // Attaches by hand only when requested. A null parent with attachToParent true throws
    // NullPointerException at addView, before any binding is created.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks that every expected id is present. A layout change that drops one of these ids
    // fails here, not later where the widget is used.
    return bind(root);
  }

  /**
   * Can also be used on a root that was inflated elsewhere. It performs no inflation, only
   * lookups, and returns a fresh binding on each call.
   */
  @NonNull
  public static CreateEtpProjectSamrudhiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the id of the failed lookup after
    // a break. Each step writes this variable before searching.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the throw below. Only a run with no nulls reaches the return statement.
    missingId: {
      // Trace: if btn_tora is found but btn_torsa is not, id equals R.id.btn_torsa at the break,
      // and that id is what the exception reports.
      id = R.id.btn_tora;
      // findChildViewById returns null when no matching view exists. Its generic return type means
      // the cast to LinearLayout happens at this assignment, so a view of the wrong class throws
      // ClassCastException instead of breaking to the missing-id path.
      LinearLayout btnTora = ViewBindings.findChildViewById(rootView, id);
      if (btnTora == null) {
        break missingId;
      }

      id = R.id.btn_torsa;
      LinearLayout btnTorsa = ViewBindings.findChildViewById(rootView, id);
      if (btnTorsa == null) {
        break missingId;
      }

      id = R.id.btn_tp;
      LinearLayout btnTp = ViewBindings.findChildViewById(rootView, id);
      if (btnTp == null) {
        break missingId;
      }

      id = R.id.check_section;
      LinearLayout checkSection = ViewBindings.findChildViewById(rootView, id);
      if (checkSection == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.lv_truck_list;
      ListView lvTruckList = ViewBindings.findChildViewById(rootView, id);
      if (lvTruckList == null) {
        break missingId;
      }

      id = R.id.officer_section;
      LinearLayout officerSection = ViewBindings.findChildViewById(rootView, id);
      if (officerSection == null) {
        break missingId;
      }

      id = R.id.original_lease_text;
      TextView originalLeaseText = ViewBindings.findChildViewById(rootView, id);
      if (originalLeaseText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.truck_search_card;
      MaterialCardView truckSearchCard = ViewBindings.findChildViewById(rootView, id);
      if (truckSearchCard == null) {
        break missingId;
      }

      id = R.id.weighbridge_card;
      MaterialCardView weighbridgeCard = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeCard == null) {
        break missingId;
      }

      id = R.id.weighbridge_count_label;
      TextView weighbridgeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeCountLabel == null) {
        break missingId;
      }

      id = R.id.weighbridge_name_text;
      TextView weighbridgeNameText = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeNameText == null) {
        break missingId;
      }

      id = R.id.weighbridge_number_edit;
      EditText weighbridgeNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeNumberEdit == null) {
        break missingId;
      }

      id = R.id.weighbridge_number_input;
      EditText weighbridgeNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeNumberInput == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit;
      EditText weighbridgeScaleEdit = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_1;
      RelativeLayout weighbridgeScaleEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit1 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_10;
      ImageView weighbridgeScaleEdit10 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit10 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_11;
      ImageView weighbridgeScaleEdit11 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit11 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_12;
      ImageView weighbridgeScaleEdit12 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit12 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_13;
      // The RadioGroup lookup. A plain LinearLayout with this id in the layout would fail the
      // typed assignment, even though RadioGroup itself extends LinearLayout.
      RadioGroup weighbridgeScaleEdit13 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit13 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_14;
      ImageView weighbridgeScaleEdit14 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit14 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_15;
      ImageView weighbridgeScaleEdit15 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit15 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_16;
      ImageView weighbridgeScaleEdit16 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit16 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_17;
      TextView weighbridgeScaleEdit17 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit17 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_18;
      TextView weighbridgeScaleEdit18 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit18 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_19;
      TextView weighbridgeScaleEdit19 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit19 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_2;
      LinearLayout weighbridgeScaleEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit2 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_20;
      LinearLayout weighbridgeScaleEdit20 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit20 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_21;
      LinearLayout weighbridgeScaleEdit21 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit21 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_22;
      LinearLayout weighbridgeScaleEdit22 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit22 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_23;
      LinearLayout weighbridgeScaleEdit23 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit23 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_24;
      LinearLayout weighbridgeScaleEdit24 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit24 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_25;
      LinearLayout weighbridgeScaleEdit25 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit25 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_26;
      LinearLayout weighbridgeScaleEdit26 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit26 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_27;
      LinearLayout weighbridgeScaleEdit27 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit27 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_28;
      LinearLayout weighbridgeScaleEdit28 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit28 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_29;
      LinearLayout weighbridgeScaleEdit29 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit29 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_3;
      LinearLayout weighbridgeScaleEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit3 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_30;
      LinearLayout weighbridgeScaleEdit30 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit30 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_31;
      LinearLayout weighbridgeScaleEdit31 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit31 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_32;
      LinearLayout weighbridgeScaleEdit32 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit32 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_33;
      LinearLayout weighbridgeScaleEdit33 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit33 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_34;
      LinearLayout weighbridgeScaleEdit34 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit34 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_35;
      Spinner weighbridgeScaleEdit35 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit35 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_36;
      LinearLayout weighbridgeScaleEdit36 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit36 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_37;
      TextView weighbridgeScaleEdit37 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit37 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_38;
      TextView weighbridgeScaleEdit38 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit38 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_39;
      TextView weighbridgeScaleEdit39 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit39 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_4;
      RadioButton weighbridgeScaleEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit4 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_40;
      Button weighbridgeScaleEdit40 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit40 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_41;
      LinearLayout weighbridgeScaleEdit41 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit41 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_5;
      RadioButton weighbridgeScaleEdit5 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit5 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_6;
      LinearLayout weighbridgeScaleEdit6 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit6 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_7;
      TextView weighbridgeScaleEdit7 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit7 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_8;
      LinearLayout weighbridgeScaleEdit8 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit8 == null) {
        break missingId;
      }

      id = R.id.weighbridge_scale_edit_9;
      TextView weighbridgeScaleEdit9 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeScaleEdit9 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text;
      TextView weighbridgeShakeText = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText == null) {
        break missingId;
      }

      id = R.id.weighbridge_detail_text;
      TextView weighbridgeDetailText = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeDetailText == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_1;
      EditText weighbridgeShakeText1 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText1 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_2;
      LinearLayout weighbridgeShakeText2 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText2 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_3;
      RelativeLayout weighbridgeShakeText3 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText3 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_4;
      RelativeLayout weighbridgeShakeText4 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText4 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_5;
      RelativeLayout weighbridgeShakeText5 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText5 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_6;
      ImageButton weighbridgeShakeText6 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText6 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_7;
      Button weighbridgeShakeText7 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText7 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_8;
      LinearLayout weighbridgeShakeText8 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText8 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_9;
      // Requires the element with this id to be a com.tmd.utils.VerticalScrollView or a subclass.
      // A standard ScrollView with the same id would throw ClassCastException here.
      VerticalScrollView weighbridgeShakeText9 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeText9 == null) {
        break missingId;
      }

      id = R.id.weighbridge_shake_text_to_shake;
      Spinner weighbridgeShakeTextToShake = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeShakeTextToShake == null) {
        break missingId;
      }

      id = R.id.weighbridge_table_to_shake;
      Spinner weighbridgeTableToShake = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeTableToShake == null) {
        break missingId;
      }

      id = R.id.weighbridge_text_view;
      TextView weighbridgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeTextView == null) {
        break missingId;
      }

      id = R.id.weighbridge_title_text;
      TextView weighbridgeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeTitleText == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text;
      TextView weighbridgeWeightText = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_1;
      TextView weighbridgeWeightText1 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText1 == null) {
        break missingId;
      }

      // Searches for R.id.title, not a weighbridge_weight_text id. Any view with that id found in
      // the tree is the one bound to weighbridgeWeightText2.
      id = R.id.title;
      TextView weighbridgeWeightText2 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText2 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_3;
      LinearLayout weighbridgeWeightText3 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText3 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_4;
      // Kept as a plain View with no cast, because only the nested binding below needs it, and
      // that binding inspects it itself.
      View weighbridgeWeightText4 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText4 == null) {
        break missingId;
      }
      // Builds the nested binding from the found view. Whatever ToobarBinding.bind throws
      // propagates straight out of this method, without passing through the missing-id path.
      ToobarBinding binding_weighbridgeWeightText4 = ToobarBinding.bind(weighbridgeWeightText4);

      id = R.id.weighbridge_weight_text_5;
      TextView weighbridgeWeightText5 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText5 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_6;
      TextView weighbridgeWeightText6 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText6 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_7;
      TextView weighbridgeWeightText7 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText7 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_8;
      TextView weighbridgeWeightText8 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText8 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_9;
      TextView weighbridgeWeightText9 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText9 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_10;
      TextView weighbridgeWeightText10 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText10 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_11;
      EditText weighbridgeWeightText11 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText11 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_12;
      EditText weighbridgeWeightText12 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText12 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_13;
      TextView weighbridgeWeightText13 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText13 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_14;
      EditText weighbridgeWeightText14 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText14 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_15;
      Button weighbridgeWeightText15 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText15 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_16;
      LinearLayout weighbridgeWeightText16 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText16 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_17;
      EditText weighbridgeWeightText17 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText17 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_18;
      EditText weighbridgeWeightText18 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText18 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_19;
      Button weighbridgeWeightText19 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText19 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_20;
      TextView weighbridgeWeightText20 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText20 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_21;
      EditText weighbridgeWeightText21 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText21 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_22;
      EditText weighbridgeWeightText22 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText22 == null) {
        break missingId;
      }

      id = R.id.weighbridge_weight_text_23;
      EditText weighbridgeWeightText23 = ViewBindings.findChildViewById(rootView, id);
      if (weighbridgeWeightText23 == null) {
        break missingId;
      }

      // The first of the camelCase ids. These are looked up exactly as the earlier ids are, with
      // the same null check and break.
      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.vehiclePhotoLayout;
      LinearLayout vehiclePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePhotoLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The final check. Once it passes, every looked-up local is non-null and construction can
      // proceed.
      id = R.id.sectionLayout8;
      LinearLayout sectionLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout8 == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups. The argument order must mirror the
      // constructor's parameter list exactly, and the nested ToobarBinding goes in
      // weighbridgeWeightText4's position in place of the raw view.
      return new CreateEtpProjectSamrudhiBinding((RelativeLayout) rootView, btnTora, btnTorsa,
          btnTp, checkSection, etNumber, lvTruckList, officerSection, originalLeaseText,
          submitButton, truckSearchCard, weighbridgeCard, weighbridgeCountLabel, weighbridgeNameText,
          weighbridgeNumberEdit, weighbridgeNumberInput, weighbridgeScaleEdit, weighbridgeScaleEdit1,
          weighbridgeScaleEdit10, weighbridgeScaleEdit11, weighbridgeScaleEdit12,
          weighbridgeScaleEdit13, weighbridgeScaleEdit14, weighbridgeScaleEdit15,
          weighbridgeScaleEdit16, weighbridgeScaleEdit17, weighbridgeScaleEdit18,
          weighbridgeScaleEdit19, weighbridgeScaleEdit2, weighbridgeScaleEdit20,
          weighbridgeScaleEdit21, weighbridgeScaleEdit22, weighbridgeScaleEdit23,
          weighbridgeScaleEdit24, weighbridgeScaleEdit25, weighbridgeScaleEdit26,
          weighbridgeScaleEdit27, weighbridgeScaleEdit28, weighbridgeScaleEdit29,
          weighbridgeScaleEdit3, weighbridgeScaleEdit30, weighbridgeScaleEdit31,
          weighbridgeScaleEdit32, weighbridgeScaleEdit33, weighbridgeScaleEdit34,
          weighbridgeScaleEdit35, weighbridgeScaleEdit36, weighbridgeScaleEdit37,
          weighbridgeScaleEdit38, weighbridgeScaleEdit39, weighbridgeScaleEdit4,
          weighbridgeScaleEdit40, weighbridgeScaleEdit41, weighbridgeScaleEdit5,
          weighbridgeScaleEdit6, weighbridgeScaleEdit7, weighbridgeScaleEdit8,
          weighbridgeScaleEdit9, weighbridgeShakeText, weighbridgeDetailText, weighbridgeShakeText1,
          weighbridgeShakeText2, weighbridgeShakeText3, weighbridgeShakeText4,
          weighbridgeShakeText5, weighbridgeShakeText6, weighbridgeShakeText7,
          weighbridgeShakeText8, weighbridgeShakeText9, weighbridgeShakeTextToShake,
          weighbridgeTableToShake, weighbridgeTextView, weighbridgeTitleText, weighbridgeWeightText,
          weighbridgeWeightText1, weighbridgeWeightText2, weighbridgeWeightText3,
          binding_weighbridgeWeightText4, weighbridgeWeightText5, weighbridgeWeightText6,
          weighbridgeWeightText7, weighbridgeWeightText8, weighbridgeWeightText9,
          weighbridgeWeightText10, weighbridgeWeightText11, weighbridgeWeightText12,
          weighbridgeWeightText13, weighbridgeWeightText14, weighbridgeWeightText15,
          weighbridgeWeightText16, weighbridgeWeightText17, weighbridgeWeightText18,
          weighbridgeWeightText19, weighbridgeWeightText20, weighbridgeWeightText21,
          weighbridgeWeightText22, weighbridgeWeightText23, spinner3, vehiclePhotoLayout,
          relativeLayout2, imageView4, imageView1, textView4, relativeLayout3, imageView5,
          imageView2, textView5, sectionLayout8);
    }
    // getResourceName returns the full "package:type/entry" form. For a missing btn_tora the
    // message reads "Missing required view with ID: com.talnono.etp:id/btn_tora". If the id has
    // no resource entry, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names the first id, in lookup order,
    // that was absent. No partial binding is returned, and callers receive an unchecked
    // NullPointerException rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
