/*
 * Binds the row_salon_search_conditions_header layout: a RelativeLayout root with two
 * LinearLayoutCompat groups, viewArea and viewDate, and five AppCompatTextViews, including
 * txtClearArea. Callers get an instance from inflate, which inflates and optionally attaches the
 * root, or from bind on an existing tree. bind resolves all seven children before constructing
 * anything, so every public field of a returned instance is non-null and fixed for its lifetime.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonSearchConditionsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView txtArea;

  @NonNull
  public final AppCompatTextView txtAreaConditions;

  @NonNull
  public final AppCompatTextView txtClearArea;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtDateConditions;

  @NonNull
  public final LinearLayoutCompat viewArea;

  @NonNull
  public final LinearLayoutCompat viewDate;

  private RowSalonSearchConditionsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView txtArea, @NonNull AppCompatTextView txtAreaConditions,
      @NonNull AppCompatTextView txtClearArea, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtDateConditions, @NonNull LinearLayoutCompat viewArea,
      @NonNull LinearLayoutCompat viewDate) {
    this.rootView = rootView;
    this.txtArea = txtArea;
    this.txtAreaConditions = txtAreaConditions;
    this.txtClearArea = txtClearArea;
    this.txtDate = txtDate;
    this.txtDateConditions = txtDateConditions;
    this.viewArea = viewArea;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchConditionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchConditionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_search_conditions_header, parent, false);
    // attachToParent only controls this addView. Layout params come from parent whenever it is
    // non-null, even when attachToParent is false, because parent is still passed to inflate
    // above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchConditionsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order txt_area, txt_area_conditions, txt_clear_area, txt_date,
      // txt_date_conditions, view_area, view_date. If both txt_date and view_area were absent, the
      // break at txt_date fires first and only txt_date is named in the exception.
      id = R.id.txt_area;
      AppCompatTextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_area_conditions;
      AppCompatTextView txtAreaConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtAreaConditions == null) {
        break missingId;
      }

      id = R.id.txt_clear_area;
      AppCompatTextView txtClearArea = ViewBindings.findChildViewById(rootView, id);
      if (txtClearArea == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_date_conditions;
      AppCompatTextView txtDateConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtDateConditions == null) {
        break missingId;
      }

      id = R.id.view_area;
      LinearLayoutCompat viewArea = ViewBindings.findChildViewById(rootView, id);
      if (viewArea == null) {
        break missingId;
      }

      id = R.id.view_date;
      LinearLayoutCompat viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      // All seven references are known to be non-null here. The constructor just stores them, so
      // no further checks happen after construction.
      return new RowSalonSearchConditionsHeaderBinding((RelativeLayout) rootView, txtArea,
          txtAreaConditions, txtClearArea, txtDate, txtDateConditions, viewArea, viewDate);
    }
    // Turns the saved numeric id into its resource name for the message, so the failure names the
    // layout entry, for example ending in id/view_date, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
