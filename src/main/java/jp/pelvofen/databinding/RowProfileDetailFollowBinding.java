/*
 * Binds the row_profile_detail_follow layout, whose root is itself the only bound view, an
 * NBImageDraweeView. bind performs no child lookups: it checks for null and casts the root, so
 * rootView and imgIcon hold the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowProfileDetailFollowBinding implements ViewBinding {
  @NonNull
  private final NBImageDraweeView rootView;

  @NonNull
  public final NBImageDraweeView imgIcon;

  private RowProfileDetailFollowBinding(@NonNull NBImageDraweeView rootView,
      @NonNull NBImageDraweeView imgIcon) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public NBImageDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_detail_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailFollowBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what turns a null argument into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view type other than NBImageDraweeView.
    NBImageDraweeView imgIcon = (NBImageDraweeView) rootView;

    return new RowProfileDetailFollowBinding((NBImageDraweeView) rootView, imgIcon);
  }
}
