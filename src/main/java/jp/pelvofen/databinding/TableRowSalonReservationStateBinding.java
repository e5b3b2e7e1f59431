/*
 * Binds a table row showing a reservation state, exposing six children: btnWarning, content, the
 * two warning messages and txtName as TextViews, plus layoutAwaitingPayment as a RelativeLayout.
 * inflate hands the row to bind. bind searches for the children in a fixed order, throws a
 * NullPointerException naming the first one it cannot find, and otherwise casts the root to
 * TableRow and passes all six to the private constructor.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class TableRowSalonReservationStateBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView btnWarning;

  @NonNull
  public final TextView content;

  /**
   * As a ViewGroup, changing its visibility affects every view inside it in one call.
   */
  @NonNull
  public final RelativeLayout layoutAwaitingPayment;

  @NonNull
  public final TextView textWarningMessage1;

  @NonNull
  public final TextView textWarningMessage2;

  @NonNull
  public final TextView txtName;

  /**
   * Stores the references only; bind has already checked each one for null before this runs.
   */
  private TableRowSalonReservationStateBinding(@NonNull TableRow rootView,
      @NonNull TextView btnWarning, @NonNull TextView content,
      @NonNull RelativeLayout layoutAwaitingPayment, @NonNull TextView textWarningMessage1,
      @NonNull TextView textWarningMessage2, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnWarning = btnWarning;
    this.content = content;
    this.layoutAwaitingPayment = layoutAwaitingPayment;
    this.textWarningMessage1 = textWarningMessage1;
    this.textWarningMessage2 = textWarningMessage2;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowSalonReservationStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowSalonReservationStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated row itself; a non-null parent is used only for layout params
    // until attached below.
    View root = inflater.inflate(R.layout.table_row_salon_reservation_state, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowSalonReservationStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The search order is btn_warning, content, layout_awaiting_payment, text_warning_message1,
    // text_warning_message2, txt_name. Example: if the first three are found and
    // text_warning_message1 is not, id holds that ID at the break and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.btn_warning;
      TextView btnWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnWarning == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_awaiting_payment;
      RelativeLayout layoutAwaitingPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAwaitingPayment == null) {
        break missingId;
      }

      id = R.id.text_warning_message1;
      TextView textWarningMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textWarningMessage1 == null) {
        break missingId;
      }

      id = R.id.text_warning_message2;
      TextView textWarningMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textWarningMessage2 == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // All six lookups returned a view by this point; a root that is not a TableRow throws
      // ClassCastException here.
      return new TableRowSalonReservationStateBinding((TableRow) rootView, btnWarning, content,
          layoutAwaitingPayment, textWarningMessage1, textWarningMessage2, txtName);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
