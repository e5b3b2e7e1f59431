/*
 * Wraps the row_salon_detail_address layout, a LinearLayout root holding a map-button TextView, a
 * Google Maps MapView, and data and title TextViews. bind looks up the four children in that order
 * and stops at the first that is missing. It returns typed references to the children and the
 * root.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import jp.pelvofen.R;

public final class RowSalonDetailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMap;

  /**
   * bind only finds this view. The Maps library expects callers to forward lifecycle calls such as
   * onCreate to a MapView, and nothing in this class does that.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtTitle;

  private RowSalonDetailAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMap,
      @NonNull MapView map, @NonNull TextView txtData, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.map = map;
    this.txtData = txtData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and addView below performs the attachment when
    // attachToParent is true. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_detail_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailAddressBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_map;
      TextView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.map;
      // A MapView is created during inflation, before this lookup, so its construction cost is
      // paid even when a later check fails.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found. A wrong root type
      // with a child missing reports the missing child first.
      return new RowSalonDetailAddressBinding((LinearLayout) rootView, btnMap, map, txtData,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
