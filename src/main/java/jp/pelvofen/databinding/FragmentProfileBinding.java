/*
 * Builds the profile screen's view tree and wraps it in typed fields, including three nested
 * bindings for the included empty-state, disabled-access and loading layouts. inflate creates the
 * tree from R.layout.fragment_profile and hands its root to bind. bind checks each required id in
 * turn and builds the holder only if all are found; otherwise it throws with the first missing
 * id's resource name.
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

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutDisableAccessBinding includeLayoutDisableAccess;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  /**
   * The same object as rootView, kept as a separate public field under the root's own id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutDisableAccessBinding includeLayoutDisableAccess,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RelativeLayout layoutParent,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutDisableAccess = includeLayoutDisableAccess;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutParent = layoutParent;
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is always the layout's own top view; it is added to parent by
    // hand below when requested.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view jumps past the return to the throw that follows this labeled block.
    missingId: {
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
      // Wraps the included empty-state view in its own binding, so includeEmptyState exposes typed
      // children instead of a bare View.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_disable_access;
      View includeLayoutDisableAccess = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutDisableAccess == null) {
        break missingId;
      }
      // Each include gets its null check before its bind call, so a missing include is reported by
      // its own id.
      LayoutDisableAccessBinding binding_includeLayoutDisableAccess = LayoutDisableAccessBinding.bind(includeLayoutDisableAccess);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      // No lookup is needed here because the layout's root carries this id. The ViewBindings
      // search covers only views below rootView, so the root is cast directly instead of being
      // searched for.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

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

      // The same cast root fills both the rootView and layoutParent fields; a root that is not a
      // RelativeLayout throws ClassCastException at the earlier cast.
      return new FragmentProfileBinding((RelativeLayout) rootView, appBar, coordinatorLayout,
          binding_includeEmptyState, binding_includeLayoutDisableAccess,
          binding_includeLayoutLoading, layoutParent, mainList, swipeRefreshMain, toolBar);
    }
    // Runs only after a break, with id set to the failed lookup. For example, a missing main_list
    // yields "Missing required view with ID: " followed by a name ending in id/main_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
