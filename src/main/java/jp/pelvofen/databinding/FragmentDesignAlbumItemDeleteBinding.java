/*
 * Holds the views of the fragment_design_album_item_delete layout: an app bar, a coordinator
 * layout, a RecyclerView, a MySwipeRefresh, a Toolbar and included empty-state and loading
 * sections. It also holds a delete button of type NbButton. Both inflate overloads route into
 * bind, which checks eight IDs in sequence and constructs the instance only if every lookup
 * succeeds. The first failure ends the sequence with a NullPointerException naming the absent
 * resource.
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
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentDesignAlbumItemDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Looked up second, right after app_bar, so its absence is reported even when later views are
   * also missing.
   */
  @NonNull
  public final NbButton btnDelete;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Each included section is held as its own binding, built from the included root view by that
   * binding's bind method.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentDesignAlbumItemDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnDelete,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.coordinatorLayout = coordinatorLayout;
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
  public static FragmentDesignAlbumItemDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignAlbumItemDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the addView branch does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_design_album_item_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignAlbumItemDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before searching, which lets the code after the block name the
    // failing view. For example, with coordinator_layout missing, the lookup stops there and
    // main_list is never searched.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      NbButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Runs only after the empty-state include has bound, so of the two includes the empty-state
      // one is examined first.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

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

      // The cast needs the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException instead of the missing-ID message.
      return new FragmentDesignAlbumItemDeleteBinding((RelativeLayout) rootView, appBar, btnDelete,
          coordinatorLayout, binding_includeEmptyState, binding_includeLayoutLoading, mainList,
          swipeRefreshMain, toolBar);
    }
    // The resource name has the package:type/entry form. A missing delete button gives a message
    // ending in ":id/btn_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
