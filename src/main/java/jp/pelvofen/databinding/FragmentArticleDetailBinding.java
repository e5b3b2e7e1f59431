/*
 * Gives typed access to the views of the fragment_article_detail layout: the app bar, toolbar, a
 * RelativeLayout list container, the RecyclerView and its MySwipeRefresh wrapper. Either inflate
 * overload builds the tree and ends in bind, and bind is also the entry point for a view tree that
 * is already inflated. The holder keeps the root and all five children in final fields. Nothing
 * changes after construction.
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

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final RelativeLayout layoutList;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentArticleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull RelativeLayout layoutList,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutList = layoutList;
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
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attaching, so root layout attributes
    // that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater; the root is added by hand below. A true flag
    // therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order app_bar, layout_list, main_list, swipe_refresh_main, tool_bar.
    // A null result jumps past the return with id naming the failed view, so only the first
    // missing one reaches the exception. For example, if tool_bar is the only view absent, the
    // four views before it are found and then discarded.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_list;
      RelativeLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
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

      // This is reached only when all five lookups returned views. The cast needs the layout root
      // to be a RelativeLayout.
      return new FragmentArticleDetailBinding((RelativeLayout) rootView, appBar, layoutList,
          mainList, swipeRefreshMain, toolBar);
    }
    // Reached only through a break, so id is always the id of a view whose lookup just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
