/*
 * Gives typed access to the views of the fragment_choose_menu layout. These are the app bar and
 * toolbar, a RecyclerView, a wrapped empty-state include, and a bottom LinearLayout that holds the
 * clear and OK NbButton views. inflate creates the tree and hands the root to bind. bind resolves
 * the children in a fixed order and returns an immutable holder, or throws for the first missing
 * one. Unlike the list bindings, this layout has no swipe-refresh container.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentChooseMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final NbButton btnOk;

  /**
   * This wrapper comes from EmptyStateBinding.bind applied to the include's root view.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  private FragmentChooseMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnClear, @NonNull NbButton btnOk,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull LinearLayout layoutBottom,
      @NonNull RecyclerView mainList, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.includeEmptyState = includeEmptyState;
    this.layoutBottom = layoutBottom;
    this.mainList = mainList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's parent-dependent layout attributes are not applied
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. A true attachToParent with a null parent throws
    // NullPointerException when addView runs.
    View root = inflater.inflate(R.layout.fragment_choose_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Seven ids are tried in the order app_bar, btn_clear, btn_ok, include_empty_state,
    // layout_bottom, main_list, tool_bar. A null result leaves the block with id unchanged, so
    // only that view is named. For example, a missing btn_ok is reported before anything is known
    // about main_list.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      NbButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      NbButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      View include_empty_state;
      id = R.id.include_empty_state;
      include_empty_state = ViewBindings.findChildViewById(rootView, id);
      if (include_empty_state == null) {
        break missingId;
      }
      // The include's root is found by its include id, then EmptyStateBinding.bind wraps it.
      EmptyStateBinding binding_include_empty_state = EmptyStateBinding.bind(include_empty_state);

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new FragmentChooseMenuBinding((RelativeLayout) rootView, appBar, btnClear, btnOk,
          binding_include_empty_state, layoutBottom, mainList, toolBar);
    }
    // The resource name, not the raw number, goes into the message, so the failing view can be
    // read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
