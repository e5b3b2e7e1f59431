/*
 * Gives typed access to the views of the fragment_notification_parent layout: an app bar, a tab
 * strip and a pager under a RelativeLayout root, plus two included sub-layouts for a retry button
 * and a loading state. inflate builds the tree and delegates to bind. bind looks up each required
 * view by ID in a fixed order, wraps each include in its own binding, and constructs this object
 * only when all five are found. If any of them is absent, bind throws instead of returning a
 * partly filled binding.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentNotificationParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Nested binding made by ButtonRetryBinding.bind from the include_button_retry view, not that
   * view itself.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentNotificationParentBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutLoading = includeLayoutLoading;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, so attachToParent true also requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationParentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The retry include is checked after app_bar, so with both missing the exception names
      // app_bar; id always holds the last ID assigned before the break.
      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, which is what lets all fields stay non-null.
      return new FragmentNotificationParentBinding((RelativeLayout) rootView, appBar,
          binding_includeButtonRetry, binding_includeLayoutLoading, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
