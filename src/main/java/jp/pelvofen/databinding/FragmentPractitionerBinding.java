/*
 * Binds the fragment_practitioner layout, whose RelativeLayout root contains, among others, a
 * CoordinatorLayout, a RecyclerView, a MySwipeRefresh and a footer RelativeLayout. inflate creates
 * the tree, and bind looks up ten required descendants by id in alphabetical id order. Four of
 * them are included layouts, and each is wrapped in its own binding class. Fields are final and
 * assigned once in the private constructor, which is called only from bind. A caller therefore
 * either gets every view or an exception naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

/**
 * 施術者用Binding.
 */
public final class FragmentPractitionerBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot; coordinatorLayout is a separate descendant
   * found by its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Binding created through FooterSalonBinding.bind on the view found at include_footer_salon.
   */
  @NonNull
  public final FooterSalonBinding includeFooterSalon;

  @NonNull
  public final LayoutDisableAccessBinding includeLayoutDisableAccess;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  /**
   * Plain RelativeLayout found by id, stored directly with no nested binding.
   */
  @NonNull
  public final RelativeLayout layoutFooterParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameter order follows the lookup order in bind, with the root first.
   */
  private FragmentPractitionerBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull FooterSalonBinding includeFooterSalon,
      @NonNull LayoutDisableAccessBinding includeLayoutDisableAccess,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull RelativeLayout layoutFooterParent, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.includeEmptyState = includeEmptyState;
    this.includeFooterSalon = includeFooterSalon;
    this.includeLayoutDisableAccess = includeLayoutDisableAccess;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutFooterParent = layoutFooterParent;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPractitionerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPractitionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; with attachToParent true the root is
    // added explicitly, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_practitioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPractitionerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is stored before each lookup so that a break leaves it on the failing view; if several
      // views are absent, only the first in this order is named.
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Each include is checked for null before its nested bind, so the nested binding always
      // receives a found view.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_footer_salon;
      View includeFooterSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeFooterSalon == null) {
        break missingId;
      }
      FooterSalonBinding binding_includeFooterSalon = FooterSalonBinding.bind(includeFooterSalon);

      id = R.id.include_layout_disable_access;
      View includeLayoutDisableAccess = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutDisableAccess == null) {
        break missingId;
      }
      LayoutDisableAccessBinding binding_includeLayoutDisableAccess = LayoutDisableAccessBinding.bind(includeLayoutDisableAccess);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      // Not an include, so the found view is stored as is, with no wrapping binding.
      id = R.id.layout_footer_parent;
      RelativeLayout layoutFooterParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterParent == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast then requires a RelativeLayout,
      // otherwise ClassCastException is thrown.
      return new FragmentPractitionerBinding((RelativeLayout) rootView, appBar, coordinatorLayout,
          binding_includeEmptyState, binding_includeFooterSalon,
          binding_includeLayoutDisableAccess, binding_includeLayoutLoading, layoutFooterParent,
          mainList, swipeRefreshMain, toolBar);
    }
    // getResourceName yields the full name, of the form package:id/entry, so the message names the
    // missing view rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
