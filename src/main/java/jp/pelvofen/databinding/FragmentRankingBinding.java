/*
 * Holds typed references to the views of the fragment_ranking layout: a RecyclerView list, the
 * swipe-refresh container and two included layouts, an empty state and a ranking-conditions row,
 * each kept as its own binding. inflate builds the tree from the layout and hands its root to
 * bind. bind resolves each child by ID in a fixed order and builds the binding only if none is
 * missing; otherwise it throws, naming the first absent ID.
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

public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RowRankingConditionsBinding includeRowRankingConditions;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  private FragmentRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowRankingConditionsBinding includeRowRankingConditions,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.includeRowRankingConditions = includeRowRankingConditions;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, with the parent supplying only
    // LayoutParams; attaching below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that after a break it holds the ID that was not found;
    // lookups run in the order include_empty_state, include_row_ranking_conditions, main_list,
    // swipe_refresh_main.
    missingId: {
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Binding the included layout runs its own lookups immediately, so a view missing inside the
      // empty state fails before main_list is ever checked.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_ranking_conditions;
      View includeRowRankingConditions = ViewBindings.findChildViewById(rootView, id);
      if (includeRowRankingConditions == null) {
        break missingId;
      }
      RowRankingConditionsBinding binding_includeRowRankingConditions = RowRankingConditionsBinding.bind(includeRowRankingConditions);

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

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new FragmentRankingBinding((RelativeLayout) rootView, binding_includeEmptyState,
          binding_includeRowRankingConditions, mainList, swipeRefreshMain);
    }
    // For example, with main_list absent, the message reads Missing required view with ID:
    // followed by the package name and :id/main_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
