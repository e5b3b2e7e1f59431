/*
 * Binds the row_upload_sns layout, a RelativeLayout root, to an object holding an ImageView, a
 * SwitchCompat and a TextView. Both inflate overloads build the tree and pass its root to bind,
 * which finds the three children by ID in order and calls the private constructor only when all
 * are present. The first missing ID is reported in a NullPointerException, so a returned binding
 * has no null fields.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowUploadSnsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSns;

  @NonNull
  public final SwitchCompat switchSns;

  @NonNull
  public final TextView txtSns;

  private RowUploadSnsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSns,
      @NonNull SwitchCompat switchSns, @NonNull TextView txtSns) {
    this.rootView = rootView;
    this.imgSns = imgSns;
    this.switchSns = switchSns;
    this.txtSns = txtSns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadSnsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is not attached and its root layout_* attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root while a given parent still supplies
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_upload_sns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadSnsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it at the first ID not found.
    missingId: {
      id = R.id.img_sns;
      ImageView imgSns = ViewBindings.findChildViewById(rootView, id);
      if (imgSns == null) {
        break missingId;
      }

      id = R.id.switch_sns;
      // SwitchCompat is the AppCompat switch widget; the lookup fails only if no descendant has
      // this ID.
      SwitchCompat switchSns = ViewBindings.findChildViewById(rootView, id);
      if (switchSns == null) {
        break missingId;
      }

      id = R.id.txt_sns;
      TextView txtSns = ViewBindings.findChildViewById(rootView, id);
      if (txtSns == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast assumes a RelativeLayout root.
      return new RowUploadSnsBinding((RelativeLayout) rootView, imgSns, switchSns, txtSns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If img_sns is found but switch_sns is not, id is R.id.switch_sns, txt_sns is never checked,
    // and the message names switch_sns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
