/*
 * Holds typed references to the views of the fragment_ranking_design layout, which needs the same
 * four children as the fragment_ranking binding. These are an empty-state include, a
 * ranking-conditions include, a RecyclerView and a swipe-refresh container. The inflate overloads
 * create the tree and delegate to bind, which checks each ID in turn, wraps both includes in their
 * own bindings and fails fast on the first absent view. All fields are final and set once in the
 * private constructor, so only bind creates instances.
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

public final class FragmentRankingDesignBinding implements ViewBinding {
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

  private FragmentRankingDesignBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentRankingDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then carries no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which is what bind expects;
    // attaching is handled below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ranking_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingDesignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the ID of the view just looked up, which the code after this block
    // uses to build the error message.
    missingId: {
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_ranking_conditions;
      View includeRowRankingConditions = ViewBindings.findChildViewById(rootView, id);
      if (includeRowRankingConditions == null) {
        break missingId;
      }
      // The conditions row is bound as a nested binding, so any view it requires that is missing
      // throws from its own bind before main_list is checked here.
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

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentRankingDesignBinding((RelativeLayout) rootView, binding_includeEmptyState,
          binding_includeRowRankingConditions, mainList, swipeRefreshMain);
    }
    // getResourceName gives the full name, for example the package name plus
    // :id/swipe_refresh_main when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
