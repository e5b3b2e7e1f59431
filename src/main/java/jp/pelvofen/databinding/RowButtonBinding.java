/*
 * Binds the row_button layout and exposes its root RelativeLayout and two NbButton children as
 * final fields. Both inflate overloads run through bind, which requires both buttons to be present
 * and otherwise throws, naming the first missing one.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnOpen;

  /**
   * Typed NbButton, like btnOpen, and its lookup result is assigned as that type.
   */
  @NonNull
  public final NbButton txtOpen;

  private RowButtonBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnOpen,
      @NonNull NbButton txtOpen) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.txtOpen = txtOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and the manual addView keeps the bound view the row
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path below reports the right view.
    missingId: {
      id = R.id.btn_open;
      NbButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.txt_open;
      NbButton txtOpen = ViewBindings.findChildViewById(rootView, id);
      if (txtOpen == null) {
        break missingId;
      }

      // Reached only after both buttons were found; the root must be a RelativeLayout.
      return new RowButtonBinding((RelativeLayout) rootView, btnOpen, txtOpen);
    }
    // If btn_open is missing, txt_open is never searched and only btn_open appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
