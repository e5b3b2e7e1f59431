/*
 * Binds the row_user_icon layout, whose root is itself an NBImageDraweeView. There are no child
 * lookups: the root is cast and stored twice, once as the root and once as iconUser. bind fails
 * only on a null view or a root of another type.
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

public final class RowUserIconBinding implements ViewBinding {
  @NonNull
  private final NBImageDraweeView rootView;

  @NonNull
  public final NBImageDraweeView iconUser;

  private RowUserIconBinding(@NonNull NBImageDraweeView rootView,
      @NonNull NBImageDraweeView iconUser) {
    this.rootView = rootView;
    this.iconUser = iconUser;
  }

  @Override
  @NonNull
  public NBImageDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_user_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserIconBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path, so a null root is reported directly by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // iconUser and rootView end up as the same object. Changes made through either field affect
    // the one view.
    NBImageDraweeView iconUser = (NBImageDraweeView) rootView;

    return new RowUserIconBinding((NBImageDraweeView) rootView, iconUser);
  }
}
