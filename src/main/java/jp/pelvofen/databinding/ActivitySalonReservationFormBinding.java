/*
 * Binds the salon reservation form layout, whose root RelativeLayout holds an app bar, a toolbar,
 * a main content area, a footer area and an included loading layout. bind looks up each child by
 * ID in order and wraps the include in a LayoutLoadingBinding. It reuses the root itself as the
 * layoutParent reference. The first absent ID ends the scan with a NullPointerException; when all
 * are found, the inflate overloads return the finished holder.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class ActivitySalonReservationFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final FrameLayout layoutFooterContainer;

  @NonNull
  public final RelativeLayout layoutFooterParent;

  /**
   * Always the same object as getRoot(), because bind assigns the root here instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout mainFragment;

  @NonNull
  public final Toolbar toolBar;

  private ActivitySalonReservationFormBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull FrameLayout layoutFooterContainer, @NonNull RelativeLayout layoutFooterParent,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout mainFragment,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutFooterContainer = layoutFooterContainer;
    this.layoutFooterParent = layoutFooterParent;
    this.layoutParent = layoutParent;
    this.mainFragment = mainFragment;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalonReservationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no parent-derived layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalonReservationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. A true attachToParent must
    // come with a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_salon_reservation_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalonReservationFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Failures inside LayoutLoadingBinding.bind are thrown from there and are not turned into
      // the message at the end of this method.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_footer_container;
      FrameLayout layoutFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterContainer == null) {
        break missingId;
      }

      id = R.id.layout_footer_parent;
      RelativeLayout layoutFooterParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterParent == null) {
        break missingId;
      }

      // No lookup and no break here. findChildViewById searches only the root's descendants and
      // would never match the root itself. This cast also throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.main_fragment;
      RelativeLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutParent.
      return new ActivitySalonReservationFormBinding((RelativeLayout) rootView, appBar,
          binding_includeLayoutLoading, layoutFooterContainer, layoutFooterParent, layoutParent,
          mainFragment, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, in package:id/entry form, not
    // the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
