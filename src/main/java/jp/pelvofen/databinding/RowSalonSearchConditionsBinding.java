/*
 * Binds row_salon_search_conditions, a RelativeLayout row with area and date titles and values, an
 * edit-conditions text, a clear image and a search button. inflate creates the view and passes it
 * to bind, which resolves all eight children in a fixed order and stops at the first one missing.
 * The resulting fields are final and stay tied to that one inflated view, so a new binding is
 * needed for each inflated row.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSalonSearchConditionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnEditConditions;

  @NonNull
  public final NbButton btnSearch;

  @NonNull
  public final RelativeLayout layoutDate;

  @NonNull
  public final TextView titleArea;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView txtArea;

  @NonNull
  public final TextView txtDate;

  private RowSalonSearchConditionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClear, @NonNull TextView btnEditConditions,
      @NonNull NbButton btnSearch, @NonNull RelativeLayout layoutDate, @NonNull TextView titleArea,
      @NonNull TextView titleDate, @NonNull TextView txtArea, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnEditConditions = btnEditConditions;
    this.btnSearch = btnSearch;
    this.layoutDate = layoutDate;
    this.titleArea = titleArea;
    this.titleDate = titleDate;
    this.txtArea = txtArea;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row has no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the row root, not the parent, is returned to bind; attachToParent true
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_search_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchConditionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing id; a row whose layout lacks
    // txt_date passes the first seven checks and exits with id equal to R.id.txt_date.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_edit_conditions;
      TextView btnEditConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnEditConditions == null) {
        break missingId;
      }

      id = R.id.btn_search;
      NbButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.layout_date;
      RelativeLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.title_area;
      TextView titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.title_date;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      id = R.id.txt_area;
      TextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, which happens when bind is
      // given a child instead of the row root.
      return new RowSalonSearchConditionsBinding((RelativeLayout) rootView, btnClear,
          btnEditConditions, btnSearch, layoutDate, titleArea, titleDate, txtArea, txtDate);
    }
    // The resource name of the stored id makes the exception point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
