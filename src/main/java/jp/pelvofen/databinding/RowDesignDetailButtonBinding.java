/*
 * Binds the row_design_detail_button layout: a LinearLayoutCompat root holding a RelativeLayout,
 * three ImageViews and a PhotoLikeImageButton, each kept as a non-null public field. inflate
 * creates the layout and passes its root to bind. bind resolves the five children by id and throws
 * a NullPointerException naming the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.photo.PhotoLikeImageButton;

/**
 * Holds view references only and sets no listeners or content, so callers wire up the buttons
 * after bind returns.
 */
public final class RowDesignDetailButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout btnAlbum;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final PhotoLikeImageButton btnLike;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView imgAlbum;

  private RowDesignDetailButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout btnAlbum, @NonNull ImageView btnComment,
      @NonNull PhotoLikeImageButton btnLike, @NonNull ImageView btnShare,
      @NonNull ImageView imgAlbum) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.imgAlbum = imgAlbum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets layout params resolve first. The
    // explicit addView then runs only when asked, so a null parent with attachToParent true cannot
    // work.
    View root = inflater.inflate(R.layout.row_design_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailButtonBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    // The order is btn_album, btn_comment, btn_like, btn_share, img_album. A break skips the
    // remaining lookups and the constructor, leaving id set to the lookup that failed.
    missingId: {
      id = R.id.btn_album;
      RelativeLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_like;
      // The found view is cast to the declared variable type, so a btn_like of another class in
      // the layout throws ClassCastException here rather than taking the missing-id path.
      PhotoLikeImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      return new RowDesignDetailButtonBinding((LinearLayoutCompat) rootView, btnAlbum, btnComment,
          btnLike, btnShare, imgAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
