/*
 * Binds the row_practitioner_detail_location layout: an AppCompatButton, two AppCompatTextViews, a
 * StationView and a Google Maps MapView under a RelativeLayout root. inflate creates and
 * optionally attaches the tree, then calls bind. bind looks up each child by ID, stops at the
 * first absent one and reports it, and otherwise returns an immutable holder with the widgets as
 * public final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.StationView;

public final class RowPractitionerDetailLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGooglemap;

  @NonNull
  public final AppCompatTextView txtAddress;

  @NonNull
  public final AppCompatTextView txtBudget;

  @NonNull
  public final StationView txtStation;

  /**
   * This field only holds the MapView; binding does not start it. The MapView's lifecycle calls,
   * such as onCreate and onResume, still have to be forwarded by whoever owns this binding for the
   * map to render.
   */
  @NonNull
  public final MapView viewMap;

  private RowPractitionerDetailLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGooglemap, @NonNull AppCompatTextView txtAddress,
      @NonNull AppCompatTextView txtBudget, @NonNull StationView txtStation,
      @NonNull MapView viewMap) {
    this.rootView = rootView;
    this.btnGooglemap = btnGooglemap;
    this.txtAddress = txtAddress;
    this.txtBudget = txtBudget;
    this.txtStation = txtStation;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerDetailLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerDetailLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The optional addView below needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.row_practitioner_detail_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerDetailLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The order of lookups decides which ID is reported. For example, with txt_address and
    // view_map both absent, btn_googlemap passes, the block ends at the next null, and the message
    // names txt_address.
    missingId: {
      id = R.id.btn_googlemap;
      AppCompatButton btnGooglemap = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGooglemap == null) {
        break missingId;
      }

      id = R.id.txt_address;
      AppCompatTextView txtAddress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_budget;
      AppCompatTextView txtBudget = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBudget == null) {
        break missingId;
      }

      id = R.id.txt_station;
      // The cast assumes the txt_station entry is a StationView. A plain TextView with that ID
      // would throw ClassCastException here instead of reaching the missing-view exception.
      StationView txtStation = (StationView) ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.view_map;
      MapView viewMap = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      return new RowPractitionerDetailLocationBinding((RelativeLayout) rootView, btnGooglemap,
          txtAddress, txtBudget, txtStation, viewMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
