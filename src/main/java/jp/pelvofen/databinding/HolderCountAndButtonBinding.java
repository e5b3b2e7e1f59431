/*
 * Binds the holder_count_and_button layout to a count text and an action text, exposing the
 * LinearLayoutCompat root both as the root and as container. inflate produces the root and passes
 * it to bind. bind checks btn_action, then txt_count, and throws naming whichever is missing
 * first.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class HolderCountAndButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnAction;

  /**
   * The same object as rootView; bind assigns the root here without any lookup.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView txtCount;

  private HolderCountAndButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnAction, @NonNull LinearLayoutCompat container,
      @NonNull AppCompatTextView txtCount) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.container = container;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCountAndButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCountAndButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens below.
    View root = inflater.inflate(R.layout.holder_count_and_button, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCountAndButtonBinding bind(@NonNull View rootView) {
    // id holds the view that failed to bind when the block is left early.
    int id;
    missingId: {
      id = R.id.btn_action;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Cast before txt_count is checked, so a root of the wrong type throws ClassCastException
      // even if txt_count is also missing.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.txt_count;
      AppCompatTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the first one has succeeded.
      return new HolderCountAndButtonBinding((LinearLayoutCompat) rootView, btnAction, container,
          txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
