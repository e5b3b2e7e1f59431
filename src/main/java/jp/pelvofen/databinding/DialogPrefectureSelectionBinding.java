/*
 * Binds the dialog_prefecture_selection layout. Its RelativeLayout root has exit and next
 * NbButtons, a footer, an included retry-button layout, a RecyclerView, a toolbar and a title
 * TextView among its descendants. Instances are built only through bind; the inflate overloads
 * inflate the layout and hand the result to it. bind checks seven ids in order and throws a
 * NullPointerException naming the first one not found, so a returned binding always has every
 * field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogPrefectureSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnExit;

  @NonNull
  public final NbButton btnNext;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * Holds a ButtonRetryBinding rather than the included View; bind creates it from the view found
   * under include_button_retry.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtTitle;

  private DialogPrefectureSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnExit, @NonNull NbButton btnNext,
      @NonNull LinearLayoutCompat footer, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolBar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnNext = btnNext;
    this.footer = footer;
    this.includeButtonRetry = includeButtonRetry;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrefectureSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrefectureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToRoot false, the inflater returns the new
    // root and addView attaches it afterwards when asked. This path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prefecture_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order follows the field order, so when several views are missing, the error names
   * the earliest one in that order.
   */
  @NonNull
  public static DialogPrefectureSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_exit;
      NbButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_next;
      NbButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // Bound as soon as the include is found, so a ButtonRetryBinding already exists before
      // recycler_view is looked up.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The only cast of the root happens here; a root that is not a RelativeLayout throws
      // ClassCastException after all seven lookups succeed.
      return new DialogPrefectureSelectionBinding((RelativeLayout) rootView, btnExit, btnNext,
          footer, binding_includeButtonRetry, recyclerView, toolBar, txtTitle);
    }
    // Maps the numeric id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
