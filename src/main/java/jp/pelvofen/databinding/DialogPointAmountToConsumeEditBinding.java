/*
 * Wraps the dialog_point_amount_to_consume_edit layout in typed references to its twenty-one
 * public views, so callers read fields instead of searching the tree. Both inflate overloads
 * inflate the layout and then pass it to bind. bind resolves every id in a fixed order and calls
 * the private constructor only once all of them are found. The fields are final and set once, so a
 * binding stays tied to the view tree it was built from, and re-inflating the layout needs a new
 * binding. getRoot returns the outer RelativeLayout.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

/**
 * Instances come only from bind, so every public field is non-null once an instance exists.
 */
public final class DialogPointAmountToConsumeEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final NbButton btnEdit;

  @NonNull
  public final AppCompatRadioButton btnRadio1;

  @NonNull
  public final AppCompatRadioButton btnRadio2;

  @NonNull
  public final AppCompatRadioButton btnRadio3;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final RelativeLayout layoutAllPoint;

  /**
   * This is the root view itself rather than a descendant, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final LinearLayoutCompat layoutInputPoint;

  @NonNull
  public final RelativeLayout layoutPoint;

  @NonNull
  public final TextView txtAmountOfPayment;

  @NonNull
  public final TextView txtAvailablePoint;

  @NonNull
  public final TextView txtFinalPaymentAmount;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleAvailablePoint;

  @NonNull
  public final TextView txtTitleFinalPaymentAmount;

  @NonNull
  public final TextView txtTitleUsagePoint;

  @NonNull
  public final TextView txtUsagePoint;

  @NonNull
  public final RadioGroup viewRadio;

  /**
   * Does no checking of its own and relies on bind having already rejected every null lookup.
   */
  private DialogPointAmountToConsumeEditBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnCancel, @NonNull NbButton btnEdit,
      @NonNull AppCompatRadioButton btnRadio1, @NonNull AppCompatRadioButton btnRadio2,
      @NonNull AppCompatRadioButton btnRadio3, @NonNull TextInputEditText input,
      @NonNull RelativeLayout layoutAllPoint, @NonNull RelativeLayout layoutContainer,
      @NonNull TextInputLayout layoutInput, @NonNull LinearLayoutCompat layoutInputPoint,
      @NonNull RelativeLayout layoutPoint, @NonNull TextView txtAmountOfPayment,
      @NonNull TextView txtAvailablePoint, @NonNull TextView txtFinalPaymentAmount,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle,
      @NonNull TextView txtTitleAvailablePoint, @NonNull TextView txtTitleFinalPaymentAmount,
      @NonNull TextView txtTitleUsagePoint, @NonNull TextView txtUsagePoint,
      @NonNull RadioGroup viewRadio) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnRadio1 = btnRadio1;
    this.btnRadio2 = btnRadio2;
    this.btnRadio3 = btnRadio3;
    this.input = input;
    this.layoutAllPoint = layoutAllPoint;
    this.layoutContainer = layoutContainer;
    this.layoutInput = layoutInput;
    this.layoutInputPoint = layoutInputPoint;
    this.layoutPoint = layoutPoint;
    this.txtAmountOfPayment = txtAmountOfPayment;
    this.txtAvailablePoint = txtAvailablePoint;
    this.txtFinalPaymentAmount = txtFinalPaymentAmount;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.txtTitleAvailablePoint = txtTitleAvailablePoint;
    this.txtTitleFinalPaymentAmount = txtTitleFinalPaymentAmount;
    this.txtTitleUsagePoint = txtTitleUsagePoint;
    this.txtUsagePoint = txtUsagePoint;
    this.viewRadio = viewRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static DialogPointAmountToConsumeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built from it.
   * attachToRoot is false there and attaching is done afterwards with addView, so the inflater
   * returns the inflated root rather than the parent. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogPointAmountToConsumeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_point_amount_to_consume_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing view throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first absent one. For example, if btn_cancel
   * exists but btn_edit does not, id holds btn_edit's id when the block exits and the error
   * message names that resource. The root must be a RelativeLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static DialogPointAmountToConsumeEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      NbButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_radio_1;
      AppCompatRadioButton btnRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio1 == null) {
        break missingId;
      }

      id = R.id.btn_radio_2;
      AppCompatRadioButton btnRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio2 == null) {
        break missingId;
      }

      id = R.id.btn_radio_3;
      AppCompatRadioButton btnRadio3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio3 == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout_all_point;
      RelativeLayout layoutAllPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllPoint == null) {
        break missingId;
      }

      // Taken from the root itself instead of searched for, because findChildViewById looks only
      // among the root's descendants. If the root is not a RelativeLayout, the cast throws
      // ClassCastException, and this happens only after the first seven lookups have passed.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = R.id.layout_input;
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_input_point;
      LinearLayoutCompat layoutInputPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputPoint == null) {
        break missingId;
      }

      id = R.id.layout_point;
      RelativeLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.txt_amount_of_payment;
      TextView txtAmountOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountOfPayment == null) {
        break missingId;
      }

      id = R.id.txt_available_point;
      TextView txtAvailablePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailablePoint == null) {
        break missingId;
      }

      id = R.id.txt_final_payment_amount;
      TextView txtFinalPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPaymentAmount == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_available_point;
      TextView txtTitleAvailablePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAvailablePoint == null) {
        break missingId;
      }

      id = R.id.txt_title_final_payment_amount;
      TextView txtTitleFinalPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFinalPaymentAmount == null) {
        break missingId;
      }

      id = R.id.txt_title_usage_point;
      TextView txtTitleUsagePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUsagePoint == null) {
        break missingId;
      }

      id = R.id.txt_usage_point;
      TextView txtUsagePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtUsagePoint == null) {
        break missingId;
      }

      id = R.id.view_radio;
      RadioGroup viewRadio = ViewBindings.findChildViewById(rootView, id);
      if (viewRadio == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field.
      return new DialogPointAmountToConsumeEditBinding((RelativeLayout) rootView, btnCancel, btnEdit,
          btnRadio1, btnRadio2, btnRadio3, input, layoutAllPoint, layoutContainer, layoutInput,
          layoutInputPoint, layoutPoint, txtAmountOfPayment, txtAvailablePoint,
          txtFinalPaymentAmount, txtMessage, txtTitle, txtTitleAvailablePoint,
          txtTitleFinalPaymentAmount, txtTitleUsagePoint, txtUsagePoint, viewRadio);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in package:id/entry
    // form, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so a caller gets either a binding with every field set
    // or this exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
