/*
 * Binds the row_job layout: a RelativeLayout root with a divider view, an NBImageDraweeView and
 * three TextViews for catchphrase, duty station and name. Both inflate overloads end in bind,
 * which looks up the five children by id in declaration order. An instance exists only when all
 * five are found, so callers can use every field without null checks.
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

public final class RowJobBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final NBImageDraweeView image;

  @NonNull
  public final TextView textCatchphrase;

  @NonNull
  public final TextView textDutyStation;

  @NonNull
  public final TextView textName;

  private RowJobBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull NBImageDraweeView image, @NonNull TextView textCatchphrase,
      @NonNull TextView textDutyStation, @NonNull TextView textName) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.textCatchphrase = textCatchphrase;
    this.textDutyStation = textDutyStation;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent while attaching is deferred to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowJobBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each id is stored before its lookup, so the error names exactly the first null. Example:
    // with divider and image present but text_catchphrase absent, R.id.text_catchphrase is
    // reported and the last two lookups are skipped.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      NBImageDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_catchphrase;
      TextView textCatchphrase = ViewBindings.findChildViewById(rootView, id);
      if (textCatchphrase == null) {
        break missingId;
      }

      id = R.id.text_duty_station;
      TextView textDutyStation = ViewBindings.findChildViewById(rootView, id);
      if (textDutyStation == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new RowJobBinding((RelativeLayout) rootView, divider, image, textCatchphrase,
          textDutyStation, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
