/*
 * Binds the fragment_salon_related_favorites_child layout: a list inside a swipe-refresh view plus
 * two included sub-layouts, an empty state and a count-and-button holder. bind locates each child
 * under the root and converts each included view into its own binding before moving on. It then
 * passes all four to the private constructor. The first missing id aborts binding with a
 * NullPointerException naming it, so a returned binding always has every field set.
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
 * Callers obtain instances through inflate or bind; the private constructor accepts only views
 * bind has already resolved.
 */
public final class FragmentSalonRelatedFavoritesChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * A nested binding for the included holder layout, giving typed access to that layout's own
   * children.
   */
  @NonNull
  public final HolderCountAndButtonBinding includeHolderCountAndButton;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  private FragmentSalonRelatedFavoritesChildBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull HolderCountAndButtonBinding includeHolderCountAndButton,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.includeHolderCountAndButton = includeHolderCountAndButton;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonRelatedFavoritesChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing
    // getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonRelatedFavoritesChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attachment, if
    // asked for, happens next by hand.
    View root = inflater.inflate(R.layout.fragment_salon_related_favorites_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonRelatedFavoritesChildBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Both included views are resolved before the list, so a layout missing the empty-state
    // include is reported as include_empty_state even if other views are also absent.
    missingId: {
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested binding is built from a view
      // known to exist.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_holder_count_and_button;
      View includeHolderCountAndButton = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderCountAndButton == null) {
        break missingId;
      }
      HolderCountAndButtonBinding binding_includeHolderCountAndButton = HolderCountAndButtonBinding.bind(includeHolderCountAndButton);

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

      // The root is cast to RelativeLayout; a different root element would throw a
      // ClassCastException here.
      return new FragmentSalonRelatedFavoritesChildBinding((RelativeLayout) rootView,
          binding_includeEmptyState, binding_includeHolderCountAndButton, mainList,
          swipeRefreshMain);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
