/*
 * Binds the fragment_practitioner_search_result layout, which is rooted at a CoordinatorLayout and
 * has two separate RecyclerViews with distinct ids. inflate builds the tree, and bind resolves
 * eight required descendants by id. Before building the instance, bind wraps the three included
 * layouts in their nested binding classes. A missing id stops binding at the first gap and throws,
 * so a returned binding always holds every view.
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

/**
 * Practitioner Search Result用Binding.
 */
public final class FragmentPractitionerSearchResultBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; the cast in bind requires a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Binding created through RowOrderAndCountBinding.bind on the view found at
   * include_row_order_and_count.
   */
  @NonNull
  public final RowOrderAndCountBinding includeRowOrderAndCount;

  /**
   * Binding created through RowShortcutBinding.bind on the view found at include_row_shortcut.
   */
  @NonNull
  public final RowShortcutBinding includeRowShortcut;

  /**
   * Found by id main_list; it is distinct from recyclerview below, which has its own id, so the
   * two fields must not be swapped.
   */
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentPractitionerSearchResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowOrderAndCountBinding includeRowOrderAndCount,
      @NonNull RowShortcutBinding includeRowShortcut, @NonNull RecyclerView mainList,
      @NonNull RecyclerView recyclerview, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeEmptyState = includeEmptyState;
    this.includeRowOrderAndCount = includeRowOrderAndCount;
    this.includeRowShortcut = includeRowShortcut;
    this.mainList = mainList;
    this.recyclerview = recyclerview;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPractitionerSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no layout params from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPractitionerSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView below, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_practitioner_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPractitionerSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so at a break it holds the failing view: if app_bar and
      // include_empty_state are found but include_row_order_and_count is not, id is
      // R.id.include_row_order_and_count.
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
      // The nested bind is reached only after the null check, so a missing include is reported
      // with this layout's id.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_order_and_count;
      View includeRowOrderAndCount = ViewBindings.findChildViewById(rootView, id);
      if (includeRowOrderAndCount == null) {
        break missingId;
      }
      RowOrderAndCountBinding binding_includeRowOrderAndCount = RowOrderAndCountBinding.bind(includeRowOrderAndCount);

      id = R.id.include_row_shortcut;
      View includeRowShortcut = ViewBindings.findChildViewById(rootView, id);
      if (includeRowShortcut == null) {
        break missingId;
      }
      RowShortcutBinding binding_includeRowShortcut = RowShortcutBinding.bind(includeRowShortcut);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // Second RecyclerView, looked up after main_list; both must exist or bind fails.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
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

      // Built only when all eight lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException at this cast.
      return new FragmentPractitionerSearchResultBinding((CoordinatorLayout) rootView, appBar,
          binding_includeEmptyState, binding_includeRowOrderAndCount, binding_includeRowShortcut,
          mainList, recyclerview, swipeRefreshMain, toolBar);
    }
    // Converts the failing int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
