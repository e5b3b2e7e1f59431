/*
 * Holds typed references to the views of the salon menu list layout, whose top view is a
 * CoordinatorLayout. inflate creates the layout and passes its top view to bind. bind looks up the
 * app bar, four includes, the list, the refresh view and the toolbar in order, wrapping each
 * include in its own binding. No lookup is made for the coordinatorLayout field, which bind fills
 * with the root itself. A missing id ends the search and throws a NullPointerException naming that
 * id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentSalonMenuListBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; the two differ only in access, since this one is private and
   * reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Public alias of the root view, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final FooterSalonBinding includeFooterSalon;

  @NonNull
  public final LayoutDisableAccessBinding includeLayoutDisableAccess;

  @NonNull
  public final IncludeSalonDetailHeaderBinding includeSalonDetailHeader;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSalonMenuListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull FooterSalonBinding includeFooterSalon,
      @NonNull LayoutDisableAccessBinding includeLayoutDisableAccess,
      @NonNull IncludeSalonDetailHeaderBinding includeSalonDetailHeader,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.includeEmptyState = includeEmptyState;
    this.includeFooterSalon = includeFooterSalon;
    this.includeLayoutDisableAccess = includeLayoutDisableAccess;
    this.includeSalonDetailHeader = includeSalonDetailHeader;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own top view so bind can cast it; attaching, when asked, is
    // done next by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_salon_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonMenuListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // coordinatorLayout is taken as the root itself, with no id lookup and so no missing-view
      // check; a root of another type throws ClassCastException here, before the include lookups.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // The nested bind runs right away and may throw for a view missing inside the include before
      // the remaining ids are tried.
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

      id = R.id.include_salon_detail_header;
      View includeSalonDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeSalonDetailHeader == null) {
        break missingId;
      }
      IncludeSalonDetailHeaderBinding binding_includeSalonDetailHeader = IncludeSalonDetailHeaderBinding.bind(includeSalonDetailHeader);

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

      // Root and coordinatorLayout are passed as the same object, so both fields refer to one
      // view.
      return new FragmentSalonMenuListBinding((CoordinatorLayout) rootView, appBar, coordinatorLayout,
          binding_includeEmptyState, binding_includeFooterSalon, binding_includeLayoutDisableAccess,
          binding_includeSalonDetailHeader, mainList, swipeRefreshMain, toolBar);
    }
    // If app_bar exists but include_empty_state does not, id was last set to
    // R.id.include_empty_state and the message names it; the coordinatorLayout step never sets id,
    // so it can never be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
