/*
 * Builds the design-timeline profile layout and holds typed references to its app bar, list,
 * swipe-refresh container, toolbar and included empty-state layout. inflate creates the tree from
 * R.layout.fragment_profile_design_timeline and passes it to bind. bind resolves each id in a
 * fixed order and either constructs the binding or throws for the first view it cannot find.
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

public final class FragmentProfileDesignTimelineBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout here, so getRoot returns that type; bind casts the inflated
   * root to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentProfileDesignTimelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeEmptyState = includeEmptyState;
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
  public static FragmentProfileDesignTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDesignTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_profile_design_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDesignTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving the block by break means some id was not found; a normal finish returns from inside
    // and never reaches the throw.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // The empty-state include becomes a nested EmptyStateBinding only after its own view is
      // confirmed present.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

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

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new FragmentProfileDesignTimelineBinding((CoordinatorLayout) rootView, appBar,
          binding_includeEmptyState, mainList, swipeRefreshMain, toolBar);
    }
    // id names the lookup that failed; getResourceName turns it into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
