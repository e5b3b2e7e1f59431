/*
 * Binds the place selection dialog layout, rooted at a RelativeLayout, to typed fields for
 * fourteen child views. One of these children is an included retry button wrapped in its own
 * binding. Callers get an instance from inflate, which builds the tree and hands its root to bind,
 * or from bind on an existing root. bind checks the child IDs in the order the fields are declared
 * and stops at the first one not found, throwing with its resource name. The instance is built
 * only when every lookup succeeds, and its fields are final.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogPlaceSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnClear;

  @NonNull
  public final ImageView btnClearWord;

  @NonNull
  public final NbButton btnDecision;

  @NonNull
  public final MyEditTextView editKeyword;

  @NonNull
  public final MyEditTextView editWord;

  @NonNull
  public final LinearLayout footer;

  /**
   * A nested binding, not a View: the retry include's children are reached through it.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final RelativeLayout layoutEditWord;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressWord;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFooterShadow;

  private DialogPlaceSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnClear, @NonNull ImageView btnClearWord,
      @NonNull NbButton btnDecision, @NonNull MyEditTextView editKeyword,
      @NonNull MyEditTextView editWord, @NonNull LinearLayout footer,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull RelativeLayout layoutEditWord,
      @NonNull RecyclerView mainList, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressWord, @NonNull Toolbar toolBar,
      @NonNull View viewFooterShadow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClear = btnClear;
    this.btnClearWord = btnClearWord;
    this.btnDecision = btnDecision;
    this.editKeyword = editKeyword;
    this.editWord = editWord;
    this.footer = footer;
    this.includeButtonRetry = includeButtonRetry;
    this.layoutEditWord = layoutEditWord;
    this.mainList = mainList;
    this.progress = progress;
    this.progressWord = progressWord;
    this.toolBar = toolBar;
    this.viewFooterShadow = viewFooterShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing the parent lets it build layout params
    // for the root, and addView then attaches the root when requested, so it is never added twice.
    View root = inflater.inflate(R.layout.dialog_place_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaceSelectionBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the ID of the view
    // that was missing.
    int id;
    // Each failed lookup breaks out here; the block ends in a return, so the lines after it run
    // only for a missing view.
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

      id = R.id.btn_clear_word;
      ImageView btnClearWord = ViewBindings.findChildViewById(rootView, id);
      if (btnClearWord == null) {
        break missingId;
      }

      id = R.id.btn_decision;
      NbButton btnDecision = ViewBindings.findChildViewById(rootView, id);
      if (btnDecision == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.edit_word;
      MyEditTextView editWord = ViewBindings.findChildViewById(rootView, id);
      if (editWord == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      // Found as a plain View first, since only the include's ID is known here.
      // ButtonRetryBinding.bind on the next step then resolves its inner views and throws its own
      // exception if one is missing, before any later ID in this method is checked.
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.layout_edit_word;
      RelativeLayout layoutEditWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditWord == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_word;
      ProgressBar progressWord = ViewBindings.findChildViewById(rootView, id);
      if (progressWord == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Typed as the AppCompat Toolbar, so the view under tool_bar must be of that type or a
      // subclass.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_footer_shadow;
      View viewFooterShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewFooterShadow == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogPlaceSelectionBinding((RelativeLayout) rootView, appBar, btnClear,
          btnClearWord, btnDecision, editKeyword, editWord, footer, binding_includeButtonRetry,
          layoutEditWord, mainList, progress, progressWord, toolBar, viewFooterShadow);
    }
    // Example: if footer and progress are both absent, the footer lookup comes first, so id holds
    // R.id.footer and the message ends with a name ending in id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
