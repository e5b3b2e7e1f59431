/*
 * Binds the salon search home layout, holding its root and the single required child container.
 * inflate builds the view tree from the layout resource and then calls bind. Callers with an
 * already inflated root can call bind directly, and bind is where the lookup and the check happen.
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

public final class FragmentSalonSearchHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainer;

  private FragmentSalonSearchHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs. Passing true
    // would return the parent instead. The parent still supplies layout params, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_salon_search_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonSearchHomeBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_container;
    RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      // Fails at bind time with the id's resource name, so a layout lacking this child is reported
      // here rather than as a null field later.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root element to be a RelativeLayout; any other root type
    // throws ClassCastException here.
    return new FragmentSalonSearchHomeBinding((RelativeLayout) rootView, fragmentContainer);
  }
}
