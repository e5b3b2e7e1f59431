/*
 * Wraps the row_profile_detail_header layout so callers reach its fifteen named child views
 * through typed final fields instead of repeated id lookups. Both inflate methods end in bind, and
 * callers can also pass an already inflated view to bind directly. bind looks up every child in a
 * fixed order and builds the object only once all of them are found, so a constructed binding
 * never holds a missing view. The root must be a RelativeLayout, because bind casts it to that
 * type before the constructor runs.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.user.UserFollowButton;

public final class RowProfileDetailHeaderBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, while the child views are public fields
   * read directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnEdit;

  @NonNull
  public final UserFollowButton btnFollow;

  @NonNull
  public final NBImageDraweeView imgIcon;

  @NonNull
  public final LinearLayout layoutDesignCount;

  @NonNull
  public final RelativeLayout layoutFollow;

  @NonNull
  public final LinearLayout layoutFollowCount;

  @NonNull
  public final LinearLayout layoutFollowerCount;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView textDesign;

  @NonNull
  public final TextView textFollow;

  @NonNull
  public final TextView textFollower;

  @NonNull
  public final TextView txtDesignCount;

  @NonNull
  public final TextView txtFollowCount;

  @NonNull
  public final TextView txtFollowState;

  @NonNull
  public final TextView txtFollowerCount;

  /**
   * Private, so bind is the only way to create an instance, and every field therefore holds a view
   * already checked for null.
   */
  private RowProfileDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnEdit, @NonNull UserFollowButton btnFollow,
      @NonNull NBImageDraweeView imgIcon, @NonNull LinearLayout layoutDesignCount,
      @NonNull RelativeLayout layoutFollow, @NonNull LinearLayout layoutFollowCount,
      @NonNull LinearLayout layoutFollowerCount, @NonNull LinearLayout layoutTop,
      @NonNull TextView textDesign, @NonNull TextView textFollow, @NonNull TextView textFollower,
      @NonNull TextView txtDesignCount, @NonNull TextView txtFollowCount,
      @NonNull TextView txtFollowState, @NonNull TextView txtFollowerCount) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnFollow = btnFollow;
    this.imgIcon = imgIcon;
    this.layoutDesignCount = layoutDesignCount;
    this.layoutFollow = layoutFollow;
    this.layoutFollowCount = layoutFollowCount;
    this.layoutFollowerCount = layoutFollowerCount;
    this.layoutTop = layoutTop;
    this.textDesign = textDesign;
    this.textFollow = textFollow;
    this.textFollower = textFollower;
    this.txtDesignCount = txtDesignCount;
    this.txtFollowCount = txtFollowCount;
    this.txtFollowState = txtFollowState;
    this.txtFollowerCount = txtFollowerCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a parent and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.row_profile_detail_header, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup leaves the block it still names the
    // view that was missing.
    int id;
    // Lookups run in declaration order and stop at the first missing view, so only one id is
    // reported even if several are absent; with btn_edit and btn_follow present but img_icon
    // absent, the block is left at the third check and the message names img_icon.
    missingId: {
      id = R.id.btn_edit;
      NbButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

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

      id = R.id.layout_design_count;
      LinearLayout layoutDesignCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesignCount == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      RelativeLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.layout_follow_count;
      LinearLayout layoutFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollowCount == null) {
        break missingId;
      }

      id = R.id.layout_follower_count;
      LinearLayout layoutFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollowerCount == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.text_design;
      TextView textDesign = ViewBindings.findChildViewById(rootView, id);
      if (textDesign == null) {
        break missingId;
      }

      id = R.id.text_follow;
      TextView textFollow = ViewBindings.findChildViewById(rootView, id);
      if (textFollow == null) {
        break missingId;
      }

      id = R.id.text_follower;
      TextView textFollower = ViewBindings.findChildViewById(rootView, id);
      if (textFollower == null) {
        break missingId;
      }

      id = R.id.txt_design_count;
      TextView txtDesignCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDesignCount == null) {
        break missingId;
      }

      id = R.id.txt_follow_count;
      TextView txtFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowCount == null) {
        break missingId;
      }

      id = R.id.txt_follow_state;
      TextView txtFollowState = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowState == null) {
        break missingId;
      }

      id = R.id.txt_follower_count;
      TextView txtFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowerCount == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new RowProfileDetailHeaderBinding((RelativeLayout) rootView, btnEdit, btnFollow,
          imgIcon, layoutDesignCount, layoutFollow, layoutFollowCount, layoutFollowerCount,
          layoutTop, textDesign, textFollow, textFollower, txtDesignCount, txtFollowCount,
          txtFollowState, txtFollowerCount);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/img_icon, so
    // the exception names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
