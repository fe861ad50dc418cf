/*
 * Wraps a view hierarchy whose root is a RelativeLayout and holds direct references to 63 of its
 * descendant views, so callers can reach them without doing their own lookups. The static bind
 * method is the only path that builds an instance. It resolves each view by id beneath the given
 * root in one fixed order and stops at the first id it cannot find; otherwise it passes all 63
 * views plus the root to the private constructor. Every public field is final and assigned once
 * there, so a binding never changes which views it points to, though the views themselves stay
 * mutable.
 */
package com.talnono.etp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talnono.etp.R;

public final class LayoutDashboardBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to RelativeLayout; it is private, exposed only through
   * getRoot, and not counted among the 63 child fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id relativeLayoutZ. Like every public field here, it is non-null for
   * any instance, because bind returns only after all lookups succeed.
   */
  @NonNull
  public final RelativeLayout relativeLayoutZ;

  /**
   * Typed as MaterialCardView, so the view under this id must be that class or a subclass;
   * otherwise the assignment in bind fails with a ClassCastException rather than yielding null.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * relativeLayoutB through relativeLayoutE follow cardView; together with relativeLayoutZ they
   * make five relative layouts before the image views, and six more come later from V0 onward.
   */
  @NonNull
  public final RelativeLayout relativeLayoutB;

  @NonNull
  public final RelativeLayout relativeLayoutC;

  @NonNull
  public final RelativeLayout relativeLayoutD;

  @NonNull
  public final RelativeLayout relativeLayoutE;

  /**
   * The fourteen image views, F through S, are looked up by bind in the same order they are
   * declared here, one after another, with the first absent one reported.
   */
  @NonNull
  public final ImageView imageViewF;

  @NonNull
  public final ImageView imageViewG;

  @NonNull
  public final ImageView imageViewH;

  @NonNull
  public final ImageView imageViewI;

  @NonNull
  public final ImageView imageViewJ;

  @NonNull
  public final ImageView imageViewK;

  @NonNull
  public final ImageView imageViewL;

  @NonNull
  public final ImageView imageViewM;

  @NonNull
  public final ImageView imageViewN;

  @NonNull
  public final ImageView imageViewO;

  @NonNull
  public final ImageView imageViewP;

  @NonNull
  public final ImageView imageViewQ;

  @NonNull
  public final ImageView imageViewR;

  @NonNull
  public final ImageView imageViewS;

  /**
   * Linear layouts T through Z and A0 through U0, 28 in all; their field order matches the
   * constructor parameter order, which bind must follow exactly when it passes them in.
   */
  @NonNull
  public final LinearLayout linearLayoutT;

  @NonNull
  public final LinearLayout linearLayoutU;

  @NonNull
  public final LinearLayout linearLayoutV;

  @NonNull
  public final LinearLayout linearLayoutW;

  @NonNull
  public final LinearLayout linearLayoutX;

  @NonNull
  public final LinearLayout linearLayoutY;

  @NonNull
  public final LinearLayout linearLayoutZ;

  @NonNull
  public final LinearLayout linearLayoutA0;

  @NonNull
  public final LinearLayout linearLayoutB0;

  @NonNull
  public final LinearLayout linearLayoutC0;

  @NonNull
  public final LinearLayout linearLayoutD0;

  @NonNull
  public final LinearLayout linearLayoutE0;

  @NonNull
  public final LinearLayout linearLayoutF0;

  @NonNull
  public final LinearLayout linearLayoutG0;

  @NonNull
  public final LinearLayout linearLayoutH0;

  @NonNull
  public final LinearLayout linearLayoutI0;

  @NonNull
  public final LinearLayout linearLayoutJ0;

  @NonNull
  public final LinearLayout linearLayoutK0;

  @NonNull
  public final LinearLayout linearLayoutL0;

  @NonNull
  public final LinearLayout linearLayoutM0;

  @NonNull
  public final LinearLayout linearLayoutN0;

  @NonNull
  public final LinearLayout linearLayoutO0;

  @NonNull
  public final LinearLayout linearLayoutP0;

  @NonNull
  public final LinearLayout linearLayoutQ0;

  @NonNull
  public final LinearLayout linearLayoutR0;

  @NonNull
  public final LinearLayout linearLayoutS0;

  @NonNull
  public final LinearLayout linearLayoutT0;

  @NonNull
  public final LinearLayout linearLayoutU0;

  /**
   * Six further relative layouts, V0 through Z0 and LastA, come after the linear layouts, so a
   * missing one is reported only if every earlier view was found.
   */
  @NonNull
  public final RelativeLayout relativeLayoutV0;

  @NonNull
  public final RelativeLayout relativeLayoutW0;

  @NonNull
  public final RelativeLayout relativeLayoutX0;

  @NonNull
  public final RelativeLayout relativeLayoutY0;

  @NonNull
  public final RelativeLayout relativeLayoutZ0;

  @NonNull
  public final RelativeLayout relativeLayoutLastA;

  /**
   * Looked up by R.id.toolbar, an id that LayoutTitleHeaderBinding also uses; each search is
   * limited to the subtree under its own binding's root, so the two do not interfere.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The eight text views, C0 through J0, are the last lookups in bind, so the missing-view
   * exception names one of them only when the other 55 views were all present.
   */
  @NonNull
  public final TextView textViewC0;

  @NonNull
  public final TextView textViewD0;

  @NonNull
  public final TextView textViewE0;

  @NonNull
  public final TextView textViewF0;

  @NonNull
  public final TextView textViewG0;

  @NonNull
  public final TextView textViewH0;

  @NonNull
  public final TextView textViewI0;

  @NonNull
  public final TextView textViewJ0;

  /**
   * Private, so instances come only from bind; it copies each argument into the field of the same
   * name. The parameters are positional and many share a type, so swapping two arguments of the
   * same type would still compile yet bind the wrong views.
   */
  private LayoutDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutZ, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout relativeLayoutB, @NonNull RelativeLayout relativeLayoutC,
      @NonNull RelativeLayout relativeLayoutD, @NonNull RelativeLayout relativeLayoutE,
      @NonNull ImageView imageViewF, @NonNull ImageView imageViewG, @NonNull ImageView imageViewH,
      @NonNull ImageView imageViewI, @NonNull ImageView imageViewJ, @NonNull ImageView imageViewK,
      @NonNull ImageView imageViewL, @NonNull ImageView imageViewM, @NonNull ImageView imageViewN,
      @NonNull ImageView imageViewO, @NonNull ImageView imageViewP, @NonNull ImageView imageViewQ,
      @NonNull ImageView imageViewR, @NonNull ImageView imageViewS,
      @NonNull LinearLayout linearLayoutT, @NonNull LinearLayout linearLayoutU,
      @NonNull LinearLayout linearLayoutV, @NonNull LinearLayout linearLayoutW,
      @NonNull LinearLayout linearLayoutX, @NonNull LinearLayout linearLayoutY,
      @NonNull LinearLayout linearLayoutZ, @NonNull LinearLayout linearLayoutA0,
      @NonNull LinearLayout linearLayoutB0, @NonNull LinearLayout linearLayoutC0,
      @NonNull LinearLayout linearLayoutD0, @NonNull LinearLayout linearLayoutE0,
      @NonNull LinearLayout linearLayoutF0, @NonNull LinearLayout linearLayoutG0,
      @NonNull LinearLayout linearLayoutH0, @NonNull LinearLayout linearLayoutI0,
      @NonNull LinearLayout linearLayoutJ0, @NonNull LinearLayout linearLayoutK0,
      @NonNull LinearLayout linearLayoutL0, @NonNull LinearLayout linearLayoutM0,
      @NonNull LinearLayout linearLayoutN0, @NonNull LinearLayout linearLayoutO0,
      @NonNull LinearLayout linearLayoutP0, @NonNull LinearLayout linearLayoutQ0,
      @NonNull LinearLayout linearLayoutR0, @NonNull LinearLayout linearLayoutS0,
      @NonNull LinearLayout linearLayoutT0, @NonNull LinearLayout linearLayoutU0,
      @NonNull RelativeLayout relativeLayoutV0, @NonNull RelativeLayout relativeLayoutW0,
      @NonNull RelativeLayout relativeLayoutX0, @NonNull RelativeLayout relativeLayoutY0,
      @NonNull RelativeLayout relativeLayoutZ0, @NonNull RelativeLayout relativeLayoutLastA,
      @NonNull Toolbar toolbar, @NonNull TextView textViewC0, @NonNull TextView textViewD0,
      @NonNull TextView textViewE0, @NonNull TextView textViewF0, @NonNull TextView textViewG0,
      @NonNull TextView textViewH0, @NonNull TextView textViewI0, @NonNull TextView textViewJ0) {
    this.rootView = rootView;
    // Each child is stored exactly as given; the constructor does no checks of its own and relies
    // on bind having already rejected nulls.
    this.relativeLayoutZ = relativeLayoutZ;
    this.cardView = cardView;
    this.relativeLayoutB = relativeLayoutB;
    this.relativeLayoutC = relativeLayoutC;
    this.relativeLayoutD = relativeLayoutD;
    this.relativeLayoutE = relativeLayoutE;
    this.imageViewF = imageViewF;
    this.imageViewG = imageViewG;
    this.imageViewH = imageViewH;
    this.imageViewI = imageViewI;
    this.imageViewJ = imageViewJ;
    this.imageViewK = imageViewK;
    this.imageViewL = imageViewL;
    this.imageViewM = imageViewM;
    this.imageViewN = imageViewN;
    this.imageViewO = imageViewO;
    this.imageViewP = imageViewP;
    this.imageViewQ = imageViewQ;
    this.imageViewR = imageViewR;
    this.imageViewS = imageViewS;
    this.linearLayoutT = linearLayoutT;
    this.linearLayoutU = linearLayoutU;
    this.linearLayoutV = linearLayoutV;
    this.linearLayoutW = linearLayoutW;
    this.linearLayoutX = linearLayoutX;
    this.linearLayoutY = linearLayoutY;
    this.linearLayoutZ = linearLayoutZ;
    this.linearLayoutA0 = linearLayoutA0;
    this.linearLayoutB0 = linearLayoutB0;
    this.linearLayoutC0 = linearLayoutC0;
    this.linearLayoutD0 = linearLayoutD0;
    this.linearLayoutE0 = linearLayoutE0;
    this.linearLayoutF0 = linearLayoutF0;
    this.linearLayoutG0 = linearLayoutG0;
    this.linearLayoutH0 = linearLayoutH0;
    this.linearLayoutI0 = linearLayoutI0;
    this.linearLayoutJ0 = linearLayoutJ0;
    this.linearLayoutK0 = linearLayoutK0;
    this.linearLayoutL0 = linearLayoutL0;
    this.linearLayoutM0 = linearLayoutM0;
    this.linearLayoutN0 = linearLayoutN0;
    this.linearLayoutO0 = linearLayoutO0;
    this.linearLayoutP0 = linearLayoutP0;
    this.linearLayoutQ0 = linearLayoutQ0;
    this.linearLayoutR0 = linearLayoutR0;
    this.linearLayoutS0 = linearLayoutS0;
    this.linearLayoutT0 = linearLayoutT0;
    this.linearLayoutU0 = linearLayoutU0;
    this.relativeLayoutV0 = relativeLayoutV0;
    this.relativeLayoutW0 = relativeLayoutW0;
    this.relativeLayoutX0 = relativeLayoutX0;
    this.relativeLayoutY0 = relativeLayoutY0;
    this.relativeLayoutZ0 = relativeLayoutZ0;
    this.relativeLayoutLastA = relativeLayoutLastA;
    this.toolbar = toolbar;
    this.textViewC0 = textViewC0;
    this.textViewD0 = textViewD0;
    this.textViewE0 = textViewE0;
    this.textViewF0 = textViewF0;
    this.textViewG0 = textViewG0;
    this.textViewH0 = textViewH0;
    this.textViewI0 = textViewI0;
    this.textViewJ0 = textViewJ0;
  }

  /**
   * Returns the exact view bind received, typed as RelativeLayout rather than View through a
   * covariant override of ViewBinding.getRoot, so callers can use RelativeLayout methods without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated view and does no inflation itself. Each step stores an id in id,
   * searches beneath rootView, and on null breaks out of the labeled block to the throw; when all
   * 63 searches succeed it returns inside the block and the throw is never reached. For example,
   * if the first 20 views are found but linearLayoutT is not, id holds R.id.linearLayoutT at the
   * break and the exception names that id.
   */
  @NonNull
  public static LayoutDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name for the error message.
    int id;
    // A labeled block rather than a loop: break missingId skips all remaining lookups and the
    // return, landing on the code just after the block.
    missingId: {
      // id is set before each search, not after, so that at a break it always names the view that
      // was just found missing.
      id = R.id.relativeLayoutZ;
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // none matches; the generic assignment casts the result to the declared type.
      RelativeLayout relativeLayoutZ = ViewBindings.findChildViewById(rootView, id);
      // Stopping at the first null keeps later lookups from running; the binding is
      // all-or-nothing, and no partially filled instance is ever created.
      if (relativeLayoutZ == null) {
        break missingId;
      }

      // cardView is the second lookup, so its absence is reported only when relativeLayoutZ was
      // found first.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutB;
      RelativeLayout relativeLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutB == null) {
        break missingId;
      }

      id = R.id.relativeLayoutC;
      RelativeLayout relativeLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutC == null) {
        break missingId;
      }

      id = R.id.relativeLayoutD;
      RelativeLayout relativeLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutD == null) {
        break missingId;
      }

      id = R.id.relativeLayoutE;
      RelativeLayout relativeLayoutE = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutE == null) {
        break missingId;
      }

      // The image-view checks start here; each needs the found view to be an ImageView or a
      // subclass, since the assignment casts whatever findChildViewById returns.
      id = R.id.imageViewF;
      ImageView imageViewF = ViewBindings.findChildViewById(rootView, id);
      if (imageViewF == null) {
        break missingId;
      }

      id = R.id.imageViewG;
      ImageView imageViewG = ViewBindings.findChildViewById(rootView, id);
      if (imageViewG == null) {
        break missingId;
      }

      id = R.id.imageViewH;
      ImageView imageViewH = ViewBindings.findChildViewById(rootView, id);
      if (imageViewH == null) {
        break missingId;
      }

      id = R.id.imageViewI;
      ImageView imageViewI = ViewBindings.findChildViewById(rootView, id);
      if (imageViewI == null) {
        break missingId;
      }

      id = R.id.imageViewJ;
      ImageView imageViewJ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewJ == null) {
        break missingId;
      }

      id = R.id.imageViewK;
      ImageView imageViewK = ViewBindings.findChildViewById(rootView, id);
      if (imageViewK == null) {
        break missingId;
      }

      id = R.id.imageViewL;
      ImageView imageViewL = ViewBindings.findChildViewById(rootView, id);
      if (imageViewL == null) {
        break missingId;
      }

      id = R.id.imageViewM;
      ImageView imageViewM = ViewBindings.findChildViewById(rootView, id);
      if (imageViewM == null) {
        break missingId;
      }

      id = R.id.imageViewN;
      ImageView imageViewN = ViewBindings.findChildViewById(rootView, id);
      if (imageViewN == null) {
        break missingId;
      }

      id = R.id.imageViewO;
      ImageView imageViewO = ViewBindings.findChildViewById(rootView, id);
      if (imageViewO == null) {
        break missingId;
      }

      id = R.id.imageViewP;
      ImageView imageViewP = ViewBindings.findChildViewById(rootView, id);
      if (imageViewP == null) {
        break missingId;
      }

      id = R.id.imageViewQ;
      ImageView imageViewQ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQ == null) {
        break missingId;
      }

      id = R.id.imageViewR;
      ImageView imageViewR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewR == null) {
        break missingId;
      }

      id = R.id.imageViewS;
      ImageView imageViewS = ViewBindings.findChildViewById(rootView, id);
      if (imageViewS == null) {
        break missingId;
      }

      // From here through linearLayoutU0 the lookups expect LinearLayout; when more than one view
      // is absent, the order of these steps, not the layout's own structure, decides which id is
      // reported.
      id = R.id.linearLayoutT;
      LinearLayout linearLayoutT = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutT == null) {
        break missingId;
      }

      id = R.id.linearLayoutU;
      LinearLayout linearLayoutU = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutU == null) {
        break missingId;
      }

      id = R.id.linearLayoutV;
      LinearLayout linearLayoutV = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutV == null) {
        break missingId;
      }

      id = R.id.linearLayoutW;
      LinearLayout linearLayoutW = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutW == null) {
        break missingId;
      }

      id = R.id.linearLayoutX;
      LinearLayout linearLayoutX = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutX == null) {
        break missingId;
      }

      id = R.id.linearLayoutY;
      LinearLayout linearLayoutY = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutY == null) {
        break missingId;
      }

      id = R.id.linearLayoutZ;
      LinearLayout linearLayoutZ = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutZ == null) {
        break missingId;
      }

      id = R.id.linearLayoutA0;
      LinearLayout linearLayoutA0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutA0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutB0;
      LinearLayout linearLayoutB0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutB0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutC0;
      LinearLayout linearLayoutC0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutC0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutD0;
      LinearLayout linearLayoutD0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutE0;
      LinearLayout linearLayoutE0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutE0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutF0;
      LinearLayout linearLayoutF0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutF0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutG0;
      LinearLayout linearLayoutG0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutG0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutH0;
      LinearLayout linearLayoutH0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutH0 == null) {
        break missingId;
      }

      // Each step has the same three parts: set id, search, test for null. Adding a view means
      // adding such a step, a field and a constructor parameter in matching positions.
      id = R.id.linearLayoutI0;
      LinearLayout linearLayoutI0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutI0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutJ0;
      LinearLayout linearLayoutJ0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJ0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutK0;
      LinearLayout linearLayoutK0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutK0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutL0;
      LinearLayout linearLayoutL0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutL0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutM0;
      LinearLayout linearLayoutM0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutM0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutN0;
      LinearLayout linearLayoutN0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutN0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutO0;
      LinearLayout linearLayoutO0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutO0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutP0;
      LinearLayout linearLayoutP0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutP0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutQ0;
      LinearLayout linearLayoutQ0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutQ0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutR0;
      LinearLayout linearLayoutR0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutR0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutS0;
      LinearLayout linearLayoutS0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutS0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutT0;
      LinearLayout linearLayoutT0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutT0 == null) {
        break missingId;
      }

      id = R.id.linearLayoutU0;
      LinearLayout linearLayoutU0 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutU0 == null) {
        break missingId;
      }

      // Back to RelativeLayout for the next six ids; a LinearLayout under one of these ids would
      // pass the null check and then fail the cast.
      id = R.id.relativeLayoutV0;
      RelativeLayout relativeLayoutV0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutV0 == null) {
        break missingId;
      }

      id = R.id.relativeLayoutW0;
      RelativeLayout relativeLayoutW0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutW0 == null) {
        break missingId;
      }

      id = R.id.relativeLayoutX0;
      RelativeLayout relativeLayoutX0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutX0 == null) {
        break missingId;
      }

      id = R.id.relativeLayoutY0;
      RelativeLayout relativeLayoutY0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutY0 == null) {
        break missingId;
      }

      id = R.id.relativeLayoutZ0;
      RelativeLayout relativeLayoutZ0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutZ0 == null) {
        break missingId;
      }

      // relativeLayoutLastA is the final relative layout and the 54th lookup overall, immediately
      // before the toolbar.
      id = R.id.relativeLayoutLastA;
      RelativeLayout relativeLayoutLastA = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutLastA == null) {
        break missingId;
      }

      // The declared type is the AppCompat Toolbar, so a framework android.widget.Toolbar under
      // this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The text-view checks begin; TextView subclasses such as Button or EditText would also
      // satisfy the cast here.
      id = R.id.textViewC0;
      TextView textViewC0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewC0 == null) {
        break missingId;
      }

      id = R.id.textViewD0;
      TextView textViewD0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewD0 == null) {
        break missingId;
      }

      id = R.id.textViewE0;
      TextView textViewE0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewE0 == null) {
        break missingId;
      }

      id = R.id.textViewF0;
      TextView textViewF0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewF0 == null) {
        break missingId;
      }

      id = R.id.textViewG0;
      TextView textViewG0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewG0 == null) {
        break missingId;
      }

      id = R.id.textViewH0;
      TextView textViewH0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewH0 == null) {
        break missingId;
      }

      id = R.id.textViewI0;
      TextView textViewI0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewI0 == null) {
        break missingId;
      }

      // The last check; once it passes, every local is non-null and the constructor call below
      // cannot receive a null.
      id = R.id.textViewJ0;
      TextView textViewJ0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJ0 == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, which throws ClassCastException if the root is some
      // other view type; the arguments go in the constructor's declared order.
      return new LayoutDashboardBinding((RelativeLayout) rootView, relativeLayoutZ, cardView,
          relativeLayoutB, relativeLayoutC, relativeLayoutD, relativeLayoutE, imageViewF, imageViewG,
          imageViewH, imageViewI, imageViewJ, imageViewK, imageViewL, imageViewM, imageViewN,
          imageViewO, imageViewP, imageViewQ, imageViewR, imageViewS, linearLayoutT, linearLayoutU,
          linearLayoutV, linearLayoutW, linearLayoutX, linearLayoutY, linearLayoutZ, linearLayoutA0,
          linearLayoutB0, linearLayoutC0, linearLayoutD0, linearLayoutE0, linearLayoutF0,
          linearLayoutG0, linearLayoutH0, linearLayoutI0, linearLayoutJ0, linearLayoutK0,
          linearLayoutL0, linearLayoutM0, linearLayoutN0, linearLayoutO0, linearLayoutP0,
          linearLayoutQ0, linearLayoutR0, linearLayoutS0, linearLayoutT0, linearLayoutU0,
          relativeLayoutV0, relativeLayoutW0, relativeLayoutX0, relativeLayoutY0, relativeLayoutZ0,
          relativeLayoutLastA, toolbar, textViewC0, textViewD0, textViewE0, textViewF0, textViewG0,
          textViewH0, textViewI0, textViewJ0);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full name of the
    // form package:type/entry, for example ending in id/cardView when cardView was the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so callers see which view
    // was missing rather than a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
