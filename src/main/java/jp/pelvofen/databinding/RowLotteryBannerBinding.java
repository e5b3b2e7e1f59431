/*
 * Binds the row_lottery_banner layout, whose root is a single ImageView that is also the banner
 * view. Both inflate overloads end in bind, which casts the root instead of searching for
 * children.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowLotteryBannerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same ImageView object as rootView, so banner and getRoot() are interchangeable.
   */
  @NonNull
  public final ImageView banner;

  private RowLotteryBannerBinding(@NonNull ImageView rootView, @NonNull ImageView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotteryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotteryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. The root is added to parent only when attachToParent is true, which
    // also requires a non-null parent.
    View root = inflater.inflate(R.layout.row_lottery_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotteryBannerBinding bind(@NonNull View rootView) {
    // Nothing else in bind would reject a null root, so it is checked here and reported by
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    ImageView banner = (ImageView) rootView;

    return new RowLotteryBannerBinding((ImageView) rootView, banner);
  }
}
