/*
 * Gives typed access to the views of the fragment_bookmarkd_design_album layout: a RecyclerView,
 * its MySwipeRefresh container and a wrapped empty-state include. inflate creates the tree and
 * passes its root to bind, which looks up the three children and returns them with the root in an
 * immutable holder. It throws instead if any child is absent.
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

public final class FragmentBookmarkdDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The included empty-state layout is reached through this wrapper, which EmptyStateBinding.bind
   * built from the include's root.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  private FragmentBookmarkdDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkdDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkdDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and false for attaching. When
    // attachToParent is true the root is added below, so parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bookmarkd_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkdDesignAlbumBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order include_empty_state, main_list, swipe_refresh_main, and the first
    // null leaves the block with id naming it. For example, if only swipe_refresh_main is missing,
    // the two earlier views are found and then discarded, and the message names
    // swipe_refresh_main.
    missingId: {
      View include_empty_state;
      id = R.id.include_empty_state;
      include_empty_state = ViewBindings.findChildViewById(rootView, id);
      if (include_empty_state == null) {
        break missingId;
      }
      EmptyStateBinding binding_include_empty_state = EmptyStateBinding.bind(include_empty_state);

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

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new FragmentBookmarkdDesignAlbumBinding((RelativeLayout) rootView,
          binding_include_empty_state, mainList, swipeRefreshMain);
    }
    // Reached only through a break, so id always names a view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
