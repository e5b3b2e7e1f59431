/*
 * Wraps row_menus_other_config in a binding that exposes its RelativeLayout root, an NbButton,
 * three TextViews and a LinearLayoutCompat. The two inflate overloads create the tree from that
 * layout and pass its root to bind. bind resolves the five children by id in field order, and the
 * first one not found ends the search with a NullPointerException that names it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowMenusOtherConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnClearCache;

  /**
   * Typed as TextView, so any TextView or subclass with this id passes the lookup.
   */
  @NonNull
  public final TextView btnExternalTransmissionInformation;

  @NonNull
  public final TextView btnTerms;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final LinearLayoutCompat viewCenter;

  private RowMenusOtherConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnClearCache, @NonNull TextView btnExternalTransmissionInformation,
      @NonNull TextView btnTerms, @NonNull TextView txtAppVersion,
      @NonNull LinearLayoutCompat viewCenter) {
    this.rootView = rootView;
    this.btnClearCache = btnClearCache;
    this.btnExternalTransmissionInformation = btnExternalTransmissionInformation;
    this.btnTerms = btnTerms;
    this.txtAppVersion = txtAppVersion;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenusOtherConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenusOtherConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards means the binding always wraps
    // the inflated row. With true, the inflater would return parent instead, and bind would
    // receive that.
    View root = inflater.inflate(R.layout.row_menus_other_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenusOtherConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so it always names the search in progress. If
    // txt_app_version is absent, the exception reports it and view_center is never searched.
    missingId: {
      id = R.id.btn_clear_cache;
      NbButton btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_external_transmission_information;
      TextView btnExternalTransmissionInformation = ViewBindings.findChildViewById(rootView, id);
      if (btnExternalTransmissionInformation == null) {
        break missingId;
      }

      id = R.id.btn_terms;
      TextView btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.view_center;
      LinearLayoutCompat viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only after all five children are resolved; the root is used as cast, with no id
      // lookup of its own.
      return new RowMenusOtherConfigBinding((RelativeLayout) rootView, btnClearCache,
          btnExternalTransmissionInformation, btnTerms, txtAppVersion, viewCenter);
    }
    // getResourceName converts the numeric id to its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
