/*
 * Binds the row_design_detail_v2_user layout to typed fields: a UserFollowButton, an
 * NBImageDraweeView and a TextView under a RelativeLayout root. The inflate overloads create the
 * tree and call bind. bind resolves btn_follow, img_icon and txt_name in that order and throws on
 * the first that is absent.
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

public final class RowDesignDetailV2UserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID btn_follow must be a UserFollowButton, or bind's typed assignment fails.
   */
  @NonNull
  public final UserFollowButton btnFollow;

  @NonNull
  public final NBImageDraweeView imgIcon;

  @NonNull
  public final TextView txtName;

  private RowDesignDetailV2UserBinding(@NonNull RelativeLayout rootView,
      @NonNull UserFollowButton btnFollow, @NonNull NBImageDraweeView imgIcon,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.imgIcon = imgIcon;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2UserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2UserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.row_design_detail_v2_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2UserBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.btn_follow;
      UserFollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.img_icon;
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // All three lookups succeeded by this point. The root must be a RelativeLayout for the cast.
      return new RowDesignDetailV2UserBinding((RelativeLayout) rootView, btnFollow, imgIcon,
          txtName);
    }
    // Example: if img_icon is absent, id equals R.id.img_icon, and the message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
