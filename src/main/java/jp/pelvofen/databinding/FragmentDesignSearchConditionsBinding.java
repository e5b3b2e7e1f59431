/*
 * Wraps the fragment_design_search_conditions layout, whose root is a LinearLayout, and exposes
 * two buttons, an included search-input row, a list, a toolbar and a footer. Inflation ends in
 * bind, which checks each child in turn and throws a NullPointerException naming the first missing
 * id. topLayout and the private root refer to the same LinearLayout object, since bind fills both
 * from the root view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentDesignSearchConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnConditionsClear;

  @NonNull
  public final NbButton btnSearch;

  /**
   * Nested binding over the included row; its inner views are reached through this object, not as
   * direct fields of this class.
   */
  @NonNull
  public final RowSearchInputBinding includeRowSearchInput;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayoutCompat viewFooter;

  private FragmentDesignSearchConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnConditionsClear, @NonNull NbButton btnSearch,
      @NonNull RowSearchInputBinding includeRowSearchInput, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar, @NonNull LinearLayout topLayout,
      @NonNull LinearLayoutCompat viewFooter) {
    this.rootView = rootView;
    this.btnConditionsClear = btnConditionsClear;
    this.btnSearch = btnSearch;
    this.includeRowSearchInput = includeRowSearchInput;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.topLayout = topLayout;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignSearchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, ready for a caller to add elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_design_search_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignSearchConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom, so the footer, checked last, is reported missing only when
      // every earlier view exists.
      id = R.id.btn_conditions_clear;
      NbButton btnConditionsClear = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionsClear == null) {
        break missingId;
      }

      id = R.id.btn_search;
      NbButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.include_row_search_input;
      View includeRowSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSearchInput == null) {
        break missingId;
      }
      RowSearchInputBinding binding_includeRowSearchInput = RowSearchInputBinding.bind(includeRowSearchInput);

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

      // The root itself, taken by cast rather than by lookup because the id searches cover the
      // root's children. No check is needed here, so id is left unchanged.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.view_footer;
      LinearLayoutCompat viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, once for topLayout and once here, so both fields
      // point at the same view.
      return new FragmentDesignSearchConditionsBinding((LinearLayout) rootView, btnConditionsClear,
          btnSearch, binding_includeRowSearchInput, mainList, toolBar, topLayout, viewFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break; the message names the first id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
