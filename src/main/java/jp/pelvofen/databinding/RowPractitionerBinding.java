/*
 * Binds the row_practitioner layout, a RelativeLayout row holding a NbButton, a NBImageDraweeView
 * and two TextViews, to public final fields. inflate builds and optionally attaches the tree, then
 * delegates to bind. bind looks up each child by ID under the root and fails fast on the first one
 * absent. The holder is immutable once built, so binding another root requires a new call to bind.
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

public final class RowPractitionerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnChoose;

  @NonNull
  public final NBImageDraweeView iconUser;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtProfile;

  private RowPractitionerBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnChoose,
      @NonNull NBImageDraweeView iconUser, @NonNull TextView txtName,
      @NonNull TextView txtProfile) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.iconUser = iconUser;
    this.txtName = txtName;
    this.txtProfile = txtProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment happens afterwards through
    // addView and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_practitioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order: btn_choose, icon_user, txt_name, txt_profile. If both btn_choose
    // and txt_name are absent, only btn_choose is reported, because the block is left at the first
    // null.
    missingId: {
      id = R.id.btn_choose;
      NbButton btnChoose = (NbButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.icon_user;
      NBImageDraweeView iconUser = (NBImageDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_profile;
      TextView txtProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProfile == null) {
        break missingId;
      }

      return new RowPractitionerBinding((RelativeLayout) rootView, btnChoose, iconUser, txtName,
          txtProfile);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the message, so
    // the exception text reads as the ID in the layout instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
