/*
 * Binds the fragment_salon_related_favorites layout, a toolbar and app bar over a tab strip and a
 * view pager, to typed fields. inflate creates the tree and delegates to bind, which looks up five
 * children in a fixed order and builds the binding only when all are present. The first absent
 * child ends the lookups with a NullPointerException carrying its resource name. getRoot returns
 * the RelativeLayout the lookups ran against.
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

/**
 * Has no setters; each reference is fixed at construction and stays valid as long as the inflated
 * tree is in use.
 */
public final class FragmentSalonRelatedFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSalonRelatedFavoritesBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSalonRelatedFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonRelatedFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the layout root
    // itself and can be passed to bind.
    View root = inflater.inflate(R.layout.fragment_salon_related_favorites, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonRelatedFavoritesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null, so with both pager and tab_layout missing only pager is
    // reported, since it is checked first.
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
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout, matching the type getRoot
      // declares.
      return new FragmentSalonRelatedFavoritesBinding((RelativeLayout) rootView, appBar,
          layoutCoordinator, pager, tabLayout, toolBar);
    }
    // id still holds the value that failed, because the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
