/*
 * Holds typed references to the views of the dialog_select_brand layout, including two included
 * layouts that are wrapped in their own binding types. The inflate methods build the tree and pass
 * its root to bind. bind finds each child by id in order. For each included layout, it finds the
 * container view and then calls that layout's own bind, so the nested bindings are built during
 * the same pass. The private constructor stores the results in final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class DialogSelectBrandBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final ImageView btnClearKeyword;

  @NonNull
  public final TextView btnRegisterBrand;

  @NonNull
  public final MyEditTextView editKeyword;

  /**
   * A binding for an included layout, not a view; the views inside that layout are reached through
   * its own fields.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  /**
   * Also a nested binding, created from the view found under R.id.include_layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout layoutRecyclerview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Called only from bind, after every lookup and both nested binds have returned.
   */
  private DialogSelectBrandBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull ImageView btnClearKeyword, @NonNull TextView btnRegisterBrand,
      @NonNull MyEditTextView editKeyword, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull RelativeLayout layoutRecyclerview, @NonNull RecyclerView recyclerview,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClearKeyword = btnClearKeyword;
    this.btnRegisterBrand = btnRegisterBrand;
    this.editKeyword = editKeyword;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutRecyclerview = layoutRecyclerview;
    this.recyclerview = recyclerview;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent supplies only layout params; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_select_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any failure raised by a nested bind propagates unchanged, so not every error from this method
   * carries the missing-view message below.
   */
  @NonNull
  public static DialogSelectBrandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first view not found; for
    // example, a missing btn_register_brand yields a message naming btn_register_brand.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_clear_keyword;
      ImageView btnClearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearKeyword == null) {
        break missingId;
      }

      id = R.id.btn_register_brand;
      TextView btnRegisterBrand = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterBrand == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      // At this level only the included layout's id is known, so it is fetched as a plain View and
      // typed by the nested binding.
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception here stops bind before
      // layout_recyclerview, recyclerview and tool_bar are checked.
      ButtonRetryBinding bindingIncludeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Same pattern: the found view becomes the root of its own binding.
      LayoutLoadingBinding bindingIncludeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_recyclerview;
      RelativeLayout layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new DialogSelectBrandBinding((RelativeLayout) rootView, appBar, btnClearKeyword,
          btnRegisterBrand, editKeyword, bindingIncludeButtonRetry, bindingIncludeLayoutLoading,
          layoutRecyclerview, recyclerview, toolBar);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
