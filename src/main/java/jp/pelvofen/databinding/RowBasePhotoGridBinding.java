/*
 * Binds the row_base_photo_grid layout and gives typed final references to its root RelativeLayout
 * and ten children. These are a like button, two image views, a photo view, two nested
 * RelativeLayouts, three text views and a video view. Both inflate overloads end in bind, which
 * looks up each child in field order and either returns a fully populated binding or throws for
 * the first child not found. The constructor is private and called only after every check passes,
 * so no field of a built binding is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.photo.PhotoLikeImageButton;
import jp.pelvofen.app.view.photo.PhotoView;
import jp.pelvofen.app.view.photo.SquareVideoView;

public final class RowBasePhotoGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoLikeImageButton btnLike;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final ImageView imgPr;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtMasked;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final SquareVideoView video;

  private RowBasePhotoGridBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoLikeImageButton btnLike, @NonNull ImageView iconVideo,
      @NonNull ImageView imgPr, @NonNull PhotoView ivPhoto,
      @NonNull RelativeLayout layoutContainer, @NonNull RelativeLayout layoutLike,
      @NonNull TextView txtLikeCount, @NonNull TextView txtMasked, @NonNull TextView txtPrice,
      @NonNull SquareVideoView video) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.iconVideo = iconVideo;
    this.imgPr = imgPr;
    this.ivPhoto = ivPhoto;
    this.layoutContainer = layoutContainer;
    this.layoutLike = layoutLike;
    this.txtLikeCount = txtLikeCount;
    this.txtMasked = txtMasked;
    this.txtPrice = txtPrice;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBasePhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBasePhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the row is added by hand afterwards so bind receives
    // the row root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_base_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBasePhotoGridBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks on null, so the code after the block sees the ID of
    // the view that stopped binding.
    missingId: {
      id = R.id.btn_like;
      PhotoLikeImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_pr;
      ImageView imgPr = ViewBindings.findChildViewById(rootView, id);
      if (imgPr == null) {
        break missingId;
      }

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

      id = R.id.txt_masked;
      TextView txtMasked = ViewBindings.findChildViewById(rootView, id);
      if (txtMasked == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // This is the last required child; reaching the constructor below means all ten lookups
      // returned views.
      id = R.id.video;
      SquareVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout. Any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new RowBasePhotoGridBinding((RelativeLayout) rootView, btnLike, iconVideo, imgPr,
          ivPhoto, layoutContainer, layoutLike, txtLikeCount, txtMasked, txtPrice, video);
    }
    // For example, with btn_like and icon_video present but img_pr absent, the block exits at the
    // third check and id holds R.id.img_pr. The exception message then ends with that ID's
    // resource name, and later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
