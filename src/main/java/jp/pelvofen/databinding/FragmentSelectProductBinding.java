/*
 * Binds the product selection layout to five required children: an app bar, a coordinator layout,
 * a pager, a tab strip and a toolbar. The root itself is a RelativeLayout, while the coordinator
 * sits inside it as a child. inflate and bind follow the same path as the other bindings here:
 * lookups run in order, and the first missing id ends binding with a NullPointerException naming
 * it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentSelectProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * A child CoordinatorLayout, not the root; getRoot returns the enclosing RelativeLayout.
   */
  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  /**
   * Typed as the support-library ViewPager, so the layout element with this id must be that class
   * or a subclass.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSelectProductBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull CoordinatorLayout layoutCoordinator,
      @NonNull ViewPager pager, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutCoordinator = layoutCoordinator;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root itself, which bind needs to cast and search.
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProductBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block by break means id holds the first absent child. For example, a layout
    // lacking both pager and tool_bar reports pager, because it is looked up first.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_coordinator;
      CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material components library, so that dependency must be present
      // for this layout to bind.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so the constructor receives no null view.
      return new FragmentSelectProductBinding((RelativeLayout) rootView, appBar, layoutCoordinator,
          pager, tabLayout, toolBar);
    }
    // Only the break path reaches this point. The resource name identifies the missing child more
    // readably than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
