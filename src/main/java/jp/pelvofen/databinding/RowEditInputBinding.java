/*
 * Holds typed references to the two required views of the row_edit_input layout: a Material text
 * field and the input layout that wraps it. Both inflate overloads build the view tree and pass
 * its root to bind. A caller can also pass an existing view straight to bind. bind finds each
 * child by id before it calls the private constructor, so a finished instance has no null fields.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;

public final class RowEditInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout layoutInput;

  /**
   * This constructor is private, so instances come only from bind, after both lookups have
   * succeeded.
   */
  private RowEditInputBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextInputLayout layoutInput) {
    this.rootView = rootView;
    this.input = input;
    this.layoutInput = layoutInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it there. Attaching is left to the branch below, so bind gets the row
    // root and not the parent.
    View root = inflater.inflate(R.layout.row_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.input;
      // findChildViewById searches the views below rootView, not rootView itself. If the view with
      // this id is not a TextInputEditText, the assignment throws ClassCastException.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout_input;
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // This line is reached only when both lookups found a view. The cast needs the layout's root
      // to be a RelativeLayout and throws ClassCastException for any other type.
      return new RowEditInputBinding((RelativeLayout) rootView, input, layoutInput);
    }
    // After a break, id still holds the lookup that failed. For example, with layout_input absent,
    // the message ends with a name such as jp.pelvofen:id/layout_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
