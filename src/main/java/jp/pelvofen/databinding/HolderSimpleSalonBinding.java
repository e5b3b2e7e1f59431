/*
 * Wraps the holder_simple_salon layout so callers get its reservation button, thumbnail, name text
 * and station view as typed final fields instead of repeated lookups. Both inflate overloads
 * inflate the layout without attaching it and pass the root to bind. bind finds each required
 * child by ID and throws if one is absent. getRoot then returns that same RelativeLayout root.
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
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.salon.StationView;

public final class HolderSimpleSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnReservation;

  @NonNull
  public final NBImageDraweeView imgThumbnail;

  @NonNull
  public final TextView txtName;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout viewSmallSalon;

  @NonNull
  public final StationView viewStation;

  private HolderSimpleSalonBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnReservation, @NonNull NBImageDraweeView imgThumbnail,
      @NonNull TextView txtName, @NonNull RelativeLayout viewSmallSalon,
      @NonNull StationView viewStation) {
    this.rootView = rootView;
    this.btnReservation = btnReservation;
    this.imgThumbnail = imgThumbnail;
    this.txtName = txtName;
    this.viewSmallSalon = viewSmallSalon;
    this.viewStation = viewStation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleSalonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSimpleSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than the parent, which
    // bind needs; the parent still supplies LayoutParams, and adding to it happens separately
    // below.
    View root = inflater.inflate(R.layout.holder_simple_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSimpleSalonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID being searched, so
    // the error path knows which view is missing; lookups run in a fixed order and only the first
    // absent one is reported.
    missingId: {
      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.img_thumbnail;
      NBImageDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // No lookup is needed because the root carries this view; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout viewSmallSalon = (RelativeLayout) rootView;

      id = R.id.view_station;
      StationView viewStation = ViewBindings.findChildViewById(rootView, id);
      if (viewStation == null) {
        break missingId;
      }

      return new HolderSimpleSalonBinding((RelativeLayout) rootView, btnReservation,
          imgThumbnail, txtName, viewSmallSalon, viewStation);
    }
    // Turns the numeric ID into its resource name, so a missing txt_name is reported by that name
    // rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
