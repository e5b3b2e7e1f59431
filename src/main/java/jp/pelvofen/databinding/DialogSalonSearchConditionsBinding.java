/*
 * Holds typed references to the views of the dialog_salon_search_conditions layout, so callers
 * reach each view through a field instead of looking it up by id. Both inflate methods build the
 * tree from that layout and hand its root to bind. bind resolves every required child in turn and
 * creates the one instance. A caller that already has an inflated tree can call bind directly.
 * Every field is final and set only by the private constructor, so an instance either holds all
 * its views or is never created.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogSalonSearchConditionsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind requires it to be a RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final NbButton btnSearch;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView txtCount;

  /**
   * Same object as the root view, not a separate child: bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout viewAnimationTarget;

  @NonNull
  public final ConstraintLayout viewCount;

  @NonNull
  public final View viewShadow;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so the NonNull
   * fields hold for each instance.
   */
  private DialogSalonSearchConditionsBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnClear, @NonNull NbButton btnSearch, @NonNull RelativeLayout footer,
      @NonNull RelativeLayout header, @NonNull RecyclerView mainList,
      @NonNull ContentLoadingProgressBar progress, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView txtCount, @NonNull RelativeLayout viewAnimationTarget,
      @NonNull ConstraintLayout viewCount, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.footer = footer;
    this.header = header;
    this.mainList = mainList;
    this.progress = progress;
    this.toolBar = toolBar;
    this.txtCount = txtCount;
    this.viewAnimationTarget = viewAnimationTarget;
    this.viewCount = viewCount;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DialogSalonSearchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalonSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; the addView below does
    // any attaching. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_salon_search_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing; rootView
   * must be a RelativeLayout, or a ClassCastException is thrown.
   */
  @NonNull
  public static DialogSalonSearchConditionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a break leaves this block, id names the
    // view that was not found. For example, if btn_clear is found but btn_search is not, the block
    // is left with id equal to R.id.btn_search, and the message names btn_search.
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
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_count;
      AppCompatTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // No lookup is needed here, so id is not reassigned; no break can happen before the next
      // assignment.
      RelativeLayout viewAnimationTarget = (RelativeLayout) rootView;

      id = R.id.view_count;
      ConstraintLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new DialogSalonSearchConditionsBinding((RelativeLayout) rootView, btnClear, btnSearch,
          footer, header, mainList, progress, toolBar, txtCount, viewAnimationTarget, viewCount,
          viewShadow);
    }
    // Reached only through a break; getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
