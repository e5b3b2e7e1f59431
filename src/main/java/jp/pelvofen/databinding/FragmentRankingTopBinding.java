/*
 * Holds typed references to the views of the fragment_ranking_top layout. Its RelativeLayout root
 * contains an app bar, a toolbar with a title, a tab layout, a ViewPager and a coordinator layout,
 * plus two included layouts, a ranking bottom sheet and a loading layout. inflate builds the tree
 * from the layout resource and passes the root to bind. bind checks all eight children by ID in
 * declaration order, binds each include through its own binding class, and either returns a fully
 * populated binding or throws naming the first missing ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class FragmentRankingTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * The bottom sheet include is kept as its own binding, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final BottomSheetRankingBinding includeBottomSheetRanking;

  /**
   * Nested binding for the loading include; its own bind has already found its required children
   * by the time this object exists.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtToolbarTitle;

  private FragmentRankingTopBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar,
      @NonNull BottomSheetRankingBinding includeBottomSheetRanking,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar, @NonNull TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeBottomSheetRanking = includeBottomSheetRanking;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutCoordinator = layoutCoordinator;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get matching LayoutParams while inflate
    // still returns the root itself; attaching by hand below requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ranking_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run app_bar, include_bottom_sheet_ranking, include_layout_loading,
    // layout_coordinator, pager, tab_layout, tool_bar, txt_toolbar_title; id is set before each
    // one, so after a break it names the view that was absent.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.include_bottom_sheet_ranking;
      View includeBottomSheetRanking = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetRanking == null) {
        break missingId;
      }
      // Binding an include immediately runs its own lookups, so a view missing inside the bottom
      // sheet fails here before the loading include or anything later is checked.
      BottomSheetRankingBinding binding_includeBottomSheetRanking = BottomSheetRankingBinding.bind(includeBottomSheetRanking);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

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

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentRankingTopBinding((RelativeLayout) rootView, appBar,
          binding_includeBottomSheetRanking, binding_includeLayoutLoading, layoutCoordinator, pager,
          tabLayout, toolBar, txtToolbarTitle);
    }
    // For example, if tab_layout is absent, the message ends with the package name and
    // :id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
