/*
 * Binds the row_design_album_owner layout, whose root is a LinearLayout, to typed references for
 * three children plus the root itself as layoutUser. inflate creates the tree and calls bind. bind
 * resolves btn_follow, icon_user and txt_user_name in that order and stops with a
 * NullPointerException naming the first missing id. Every field is final and set once in the
 * private constructor.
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

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.user.UserFollowButton;

public final class RowDesignAlbumOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserFollowButton btnFollow;

  @NonNull
  public final NBImageDraweeView iconUser;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView txtUserName;

  private RowDesignAlbumOwnerBinding(@NonNull LinearLayout rootView,
      @NonNull UserFollowButton btnFollow, @NonNull NBImageDraweeView iconUser,
      @NonNull LinearLayout layoutUser, @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.iconUser = iconUser;
    this.layoutUser = layoutUser;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the parent can still provide layout params. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_design_album_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumOwnerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.btn_follow;
      UserFollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon_user;
      NBImageDraweeView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      // layoutUser is the root view itself, taken by cast instead of lookup, so it needs no null
      // check. rootView and layoutUser refer to the same LinearLayout.
      LinearLayout layoutUser = (LinearLayout) rootView;

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      return new RowDesignAlbumOwnerBinding((LinearLayout) rootView, btnFollow, iconUser, layoutUser,
          txtUserName);
    }
    // Example: btn_follow and icon_user resolve but txt_user_name does not. Then id is
    // R.id.txt_user_name, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
