/*
 * Connects the fragment_design_tag_choices layout to typed fields under a RelativeLayout root: two
 * buttons, a search icon, a bottom bar, a list, a toolbar, a footer shadow view and two includes
 * for an empty state and a search-input row. Either inflate overload produces the tree and calls
 * bind. bind finds each child by id in turn, wraps the includes in their own binding classes, and
 * throws a NullPointerException naming the first id it cannot find. The instance is built only
 * when all nine lookups succeed.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentDesignTagChoicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnConditionsClear;

  @NonNull
  public final NbButton btnOk;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RowSearchInputBinding includeRowSearchInput;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Typed as a plain View, so callers get only the base View methods unless they cast.
   */
  @NonNull
  public final View viewFooterShadow;

  /**
   * Takes the root plus one argument per public field; topLayout and rootView receive the same
   * view from bind.
   */
  private FragmentDesignTagChoicesBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnConditionsClear, @NonNull NbButton btnOk, @NonNull ImageView imgSearch,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowSearchInputBinding includeRowSearchInput, @NonNull LinearLayout layoutBottom,
      @NonNull RecyclerView mainList, @NonNull Toolbar toolBar, @NonNull RelativeLayout topLayout,
      @NonNull View viewFooterShadow) {
    this.rootView = rootView;
    this.btnConditionsClear = btnConditionsClear;
    this.btnOk = btnOk;
    this.imgSearch = imgSearch;
    this.includeEmptyState = includeEmptyState;
    this.includeRowSearchInput = includeRowSearchInput;
    this.layoutBottom = layoutBottom;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.topLayout = topLayout;
    this.viewFooterShadow = viewFooterShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignTagChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignTagChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done by addView below, so a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_design_tag_choices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignTagChoicesBinding bind(@NonNull View rootView) {
    int id;
    // The block's only normal exit is the return; each failed check breaks to the line after the
    // block, carrying the id that failed.
    missingId: {
      id = R.id.btn_conditions_clear;
      NbButton btnConditionsClear = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionsClear == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      NbButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_search_input;
      View includeRowSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSearchInput == null) {
        break missingId;
      }
      // If both includes were missing, only the empty-state id would be reported, since it is
      // checked first.
      RowSearchInputBinding binding_includeRowSearchInput = RowSearchInputBinding.bind(includeRowSearchInput);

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

      // Set between two lookups without touching id. If view_footer_shadow is then missing, the
      // next assignment has already put R.id.view_footer_shadow in id, so the message is correct.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.view_footer_shadow;
      View viewFooterShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewFooterShadow == null) {
        break missingId;
      }

      return new FragmentDesignTagChoicesBinding((RelativeLayout) rootView, btnConditionsClear,
          btnOk, imgSearch, binding_includeEmptyState, binding_includeRowSearchInput, layoutBottom,
          mainList, toolBar, topLayout, viewFooterShadow);
    }
    // Converts the int id into its resource name, for instance a name ending in id/btn_ok when
    // R.id.btn_ok failed, for use in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
