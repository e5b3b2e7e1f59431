/*
 * Holds typed references to the views of the reservation history layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate method builds the layout and hands
 * its top view to bind. bind finds each required child by id in a fixed order and wraps each
 * included layout in its own binding. It builds the holder only when every view is present; the
 * first absent id makes bind throw a NullPointerException that names it, so a layout that drops a
 * view fails at bind time rather than on later field use.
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

public final class FragmentReservationHistoryBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed through getRoot with its
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Include fields hold nested bindings rather than raw views, and their own fields reach the
   * views inside each include.
   */
  @NonNull
  public final BottomSheetReservationBinding includeBottomSheetReservation;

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

  private FragmentReservationHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar,
      @NonNull BottomSheetReservationBinding includeBottomSheetReservation,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeBottomSheetReservation = includeBottomSheetReservation;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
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
  public static FragmentReservationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own top view rather than the parent,
    // while the parent can still supply layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_reservation_history, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.include_bottom_sheet_reservation;
      View includeBottomSheetReservation = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomSheetReservation == null) {
        break missingId;
      }
      // The nested bind runs as soon as its include is found, so a view missing inside the include
      // throws there, before later ids here are checked.
      BottomSheetReservationBinding binding_includeBottomSheetReservation = BottomSheetReservationBinding.bind(includeBottomSheetReservation);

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

      // The cast requires the top view to be a CoordinatorLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentReservationHistoryBinding((CoordinatorLayout) rootView, appBar,
          binding_includeBottomSheetReservation, binding_includeEmptyState,
          binding_includeLayoutLoading, mainList, swipeRefreshMain, toolBar);
    }
    // id still holds the lookup that failed: with app_bar and the bottom sheet include found but
    // include_empty_state absent, the message names include_empty_state in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
