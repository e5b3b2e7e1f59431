/*
 * Binds the dialog_possible_designs_in_this_menu layout. Its LinearLayoutCompat root has a
 * toolbar, a RecyclerView, a RelativeLayout and two included layouts among its descendants. Both
 * inflate overloads lead to bind. bind finds each view by id in a fixed order and wraps each
 * include in its own binding class by calling that class's bind. A missing id ends construction
 * with a NullPointerException that names the id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogPossibleDesignsInThisMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the included layout's own binding rather than a plain View, giving typed access to the
   * include's contents.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  /**
   * The same object that getRoot returns, because bind takes it from the root instead of looking
   * it up.
   */
  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout viewAnimationTarget;

  private DialogPossibleDesignsInThisMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LinearLayoutCompat layoutParent, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar, @NonNull RelativeLayout viewAnimationTarget) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutParent = layoutParent;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.viewAnimationTarget = viewAnimationTarget;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPossibleDesignsInThisMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPossibleDesignsInThisMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params while
    // the inflated view stays the return value. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_possible_designs_in_this_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPossibleDesignsInThisMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_empty_state;
      // The include's id is looked up as a plain View, because only its nested binding class knows
      // the include's inner structure.
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Built right after its lookup, so the nested binding exists before the remaining ids of
      // this layout are checked.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      // Cast directly because findChildViewById does not match the root's own id. A root that is
      // not a LinearLayoutCompat throws ClassCastException here, after both include lookups have
      // passed.
      LinearLayoutCompat layoutParent = (LinearLayoutCompat) rootView;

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

      id = R.id.view_animation_target;
      RelativeLayout viewAnimationTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationTarget == null) {
        break missingId;
      }

      return new DialogPossibleDesignsInThisMenuBinding((LinearLayoutCompat) rootView,
          binding_includeEmptyState, binding_includeLayoutLoading, layoutParent, mainList, toolBar,
          viewAnimationTarget);
    }
    // id still holds the last value tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
