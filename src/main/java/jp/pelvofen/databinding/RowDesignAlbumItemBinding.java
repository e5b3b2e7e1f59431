/*
 * Binds the row_design_album_item layout, whose root is a CardView, to seven typed views held in
 * final fields. inflate builds the tree and passes its root to bind. bind looks up six children by
 * id in a fixed order and reuses the root itself as layoutContainer, then calls the private
 * constructor. The first child that cannot be found makes bind throw a NullPointerException naming
 * its id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowDesignAlbumItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final ImageView imgPr;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final CardView layoutContainer;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView txtName;

  private RowDesignAlbumItemBinding(@NonNull CardView rootView, @NonNull ImageView iconVideo,
      @NonNull ImageView imgPr, @NonNull NBImageDraweeView imgUser, @NonNull PhotoView ivPhoto,
      @NonNull CardView layoutContainer, @NonNull LinearLayout layoutUser,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.imgPr = imgPr;
    this.imgUser = imgUser;
    this.ivPhoto = ivPhoto;
    this.layoutContainer = layoutContainer;
    this.layoutUser = layoutUser;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent only provides layout params, and addView below attaches
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_design_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the missing child.
    missingId: {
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

      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // layoutContainer is the root view itself, so it is taken by casting rootView instead of by
      // a child lookup and needs no null check. rootView and layoutContainer end up referring to
      // the same CardView.
      CardView layoutContainer = (CardView) rootView;

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast above throws ClassCastException before this
      // point.
      return new RowDesignAlbumItemBinding((CardView) rootView, iconVideo, imgPr, imgUser, ivPhoto,
          layoutContainer, layoutUser, txtName);
    }
    // Example: icon_video, img_pr and img_user resolve but iv_photo does not. Then id is
    // R.id.iv_photo, the message names that resource, and layout_user and txt_name are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
