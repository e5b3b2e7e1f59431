/*
 * Binds the row_search_result_category layout: a title text, a conditions text, a divider view and
 * a LinearLayoutCompat container under a RelativeLayout root. Callers either inflate through one
 * of the two inflate overloads or pass an existing tree to bind. In both cases bind resolves the
 * four children in a fixed order and stops at the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSearchResultCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final TextView txtConditions;

  @NonNull
  public final TextView txtTitle;

  private RowSearchResultCategoryBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull LinearLayoutCompat layoutContainer, @NonNull TextView txtConditions,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutContainer = layoutContainer;
    this.txtConditions = txtConditions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchResultCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchResultCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the row's own root; attaching,
    // when requested, happens through addView.
    View root = inflater.inflate(R.layout.row_search_result_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchResultCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, layout_container, txt_conditions, txt_title. If two are absent, the
    // message names the earlier one: with divider and txt_title both absent, only divider is
    // reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.txt_conditions;
      TextView txtConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtConditions == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout fails
      // here with ClassCastException.
      return new RowSearchResultCategoryBinding((RelativeLayout) rootView, divider, layoutContainer,
          txtConditions, txtTitle);
    }
    // A missing view is reported as NullPointerException, so callers that catch by exception type
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
