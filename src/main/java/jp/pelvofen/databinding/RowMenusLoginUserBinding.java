/*
 * Wraps row_menus_login_user in a binding over its RelativeLayout root and six children: four
 * AppCompatTextViews, an NBImageDraweeView and a LinearLayoutCompat. inflate creates the tree,
 * then bind looks the children up in declaration order. It stops at the first absent one and
 * throws an exception that names it.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowMenusLoginUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnEdit;

  @NonNull
  public final AppCompatTextView btnProfile;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtUserId;

  @NonNull
  public final LinearLayoutCompat viewTop;

  private RowMenusLoginUserBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnEdit, @NonNull AppCompatTextView btnProfile,
      @NonNull NBImageDraweeView imgUser, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtUserId, @NonNull LinearLayoutCompat viewTop) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnProfile = btnProfile;
    this.imgUser = imgUser;
    this.txtName = txtName;
    this.txtUserId = txtUserId;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenusLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenusLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params during inflation. Attaching happens on the
    // next lines, and bind still receives this same row view.
    View root = inflater.inflate(R.layout.row_menus_login_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenusLoginUserBinding bind(@NonNull View rootView) {
    int id;
    // The six checks run in a fixed order: btn_edit, btn_profile, img_user, txt_name, txt_user_id,
    // view_top. id is reassigned before each one. So if btn_edit and btn_profile are present but
    // img_user is gone, the exception names img_user and the last three are never searched.
    missingId: {
      id = R.id.btn_edit;
      AppCompatTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      AppCompatTextView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_user_id;
      AppCompatTextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.view_top;
      LinearLayoutCompat viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // All six children were found. The root is cast without a lookup, so a layout whose root is
      // not a RelativeLayout fails here with ClassCastException.
      return new RowMenusLoginUserBinding((RelativeLayout) rootView, btnEdit, btnProfile, imgUser,
          txtName, txtUserId, viewTop);
    }
    // Builds the message from the resource name of the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
