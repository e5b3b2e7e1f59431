/*
 * Binds the row_nb_banner layout, exposing an image view and a text view found under its
 * RelativeLayout root. inflate expands the layout and passes the root to bind. bind returns an
 * instance only when both ids resolve, and otherwise throws with the name of the first missing
 * one.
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
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowNbBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapContentDraweeView imgBanner;

  @NonNull
  public final TextView txtPr;

  private RowNbBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapContentDraweeView imgBanner, @NonNull TextView txtPr) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.txtPr = txtPr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNbBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNbBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only sets layout params, and addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_nb_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNbBannerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // img_banner is checked before txt_pr, so if both are absent the message names img_banner.
      id = R.id.img_banner;
      WrapContentDraweeView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txt_pr;
      TextView txtPr = ViewBindings.findChildViewById(rootView, id);
      if (txtPr == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast assumes the layout's top view is a
      // RelativeLayout.
      return new RowNbBannerBinding((RelativeLayout) rootView, imgBanner, txtPr);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
