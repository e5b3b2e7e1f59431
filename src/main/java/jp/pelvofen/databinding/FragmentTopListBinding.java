/*
 * Holds typed references to the required entries of the fragment_top_list layout: app bar,
 * toolbar, list, swipe-refresh container, and an included empty-state layout bound through
 * EmptyStateBinding. Both inflate overloads end in bind, which searches for each id under the
 * root. It stops at the first absent id and throws with that id's resource name. Otherwise it
 * passes every reference to the private constructor, which only stores them.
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

public final class FragmentTopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  private FragmentTopListBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeEmptyState = includeEmptyState;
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
  public static FragmentTopListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, addView below does it,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order app_bar, include_empty_state, main_list, swipe_refresh_main,
    // tool_bar. If both main_list and tool_bar were missing, only main_list would be named,
    // because the block is left at the first null.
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
      // The included layout is bound at once, so a missing view inside it throws from
      // EmptyStateBinding.bind before main_list is looked up.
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

      // Runs only after all five lookups succeed. The cast requires a RelativeLayout root and
      // throws ClassCastException for any other type.
      return new FragmentTopListBinding((RelativeLayout) rootView, appBar,
          binding_includeEmptyState, mainList, swipeRefreshMain, toolBar);
    }
    // getResourceName turns the integer id left by the break into its readable package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
