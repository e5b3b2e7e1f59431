/*
 * Binds the row_user layout to an object holding its RelativeLayout root, a UserFollowButton, an
 * NBImageDraweeView and two text views. The inflate overloads inflate the layout, optionally add
 * it to a parent, and pass it to bind. bind resolves the four children in the order follow button,
 * image, follower text, name text. On the first one that is missing it throws a
 * NullPointerException naming that id instead of returning an object with a null field.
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
import jp.pelvofen.app.view.user.UserFollowButton;

public final class RowUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserFollowButton btnFollow;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final TextView txtFollower;

  @NonNull
  public final TextView txtName;

  private RowUserBinding(@NonNull RelativeLayout rootView, @NonNull UserFollowButton btnFollow,
      @NonNull NBImageDraweeView imgUser, @NonNull TextView txtFollower, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.imgUser = imgUser;
    this.txtFollower = txtFollower;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps inflate returning the row rather than the parent. The
    // parent, if given, still supplies layout params. Attaching happens through addView only when
    // the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces one throw per lookup: any null result breaks to the shared error
    // path with id still set. If btn_follow and img_user exist but txt_follower does not, the
    // message names txt_follower and txt_name is never searched.
    missingId: {
      id = R.id.btn_follow;
      UserFollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.txt_follower;
      TextView txtFollower = ViewBindings.findChildViewById(rootView, id);
      if (txtFollower == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new RowUserBinding((RelativeLayout) rootView, btnFollow, imgUser, txtFollower, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
