/*
 * Binds the row_banner layout, holding its root RelativeLayout and one SimpleDraweeView. Because
 * there is only one required child, bind checks it directly instead of using a labeled block, and
 * both inflate overloads lead into bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;

public final class RowBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgBanner;

  private RowBannerBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView imgBanner) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the view passed to bind is the row root and not the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBannerBinding bind(@NonNull View rootView) {
    int id = R.id.img_banner;
    SimpleDraweeView imgBanner = ViewBindings.findChildViewById(rootView, id);
    if (imgBanner == null) {
      // getResourceName turns the numeric ID into its resource name so the exception text is
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new RowBannerBinding((RelativeLayout) rootView, imgBanner);
  }
}
