/*
 * Binds the row_contact_kind layout: a RelativeLayout root with a RadioGroup and two
 * AppCompatRadioButton choices, btn_other and btn_reservation. bind resolves the buttons and the
 * group independently by id, so the binding holds each of them directly rather than reaching the
 * buttons through the group.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowContactKindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton btnOther;

  @NonNull
  public final AppCompatRadioButton btnReservation;

  @NonNull
  public final RadioGroup radioGroup;

  private RowContactKindBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton btnOther, @NonNull AppCompatRadioButton btnReservation,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.btnOther = btnOther;
    this.btnReservation = btnReservation;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactKindBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.row_contact_kind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactKindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The buttons are looked up before the group; if btn_reservation is missing, id is
    // R.id.btn_reservation at the break and radio_group is never searched.
    missingId: {
      id = R.id.btn_other;
      AppCompatRadioButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      AppCompatRadioButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Every reference passed here came from a non-null lookup, and the root is cast to
      // RelativeLayout, which throws if it is another type.
      return new RowContactKindBinding((RelativeLayout) rootView, btnOther, btnReservation,
          radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
