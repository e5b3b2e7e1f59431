/*
 * Binds the row_design_detail_v2_user_footer layout to a UserFollowButton, an NBImageDraweeView
 * and a TextView under a RelativeLayout root. It uses the same btn_follow and txt_name IDs as
 * RowDesignDetailV2UserBinding but looks up img_user for the image. inflate builds the tree and
 * bind resolves the three views in order, throwing on the first that is absent.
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

public final class RowDesignDetailV2UserFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserFollowButton btnFollow;

  /**
   * The view with ID img_user must be an NBImageDraweeView for bind's assignment to succeed.
   */
  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final TextView txtName;

  private RowDesignDetailV2UserFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull UserFollowButton btnFollow, @NonNull NBImageDraweeView imgUser,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.imgUser = imgUser;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2UserFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2UserFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.row_design_detail_v2_user_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2UserFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the missing view.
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

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignDetailV2UserFooterBinding((RelativeLayout) rootView, btnFollow, imgUser,
          txtName);
    }
    // Example: with txt_name absent, id holds R.id.txt_name, and the exception message reports its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
