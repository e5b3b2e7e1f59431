/*
 * Gives typed access to the list_refresh2 layout: a RecyclerView, a MySwipeRefresh, a LoginView
 * and an included empty-state block, all under a RelativeLayout root. bind finds each required
 * view in turn and wraps the included block in its own EmptyStateBinding. It returns one binding
 * holding them all, or it throws naming the first id that was absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LoginView;
import jp.pelvofen.app.view.common.MySwipeRefresh;

public final class ListRefresh2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included empty-state view, so that view's children are reached through
   * it and not by a separate lookup.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final LoginView vLogin;

  private ListRefresh2Binding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull LoginView vLogin) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.vLogin = vLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRefresh2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRefresh2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_refresh2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRefresh2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_empty_state;
      // Found as a plain View, because the included block's root carries this id. Its children are
      // resolved by EmptyStateBinding.bind next.
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before main_list and the later views
      // are checked.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // If this lookup fails, id holds swipe_refresh_main, so the error names this view even
      // though the empty state and list were already bound.
      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.v_login;
      LoginView vLogin = ViewBindings.findChildViewById(rootView, id);
      if (vLogin == null) {
        break missingId;
      }

      // The first argument is the EmptyStateBinding, not the included View. The cast assumes a
      // RelativeLayout root and throws ClassCastException otherwise.
      return new ListRefresh2Binding((RelativeLayout) rootView, binding_includeEmptyState, mainList,
          swipeRefreshMain, vLogin);
    }
    // id names the first of include_empty_state, main_list, swipe_refresh_main and v_login that
    // was found null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
