/*
 * Binds the dialog_prefecture_edit layout. Its RelativeLayout root has two NbButtons, a divider,
 * an included retry-button layout, a footer, a RecyclerView, a message TextView and a toolbar
 * among its descendants. Callers get an instance from either inflate overload, or from bind on a
 * tree they have already inflated. Every path ends in bind, which looks up the eight ids in
 * declaration order and builds the binding only when none of them is missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogPrefectureEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final NbButton btnEdit;

  /**
   * Typed as a plain View, so any widget-specific call on it needs a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding for the included retry layout, created inside bind from the view found under
   * include_button_retry.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final RelativeLayout layoutFooter;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final Toolbar toolBar;

  private DialogPrefectureEditBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnClear, @NonNull NbButton btnEdit, @NonNull View divider,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull RelativeLayout layoutFooter,
      @NonNull RecyclerView recyclerview, @NonNull TextView textMessage,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnEdit = btnEdit;
    this.divider = divider;
    this.includeButtonRetry = includeButtonRetry;
    this.layoutFooter = layoutFooter;
    this.recyclerview = recyclerview;
    this.textMessage = textMessage;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrefectureEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrefectureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the inflated root keeps the parent's layout
    // params and is the view returned. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prefecture_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field here is the root itself, so every field comes from a lookup and the root is cast only
   * once, when the binding is constructed.
   */
  @NonNull
  public static DialogPrefectureEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_clear;
      NbButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      NbButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // Created immediately after the include is found, before layout_footer and the later ids are
      // checked.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.layout_footer;
      RelativeLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException after all eight lookups have passed.
      return new DialogPrefectureEditBinding((RelativeLayout) rootView, btnClear, btnEdit, divider,
          binding_includeButtonRetry, layoutFooter, recyclerview, textMessage, toolBar);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
