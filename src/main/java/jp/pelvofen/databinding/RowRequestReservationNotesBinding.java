/*
 * Wraps the reservation notes row: a RelativeLayout root with an AppCompatCheckBox, a
 * LinearLayout, and two text views for a title and an error message. Both inflate overloads funnel
 * into bind, which resolves the four children in the order checkbox, txt_error_message, txt_title,
 * view_check and throws a NullPointerException naming the first ID not found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowRequestReservationNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final LinearLayout viewCheck;

  private RowRequestReservationNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView txtErrorMessage,
      @NonNull AppCompatTextView txtTitle, @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtErrorMessage = txtErrorMessage;
    this.txtTitle = txtTitle;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRequestReservationNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRequestReservationNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lends layout parameters, and addView below
    // attaches when asked, needing parent to be non-null in that case.
    View root = inflater.inflate(R.layout.row_request_reservation_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRequestReservationNotesBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // id is set before every lookup, so it always names the view that failed; for example, with
    // the checkbox present and txt_title missing, the error message reports txt_title rather than
    // view_check, which is never checked.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      return new RowRequestReservationNotesBinding((RelativeLayout) rootView, checkbox,
          txtErrorMessage, txtTitle, viewCheck);
    }
    // Converts the numeric ID into a resource name so the exception identifies the missing view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
