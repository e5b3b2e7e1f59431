/*
 * Binds the share_design_album layout to an object holding its RelativeLayout root, three image
 * views, two text views and a nested RelativeLayout album container. The inflate overloads inflate
 * the layout and pass it to bind. bind then searches for each of the six children in field order.
 * The object is created only after all six are found; otherwise a NullPointerException reports the
 * first missing id.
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

public final class ShareDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final RelativeLayout viewAlbum;

  private ShareDesignAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgBg, @NonNull ImageView imgLogo, @NonNull TextView txtTitle,
      @NonNull TextView txtUserName, @NonNull RelativeLayout viewAlbum) {
    this.rootView = rootView;
    this.img = img;
    this.imgBg = imgBg;
    this.imgLogo = imgLogo;
    this.txtTitle = txtTitle;
    this.txtUserName = txtUserName;
    this.viewAlbum = viewAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Adding to it is a separate step so
    // that inflate returns the album layout for bind.
    View root = inflater.inflate(R.layout.share_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDesignAlbumBinding bind(@NonNull View rootView) {
    // Lookup order is img, img_bg, img_logo, txt_title, txt_user_name, view_album. If img_logo
    // were missing, the block would exit with id equal to R.id.img_logo, and the two text views
    // and view_album would not be searched.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.view_album;
      // view_album is searched under rootView like the other children. It is a separate
      // RelativeLayout from the root, so the two fields hold different views.
      RelativeLayout viewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbum == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs only here, after every lookup has passed.
      return new ShareDesignAlbumBinding((RelativeLayout) rootView, img, imgBg, imgLogo, txtTitle,
          txtUserName, viewAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
