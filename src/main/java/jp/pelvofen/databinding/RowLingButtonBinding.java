/*
 * Binds the row_ling_button layout, whose root is itself the only bound view, a TextView. rootView
 * and txtLink therefore refer to the same object. Both inflate overloads end in bind, which does
 * no id lookups and only casts the root.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowLingButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView instance as rootView, so changes made through txtLink and through getRoot()
   * affect one view.
   */
  @NonNull
  public final TextView txtLink;

  private RowLingButtonBinding(@NonNull TextView rootView, @NonNull TextView txtLink) {
    this.rootView = rootView;
    this.txtLink = txtLink;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The root is attached only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.row_ling_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLingButtonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, bind rejects a null root directly, naming the parameter
    // in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a TextView.
    TextView txtLink = (TextView) rootView;

    return new RowLingButtonBinding((TextView) rootView, txtLink);
  }
}
