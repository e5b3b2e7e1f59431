/*
 * Binds the row_rank_design layout, a CardView root with a like button, a user icon, a photo, two
 * RelativeLayouts and two TextViews, plus an included layout at include_ranking_number. Both
 * inflate methods end in bind, which looks up all eight children in declaration order and stops at
 * the first missing one. The included layout is the only child not stored as found: its view goes
 * through RankingNumberBinding.bind, and the field keeps the binding that call returns.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.photo.PhotoLikeImageButton;
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowRankDesignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PhotoLikeImageButton btnLike;

  @NonNull
  public final NBImageDraweeView imgRankUserIcon;

  /**
   * Holds the nested RankingNumberBinding rather than the included view itself.
   */
  @NonNull
  public final RankingNumberBinding includeRankingNumber;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtRankUserName;

  private RowRankDesignBinding(@NonNull CardView rootView,
      @NonNull PhotoLikeImageButton btnLike, @NonNull NBImageDraweeView imgRankUserIcon,
      @NonNull RankingNumberBinding includeRankingNumber, @NonNull PhotoView ivPhoto,
      @NonNull RelativeLayout layoutContainer, @NonNull RelativeLayout layoutLike,
      @NonNull TextView txtLikeCount, @NonNull TextView txtRankUserName) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.imgRankUserIcon = imgRankUserIcon;
    this.includeRankingNumber = includeRankingNumber;
    this.ivPhoto = ivPhoto;
    this.layoutContainer = layoutContainer;
    this.layoutLike = layoutLike;
    this.txtLikeCount = txtLikeCount;
    this.txtRankUserName = txtRankUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params, and attachment is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_rank_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankDesignBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_like, img_rank_user_icon, include_ranking_number, iv_photo, layout_container,
    // layout_like, txt_like_count, txt_rank_user_name; with the first two present and
    // include_ranking_number absent, the block is left at the third check and that name is
    // reported.
    missingId: {
      id = R.id.btn_like;
      // Assigned as a PhotoLikeImageButton, so the view with this id must be of that type or a
      // ClassCastException is thrown here.
      PhotoLikeImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.img_rank_user_icon;
      NBImageDraweeView imgRankUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRankUserIcon == null) {
        break missingId;
      }

      id = R.id.include_ranking_number;
      // Kept as a plain View because it is handed to RankingNumberBinding.bind rather than stored
      // in a field.
      View includeRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRankingNumber == null) {
        break missingId;
      }
      // Runs before iv_photo and the later ids are looked up, so anything this call throws
      // surfaces before a missing later view could be reported.
      RankingNumberBinding binding_includeRankingNumber = RankingNumberBinding.bind(includeRankingNumber);

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_like;
      RelativeLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      id = R.id.txt_rank_user_name;
      TextView txtRankUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtRankUserName == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the nested bind succeeded; the cast requires the
      // layout's root to be a CardView.
      return new RowRankDesignBinding((CardView) rootView, btnLike, imgRankUserIcon,
          binding_includeRankingNumber, ivPhoto, layoutContainer, layoutLike, txtLikeCount,
          txtRankUserName);
    }
    // The message names the first missing id by its full resource name, in the form
    // package:id/iv_photo, rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
