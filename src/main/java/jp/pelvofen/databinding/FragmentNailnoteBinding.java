/*
 * Gives typed access to the views of the fragment_nailnote layout under a RelativeLayout root: an
 * app bar with a shadow view, a toolbar, a list, and two included sub-layouts for the empty and
 * loading states. inflate builds the tree and passes the root to bind. bind looks up each required
 * view by ID in order, turns each include into its own nested binding, and calls the private
 * constructor only when all six are found. Any absent view stops bind with an exception, so a
 * returned binding never has a null field.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentNailnoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as a plain View, so the layout may use any view class here; callers get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View appBarShadow;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Nested binding built by LayoutLoadingBinding.bind from the view found under
   * include_layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  private FragmentNailnoteBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull View appBarShadow, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarShadow = appBarShadow;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
    this.mainList = mainList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNailnoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNailnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so parent only shapes the layout params. With
    // attachToParent true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.fragment_nailnote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNailnoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // The order of the checks decides what is reported: app_bar is tested first, so if both it
      // and tool_bar are missing, only app_bar is named.
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_shadow;
      View appBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (appBarShadow == null) {
        break missingId;
      }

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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new FragmentNailnoteBinding((RelativeLayout) rootView, appBar, appBarShadow,
          binding_includeEmptyState, binding_includeLayoutLoading, mainList, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
