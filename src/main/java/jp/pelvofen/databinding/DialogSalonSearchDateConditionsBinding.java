/*
 * Wraps the inflated dialog_salon_search_date_conditions layout and holds references to its
 * toolbar, shadow view, list, clear and OK buttons, plus nested bindings for the included
 * retry-button and loading layouts. Both inflate overloads end in bind, which looks up every
 * required child once and throws on the first one missing. Callers then read the final public
 * fields instead of searching the view tree again, and getRoot hands back the RelativeLayout root
 * as the dialog content.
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
import jp.pelvofen.app.view.common.NbButton;

public final class DialogSalonSearchDateConditionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View appBarShadow;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final NbButton btnOk;

  /**
   * Bound through ButtonRetryBinding.bind, so the included layout's own children are resolved as
   * well.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  private DialogSalonSearchDateConditionsBinding(@NonNull RelativeLayout rootView,
      @NonNull View appBarShadow, @NonNull NbButton btnClear, @NonNull NbButton btnOk,
      @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarShadow = appBarShadow;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.includeButtonRetry = includeButtonRetry;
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
  public static DialogSalonSearchDateConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalonSearchDateConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout root, which bind needs; when attachToParent is true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_salon_search_date_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalonSearchDateConditionsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this labeled block
    // leaves the missing view's id for the message; a layout without btn_ok exits with id set to
    // R.id.btn_ok.
    missingId: {
      id = R.id.app_bar_shadow;
      View appBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (appBarShadow == null) {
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

      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // An included layout missing its own children throws from ButtonRetryBinding.bind before the
      // remaining lookups here run.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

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

      // The cast throws ClassCastException unless the root is a RelativeLayout, so bind must get
      // this layout's root, not a child.
      return new DialogSalonSearchDateConditionsBinding((RelativeLayout) rootView, appBarShadow,
          btnClear, btnOk, binding_includeButtonRetry, binding_includeLayoutLoading, mainList,
          toolBar);
    }
    // getResourceName yields a "package:id/entry" string, so the message names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
