/*
 * Wraps the row_awaiting_payment layout in an object holding typed references to its root
 * RelativeLayout and eleven named child views, one of them an included layout exposed through its
 * own binding. Callers either inflate the layout with one of the two inflate overloads or pass an
 * already inflated view to bind. Both paths end in bind, which looks up every required child and
 * then either builds the binding or throws. The references are final once set, so a binding stays
 * tied to the one view tree it was made from.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowAwaitingPaymentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers reach the top view through the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnLink;

  /**
   * Holds a binding object for the included layout rather than a plain View, so its children are
   * reached through the fields of that binding.
   */
  @NonNull
  public final HolderSimpleSalonBinding includeHolderSimpleSalon;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final RelativeLayout layoutSalon;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMenu;

  @NonNull
  public final TextView textPractitioner;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTotalAmount;

  @NonNull
  public final TextView textTotalHours;

  @NonNull
  public final TextView txtErrorMessage;

  private RowAwaitingPaymentBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnLink,
      @NonNull HolderSimpleSalonBinding includeHolderSimpleSalon,
      @NonNull TextView labelStatus, @NonNull RelativeLayout layoutSalon,
      @NonNull TextView textDate, @NonNull TextView textMenu, @NonNull TextView textPractitioner,
      @NonNull TextView textTime, @NonNull TextView textTotalAmount,
      @NonNull TextView textTotalHours, @NonNull TextView txtErrorMessage) {
    this.rootView = rootView;
    this.btnLink = btnLink;
    this.includeHolderSimpleSalon = includeHolderSimpleSalon;
    this.labelStatus = labelStatus;
    this.layoutSalon = layoutSalon;
    this.textDate = textDate;
    this.textMenu = textMenu;
    this.textPractitioner = textPractitioner;
    this.textTime = textTime;
    this.textTotalAmount = textTotalAmount;
    this.textTotalHours = textTotalHours;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAwaitingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated without any container's
    // layout params; the three-argument form is the one that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAwaitingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater take layout params from
    // parent without adding the view. Adding is then done by hand, so bind receives the row's own
    // root rather than the parent. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.row_awaiting_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAwaitingPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path after it. id is
    // assigned before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    missingId: {
      id = R.id.btn_link;
      NbButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.include_holder_simple_salon;
      View includeHolderSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderSimpleSalon == null) {
        break missingId;
      }
      // The included view is first found as a plain View, then wrapped by
      // HolderSimpleSalonBinding.bind so the constructor receives a binding and not a raw view.
      HolderSimpleSalonBinding binding_includeHolderSimpleSalon = HolderSimpleSalonBinding.bind(includeHolderSimpleSalon);

      id = R.id.label_status;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_menu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      id = R.id.text_practitioner;
      TextView textPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (textPractitioner == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_total_amount;
      TextView textTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = R.id.text_total_hours;
      TextView textTotalHours = ViewBindings.findChildViewById(rootView, id);
      if (textTotalHours == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The cast requires the row's root to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new RowAwaitingPaymentBinding((RelativeLayout) rootView, btnLink,
          binding_includeHolderSimpleSalon, labelStatus, layoutSalon, textDate, textMenu,
          textPractitioner, textTime, textTotalAmount, textTotalHours, txtErrorMessage);
    }
    // Lookups run in field order and stop at the first miss, so only one missing view is reported.
    // For example, if btn_link exists but include_holder_simple_salon does not, id still holds the
    // include's ID and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
