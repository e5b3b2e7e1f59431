/*
 * Binds the fragment_post_review layout, whose root is a CoordinatorLayout. inflate creates the
 * tree and passes its root to bind, which finds seven required descendants by id in a fixed order.
 * Three of them are included layouts: each is found as a plain view and then wrapped by its own
 * binding class, so the views inside an include are reached through that nested binding. If any id
 * is absent, bind throws before any object is built.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

/**
 * Post Review用Binding.
 */
public final class FragmentPostReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final TextView btnDelete;

  /**
   * Nested binding made by EmptyStateBinding.bind on the view found at include_empty_state.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LayoutProgressBinding includeLayoutProgress;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  private FragmentPostReviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull TextView btnDelete,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LayoutProgressBinding includeLayoutProgress, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
    this.includeLayoutProgress = includeLayoutProgress;
    this.mainList = mainList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_post_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      // Included layouts are looked up as plain View, because only the nested binding needs their
      // concrete type.
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // The nested bind runs only after the include is found, so a missing include is reported
      // with this layout's id and never reaches the nested binding.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.include_layout_progress;
      View includeLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_includeLayoutProgress = LayoutProgressBinding.bind(includeLayoutProgress);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast happens last; the root must be a CoordinatorLayout or ClassCastException is
      // thrown.
      return new FragmentPostReviewBinding((CoordinatorLayout) rootView, appBar, btnDelete,
          binding_includeEmptyState, binding_includeLayoutLoading, binding_includeLayoutProgress,
          mainList, toolBar);
    }
    // Reached only through a break; id names the first missing view in lookup order. For example,
    // it is R.id.tool_bar when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
