/*
 * Gives typed access to the views of the fragment_notification layout, whose root is a
 * LinearLayout rather than the RelativeLayout of the neighbouring bindings. inflate builds the
 * tree and hands the root to bind. bind finds each required child by ID, wraps the empty-state
 * include in its own binding, and constructs this object only once all four are present. A missing
 * view ends bind with an exception naming it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LoginView;
import jp.pelvofen.app.view.common.MySwipeRefresh;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * getRoot returns this narrower type. bind casts the root to LinearLayout, so a layout with
   * another root class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LoginView loginView;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull LoginView loginView,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.loginView = loginView;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching, if asked, is done by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // Each lookup sets id first, so when a check breaks out, id holds the ID that was not found;
      // a missing login_view after a found include_empty_state reports login_view.
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.login_view;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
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

      return new FragmentNotificationBinding((LinearLayout) rootView, binding_includeEmptyState,
          loginView, mainList, swipeRefreshMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
