/*
 * Binds the row_design_album_choose_item layout to typed, final references for its RelativeLayout
 * root and six child views. inflate builds the view tree and passes its root to bind. bind looks
 * up each child by id and hands them to the private constructor, so inflate and bind are the only
 * ways to get an instance. If any child is absent, bind throws instead of returning a binding with
 * null fields.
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
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowDesignAlbumChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChose;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final PhotoView imgPhoto;

  @NonNull
  public final RelativeLayout layoutDisable;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final View viewWhiteBorder;

  private RowDesignAlbumChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChose, @NonNull ImageView iconVideo,
      @NonNull PhotoView imgPhoto, @NonNull RelativeLayout layoutDisable,
      @NonNull TextView txtPrice, @NonNull View viewWhiteBorder) {
    this.rootView = rootView;
    this.btnChose = btnChose;
    this.iconVideo = iconVideo;
    this.imgPhoto = imgPhoto;
    this.layoutDisable = layoutDisable;
    this.txtPrice = txtPrice;
    this.viewWhiteBorder = viewWhiteBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and applied by the addView below instead, so
    // the parent only supplies layout params during inflation. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.row_design_album_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumChooseItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // After a break, id still holds the id whose lookup returned null, and the message below is
    // built from it.
    missingId: {
      id = R.id.btn_chose;
      RelativeLayout btnChose = ViewBindings.findChildViewById(rootView, id);
      if (btnChose == null) {
        break missingId;
      }

      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_photo;
      PhotoView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.layout_disable;
      RelativeLayout layoutDisable = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisable == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.view_white_border;
      View viewWhiteBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteBorder == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignAlbumChooseItemBinding((RelativeLayout) rootView, btnChose, iconVideo,
          imgPhoto, layoutDisable, txtPrice, viewWhiteBorder);
    }
    // Example: btn_chose through layout_disable resolve but txt_price does not. Then id is
    // R.id.txt_price, the message ends with that id's full resource name, and view_white_border is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
