/*
 * Binds the row_simple_salon layout: a RelativeLayout root holding an image view (img_salon), a
 * text view (txt_salon_name) and a StationView (txt_station). Both inflate overloads inflate the
 * row detached and pass it to bind. bind resolves the three IDs in that order. If any one is
 * missing, it throws a NullPointerException naming it. The holder's fields are final, so each
 * instance stays tied to the row it was bound from.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowSimpleSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final TextView txtSalonName;

  /**
   * Despite the txt prefix, this field holds a StationView, the type bind requires for the view
   * under txt_station.
   */
  @NonNull
  public final StationView txtStation;

  private RowSimpleSalonBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgSalon, @NonNull TextView txtSalonName,
      @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.imgSalon = imgSalon;
    this.txtSalonName = txtSalonName;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row, not the parent. The parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.row_simple_salon, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleSalonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      TextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      // The view under txt_station must be a StationView. A plain TextView with this ID would fail
      // the assignment with a ClassCastException.
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws here after all three children
      // were found.
      return new RowSimpleSalonBinding((RelativeLayout) rootView, imgSalon, txtSalonName,
          txtStation);
    }
    // Because id is assigned before each lookup, it names the child that was missing when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
