/*
 * Binds a layout that needs no child lookups: its root, a RelativeLayout, is the only view
 * exposed, under both getRoot and mainFragment. The inflate methods inflate the layout resource
 * and pass the root to bind, which checks it for null, casts it, and builds the binding.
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

public final class LayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainFragment;

  private LayoutFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. Casting null would succeed silently and
    // leave both fields null, so this check fails early with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed, so any RelativeLayout root binds successfully. The field is the same
    // object as rootView.
    RelativeLayout mainFragment = (RelativeLayout) rootView;

    return new LayoutFragmentBinding((RelativeLayout) rootView, mainFragment);
  }
}
