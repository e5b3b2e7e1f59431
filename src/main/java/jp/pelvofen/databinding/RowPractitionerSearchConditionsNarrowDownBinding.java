/*
 * Binds the row_practitioner_search_conditions_narrow_down layout: a RelativeLayout root
 * containing a SwitchMaterial, two AppCompatTextViews and an inner RelativeLayout named viewFrame.
 * inflate builds and optionally attaches the tree. bind resolves the four children by ID in field
 * order, then either returns the immutable holder or throws naming the first absent child.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jp.pelvofen.R;

public final class RowPractitionerSearchConditionsNarrowDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial switchReservable;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtReservableTitle;

  /**
   * A second RelativeLayout found by its own ID under the root. It is therefore a different view
   * from getRoot, even though both have the same type.
   */
  @NonNull
  public final RelativeLayout viewFrame;

  private RowPractitionerSearchConditionsNarrowDownBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial switchReservable, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtReservableTitle, @NonNull RelativeLayout viewFrame) {
    this.rootView = rootView;
    this.switchReservable = switchReservable;
    this.txtName = txtName;
    this.txtReservableTitle = txtReservableTitle;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerSearchConditionsNarrowDownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerSearchConditionsNarrowDownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment waits for addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_practitioner_search_conditions_narrow_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerSearchConditionsNarrowDownBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // switch_reservable is tried first. For example, with it present and txt_reservable_title
    // absent, id holds txt_reservable_title at the break, and that is the ID reported.
    missingId: {
      id = R.id.switch_reservable;
      // Casting to SwitchMaterial means a switch declared with another widget class under this ID
      // throws ClassCastException here.
      SwitchMaterial switchReservable = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchReservable == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_reservable_title;
      AppCompatTextView txtReservableTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtReservableTitle == null) {
        break missingId;
      }

      id = R.id.view_frame;
      RelativeLayout viewFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // On success, the outer root, not viewFrame, is cast and stored as rootView.
      return new RowPractitionerSearchConditionsNarrowDownBinding((RelativeLayout) rootView,
          switchReservable, txtName, txtReservableTitle, viewFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
