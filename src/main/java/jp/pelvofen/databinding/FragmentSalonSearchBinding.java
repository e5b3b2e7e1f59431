/*
 * Binds the fragment_salon_search layout: a list in a swipe-refresh view plus three included
 * sub-layouts for retry, loading and progress. bind resolves each include and converts it into its
 * own nested binding, then finds the list and refresh view. The top-level layout needs no lookup
 * because it is the root itself. The first absent child stops binding with a NullPointerException
 * naming its id.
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
import jp.pelvofen.app.view.common.MySwipeRefresh;

/**
 * All references are final and set once, so the nested bindings and views belong to a single
 * inflated tree.
 */
public final class FragmentSalonSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LayoutProgressBinding includeLayoutProgress;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  /**
   * Refers to the same RelativeLayout object that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private FragmentSalonSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LayoutProgressBinding includeLayoutProgress, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutLoading = includeLayoutLoading;
    this.includeLayoutProgress = includeLayoutProgress;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root needed by bind.
    View root = inflater.inflate(R.layout.fragment_salon_search, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The three includes are checked first; if include_layout_loading is missing, binding stops
    // there and the list and refresh view are never looked up.
    missingId: {
      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // Each include is wrapped right after its null check, so the nested bind receives an
      // existing view.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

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

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast directly; this step
      // cannot break out, but throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      return new FragmentSalonSearchBinding((RelativeLayout) rootView, binding_includeButtonRetry,
          binding_includeLayoutLoading, binding_includeLayoutProgress, mainList, swipeRefreshMain,
          topLayout);
    }
    // Reached only via a break, when id names an include, the list or the refresh view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
