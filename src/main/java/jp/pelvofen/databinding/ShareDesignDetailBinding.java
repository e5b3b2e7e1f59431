/*
 * Binds the share_design_detail layout to an object holding its RelativeLayout root and two image
 * views, img and logo. The inflate overloads inflate and optionally attach the layout, then defer
 * to bind. bind requires both children and throws a NullPointerException naming the first missing
 * id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class ShareDesignDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView logo;

  private ShareDesignDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.img = img;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDesignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDesignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params without attaching, so the inflated root, not the
    // parent, reaches bind. addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.share_design_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDesignDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it identifies the failed lookup. With img
    // present and logo absent, the message names logo.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout, even when both children
      // were found.
      return new ShareDesignDetailBinding((RelativeLayout) rootView, img, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
