/*
 * Binds the fragment_salon_message layout to typed fields so callers reach its views without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id, wraps the included empty-state view in its own binding, and
 * hands everything to the private constructor. If a child is absent, bind throws a
 * NullPointerException naming that view's resource id rather than returning a partly filled
 * binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final, so one binding describes one inflated tree.
 */
public final class FragmentSalonMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a nested binding for the included empty-state layout rather than its raw view, so that
   * layout's own children are reached through it.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtMutedList;

  private FragmentSalonMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar,
      @NonNull TextView txtMutedList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.includeEmptyState = includeEmptyState;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.txtMutedList = txtMutedList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is attached nowhere; the
    // caller adds getRoot to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToRoot stays false so the
    // inflater returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_salon_message, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonMessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried; if app_bar is found but coordinator_layout is not, the
    // break leaves id at R.id.coordinator_layout and the message names that view.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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
      // The nested bind runs only after the included view is known to exist, so it never receives
      // null.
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

      id = R.id.txt_muted_list;
      TextView txtMutedList = ViewBindings.findChildViewById(rootView, id);
      if (txtMutedList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException even after every child was found.
      return new FragmentSalonMessageBinding((RelativeLayout) rootView, appBar, coordinatorLayout,
          binding_includeEmptyState, mainList, swipeRefreshMain, toolBar, txtMutedList);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
