/*
 * Binds the activity_edit_email layout. That layout's root is itself the main_fragment
 * RelativeLayout, so bind needs no child lookups and cannot report a missing view. It can fail
 * only on a null root or on a root that is not a RelativeLayout.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class ActivityEditEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainFragment;

  private ActivityEditEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainFragment) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEmailBinding bind(@NonNull View rootView) {
    // The check runs despite the @NonNull annotation, because callers from plain Java can still
    // pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainFragment and rootView end up referring to the same view object, so getRoot() and
    // mainFragment are interchangeable.
    RelativeLayout mainFragment = (RelativeLayout) rootView;

    return new ActivityEditEmailBinding((RelativeLayout) rootView, mainFragment);
  }
}
