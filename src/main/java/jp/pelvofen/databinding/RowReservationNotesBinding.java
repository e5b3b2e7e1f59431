/*
 * Binds the row_reservation_notes layout: a RelativeLayout root holding an AppCompatCheckBox, the
 * TextView txtErrorMessage and the LinearLayout viewCheck. bind looks up checkbox,
 * txt_error_message and view_check in that order and wraps them only when all are found. Otherwise
 * it throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReservationNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final LinearLayout viewCheck;

  private RowReservationNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView txtErrorMessage,
      @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtErrorMessage = txtErrorMessage;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned root is detached, and the caller must place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_reservation_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      // findChildViewById searches under rootView rather than the root itself. A view with this ID
      // that is not an AppCompatCheckBox fails the assignment with ClassCastException instead of
      // returning null.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      return new RowReservationNotesBinding((RelativeLayout) rootView, checkbox, txtErrorMessage,
          viewCheck);
    }
    // getResourceName converts the integer held in id into the resource's readable name, so the
    // message identifies the view. For example, the message ends in id/view_check when only that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
