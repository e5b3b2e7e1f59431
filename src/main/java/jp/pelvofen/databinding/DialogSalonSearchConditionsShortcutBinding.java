/*
 * Holds typed references to the views of the dialog_salon_search_conditions_shortcut layout, whose
 * root is a LinearLayoutCompat. The inflate methods build the tree and pass its root to bind. bind
 * finds each required child by id and stops at the first one missing. The private constructor then
 * fills final fields, so an instance always has every view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogSalonSearchConditionsShortcutBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given view to LinearLayoutCompat, so
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final NbButton btnSearch;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * The root itself, not a child found by id.
   */
  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Called only from bind, once every required view has been found.
   */
  private DialogSalonSearchConditionsShortcutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NbButton btnClear, @NonNull NbButton btnSearch,
      @NonNull LinearLayoutCompat footer, @NonNull FrameLayout layoutContainer,
      @NonNull LinearLayoutCompat layoutParent, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.footer = footer;
    this.layoutContainer = layoutContainer;
    this.layoutParent = layoutParent;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSalonSearchConditionsShortcutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalonSearchConditionsShortcutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_salon_search_conditions_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalonSearchConditionsShortcutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If footer
    // is absent, id holds R.id.footer and the message names footer.
    missingId: {
      id = R.id.btn_clear;
      NbButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_search;
      NbButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // No lookup here: the root doubles as layoutParent, and id keeps its last value because no
      // break can follow before it is reassigned.
      LinearLayoutCompat layoutParent = (LinearLayoutCompat) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new DialogSalonSearchConditionsShortcutBinding((LinearLayoutCompat) rootView, btnClear,
          btnSearch, footer, layoutContainer, layoutParent, toolBar);
    }
    // getResourceName expands the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
