/*
 * Gives typed access to the views of the fragment_article_list layout. The app bar, toolbar,
 * RecyclerView and MySwipeRefresh are stored directly. Two included layouts, the empty state and
 * the loading indicator, are each wrapped by their own binding class. inflate builds the tree and
 * calls bind, which resolves every child and either returns a complete holder or throws for the
 * first view it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * This wrapper is built by LayoutLoadingBinding.bind from the root of the included loading
   * layout.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentArticleListBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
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
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params at this point. Adding is a separate step, so
    // attachToParent true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Six ids are checked in a fixed order, each assigned to id before its lookup. break skips the
    // constructor, so the exception names the first id whose lookup failed. If
    // include_layout_loading is missing, for example, id is R.id.include_layout_loading even
    // though app_bar and include_empty_state were found.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      View include_empty_state;
      id = R.id.include_empty_state;
      include_empty_state = ViewBindings.findChildViewById(rootView, id);
      if (include_empty_state == null) {
        break missingId;
      }
      // An include is found by its include id, then its root is handed to the included layout's
      // own bind method.
      EmptyStateBinding binding_include_empty_state = EmptyStateBinding.bind(include_empty_state);

      View include_layout_loading;
      id = R.id.include_layout_loading;
      include_layout_loading = ViewBindings.findChildViewById(rootView, id);
      if (include_layout_loading == null) {
        break missingId;
      }
      // The same two-step handling as the empty state: find the include's root by id, then wrap it
      // in LayoutLoadingBinding.
      LayoutLoadingBinding binding_include_layout_loading = LayoutLoadingBinding.bind(include_layout_loading);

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

      // Only reached when every lookup succeeded. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new FragmentArticleListBinding((RelativeLayout) rootView, appBar,
          binding_include_empty_state, binding_include_layout_loading, mainList, swipeRefreshMain,
          toolBar);
    }
    // The full resource name makes the message point at the exact layout id, for example a name
    // ending in id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
