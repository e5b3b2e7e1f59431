/*
 * Holds typed references to the activity_choose_image layout: its RelativeLayout root, a
 * main_fragment container and the binding of an included loading layout. Callers either inflate
 * the layout with inflate, which hands the new root to bind, or pass an existing root straight to
 * bind. bind looks up each required child once and throws if any is absent.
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

import jp.pelvofen.R;

public final class ActivityChooseImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout mainFragment;

  private ActivityChooseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull RelativeLayout mainFragment) {
    this.rootView = rootView;
    this.includeLayoutLoading = includeLayoutLoading;
    this.mainFragment = mainFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view; the add below happens only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseImageBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The included view is handed to LayoutLoadingBinding.bind, so the field holds that layout's
      // own binding rather than a bare view.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.main_fragment;
      RelativeLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      return new ActivityChooseImageBinding((RelativeLayout) rootView, binding_includeLayoutLoading,
          mainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
