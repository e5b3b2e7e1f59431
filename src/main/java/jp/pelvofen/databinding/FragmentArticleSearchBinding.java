/*
 * Gives typed access to the views of the fragment_article_search layout. Its root is a
 * CoordinatorLayout, unlike the RelativeLayout roots of the other bindings here. The holder
 * exposes the app bar, toolbar, a keyword row with a MyEditTextView and a clear ImageView, the
 * RecyclerView in its MySwipeRefresh, and a wrapped empty-state include. inflate creates the tree
 * and hands the root to bind, which either returns the complete holder or throws for the first
 * view it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentArticleSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final MyEditTextView editKeyword;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RelativeLayout layoutEditKeyword;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  private FragmentArticleSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull ImageView btnClear,
      @NonNull MyEditTextView editKeyword, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RelativeLayout layoutEditKeyword, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClear = btnClear;
    this.editKeyword = editKeyword;
    this.includeEmptyState = includeEmptyState;
    this.layoutEditKeyword = layoutEditKeyword;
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
  public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so root layout attributes that need a parent are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_article_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Eight ids are tried in order: app_bar, btn_clear, edit_keyword, include_empty_state,
    // layout_edit_keyword, main_list, swipe_refresh_main, tool_bar. The first lookup that returns
    // null breaks out with id still naming that view. For example, if edit_keyword is absent, the
    // message names edit_keyword and the remaining lookups never run.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      View include_empty_state;
      id = R.id.include_empty_state;
      include_empty_state = ViewBindings.findChildViewById(rootView, id);
      if (include_empty_state == null) {
        break missingId;
      }
      // The empty-state include is located by its include id, then its root is wrapped by
      // EmptyStateBinding.bind.
      EmptyStateBinding binding_include_empty_state = EmptyStateBinding.bind(include_empty_state);

      id = R.id.layout_edit_keyword;
      RelativeLayout layoutEditKeyword = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditKeyword == null) {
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

      // Only reached when all eight lookups succeeded. The cast needs the layout root to be a
      // CoordinatorLayout; a RelativeLayout root would throw ClassCastException.
      return new FragmentArticleSearchBinding((CoordinatorLayout) rootView, appBar, btnClear,
          editKeyword, binding_include_empty_state, layoutEditKeyword, mainList, swipeRefreshMain,
          toolBar);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
