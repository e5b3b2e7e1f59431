/*
 * Binds a list screen whose root is a CoordinatorLayout to its app bar, toolbar, swipe-refresh
 * wrapper, list and an included empty-state layout. inflate creates the tree from the layout
 * resource and hands the root to bind. bind resolves the five children in order and wraps the
 * include in its own binding. A missing id ends binding with an exception naming that id, so
 * callers get either a complete binding or none.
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

public final class FragmentSimpleRefreshListBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the CoordinatorLayout type so callers need
   * no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Binding object for the included empty-state layout, created from the include's root during
   * bind.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSimpleRefreshListBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentSimpleRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout root rather than the parent; bind casts it to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_simple_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleRefreshListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends in a return on success or a break with id naming the first absent child. If
    // include_empty_state is missing, later lookups are skipped and that id is reported.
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
      // The include is wrapped only after its null check, so the nested bind is not given a
      // missing view.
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

      // All arguments are non-null here, because each failed lookup exits the block first.
      return new FragmentSimpleRefreshListBinding((CoordinatorLayout) rootView, appBar,
          binding_includeEmptyState, mainList, swipeRefreshMain, toolBar);
    }
    // Only the break path reaches this point. getResourceName gives the package:type/entry name
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
