/*
 * Gives typed access to the views of the fragment_my_design_album layout: a list, its
 * swipe-refresh wrapper and two included sub-layouts, all under a RelativeLayout root. Both
 * inflate overloads build the view tree and hand its root to bind. bind finds each required child
 * by ID, wraps each include in its own binding, and only then calls the private constructor.
 * Because the constructor is reachable only from bind, a returned binding has every field set, and
 * a missing view ends in an exception instead.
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

public final class FragmentMyDesignAlbumBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the given root to RelativeLayout, so
   * a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding for the include, not the include's view itself; bind builds it from
   * the view found under include_empty_state.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RowOrderAndCountBinding includeRowOrderAndCount;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  private FragmentMyDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowOrderAndCountBinding includeRowOrderAndCount,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.includeRowOrderAndCount = includeRowOrderAndCount;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the addView
    // below does the attaching. Passing attachToParent true with a null parent therefore throws
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_my_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDesignAlbumBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // Lookups run in a fixed order with id set just before each, so a break leaves id naming the
      // first missing view; if main_list alone is absent, the message names main_list.
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_order_and_count;
      View includeRowOrderAndCount = ViewBindings.findChildViewById(rootView, id);
      if (includeRowOrderAndCount == null) {
        break missingId;
      }
      RowOrderAndCountBinding binding_includeRowOrderAndCount = RowOrderAndCountBinding.bind(includeRowOrderAndCount);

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

      return new FragmentMyDesignAlbumBinding((RelativeLayout) rootView, binding_includeEmptyState,
          binding_includeRowOrderAndCount, mainList, swipeRefreshMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
