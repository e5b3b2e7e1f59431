/*
 * Binds the row_design_album_detail layout, whose root is a RelativeLayout, to five typed child
 * views held in final fields. inflate builds the tree and delegates to bind. bind resolves
 * btn_bookmark, img_bookmark, layout_header, txt_description and txt_title in that order before
 * calling the private constructor. A binding therefore exists only once every one of those views
 * has been found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBookmark;

  @NonNull
  public final ImageView imgBookmark;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private RowDesignAlbumDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBookmark, @NonNull ImageView imgBookmark,
      @NonNull LinearLayout layoutHeader, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.imgBookmark = imgBookmark;
    this.layoutHeader = layoutHeader;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false during inflation so the parent can supply layout params,
    // and addView performs the attach only when requested. parent must not be null in that case.
    View root = inflater.inflate(R.layout.row_design_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so after any break it names the view that was not found.
    missingId: {
      id = R.id.btn_bookmark;
      RelativeLayout btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.img_bookmark;
      ImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignAlbumDetailBinding((RelativeLayout) rootView, btnBookmark, imgBookmark,
          layoutHeader, txtDescription, txtTitle);
    }
    // Example: btn_bookmark, img_bookmark and layout_header resolve but txt_description does not.
    // Then id is R.id.txt_description, the thrown message names that resource, and txt_title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
