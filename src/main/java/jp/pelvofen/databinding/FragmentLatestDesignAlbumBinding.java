/*
 * Binds fragment_latest_design_album to typed fields for a RecyclerView, a MySwipeRefresh view and
 * two included layouts, each wrapped in its own binding class. inflate creates the view tree and
 * passes its root to bind. bind checks four ids in a fixed order and builds each nested binding
 * right after its include root is found. It throws naming the first id that is absent.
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

public final class FragmentLatestDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Binding of the include found under include_row_order_and_count; its children are reached
   * through this object instead of through lookups here.
   */
  @NonNull
  public final RowOrderAndCountBinding includeRowOrderAndCount;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private FragmentLatestDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowOrderAndCountBinding includeRowOrderAndCount, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain) {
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
  public static FragmentLatestDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.fragment_latest_design_album, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestDesignAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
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
      // Built right after its root is found, so both nested bindings exist before main_list is
      // searched for.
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentLatestDesignAlbumBinding((RelativeLayout) rootView,
          binding_includeEmptyState, binding_includeRowOrderAndCount, mainList, swipeRefreshMain);
    }
    // Example: if both includes are found but swipe_refresh_main is missing, id is
    // R.id.swipe_refresh_main, and the two nested bindings already built are dropped when the
    // exception propagates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
