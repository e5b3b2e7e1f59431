/*
 * Binds the row_search_conditions_toggle_item layout, whose root is the single menu text view;
 * inflate creates it and bind wraps it without any child lookup.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowSearchConditionsToggleItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtMenu;

  private RowSearchConditionsToggleItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtMenu) {
    this.rootView = rootView;
    this.txtMenu = txtMenu;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchConditionsToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchConditionsToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the text view the parent's layout parameters yet
    // returns the view itself; addView attaches it on request.
    View root = inflater.inflate(R.layout.row_search_conditions_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchConditionsToggleItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from being stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtMenu is the root itself, so both fields reference one view.
    AppCompatTextView txtMenu = (AppCompatTextView) rootView;

    return new RowSearchConditionsToggleItemBinding((AppCompatTextView) rootView, txtMenu);
  }
}
