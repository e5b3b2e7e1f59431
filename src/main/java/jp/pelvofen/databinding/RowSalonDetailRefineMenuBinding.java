/*
 * Binds the row_salon_detail_refine_menu layout to five typed children, among them a
 * RelativeLayout under a button-style name and a FlexboxLayout from the flexbox library. inflate
 * builds the tree and delegates to bind, which finds the children in a fixed order and constructs
 * the holder only when all are present; otherwise it throws naming the first missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowSalonDetailRefineMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RelativeLayout rather than a button class, so the view found under btn_refine_menu
   * must be a RelativeLayout or one of its subclasses.
   */
  @NonNull
  public final RelativeLayout btnRefineMenu;

  @NonNull
  public final FlexboxLayout flexboxCategory;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatTextView txtCount;

  @NonNull
  public final AppCompatTextView txtRefineMenu;

  private RowSalonDetailRefineMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnRefineMenu, @NonNull FlexboxLayout flexboxCategory,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatTextView txtCount,
      @NonNull AppCompatTextView txtRefineMenu) {
    this.rootView = rootView;
    this.btnRefineMenu = btnRefineMenu;
    this.flexboxCategory = flexboxCategory;
    this.imgArrow = imgArrow;
    this.txtCount = txtCount;
    this.txtRefineMenu = txtRefineMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailRefineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the call yields the layout root itself; addView follows only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static RowSalonDetailRefineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_detail_refine_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailRefineMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_refine_menu;
      RelativeLayout btnRefineMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnRefineMenu == null) {
        break missingId;
      }

      id = R.id.flexbox_category;
      // The layout must use FlexboxLayout, or a subclass of it, under flexbox_category for this
      // assignment to succeed.
      FlexboxLayout flexboxCategory = ViewBindings.findChildViewById(rootView, id);
      if (flexboxCategory == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.txt_count;
      AppCompatTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_refine_menu;
      AppCompatTextView txtRefineMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtRefineMenu == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout, the same type as btnRefineMenu, but getRoot
      // returns the outer root, not that child.
      return new RowSalonDetailRefineMenuBinding((RelativeLayout) rootView, btnRefineMenu,
          flexboxCategory, imgArrow, txtCount, txtRefineMenu);
    }
    // For a layout missing img_arrow but holding the first two children, id is R.id.img_arrow and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
