/*
 * Binds the row_validation_comment_text layout to an object holding its RelativeLayout root, a
 * MyEditTextView and a FrameLayout used for the error message area. Inflation goes through the
 * inflate overloads into bind, which finds the edit text first and then the error container. If
 * either one is missing, bind throws a NullPointerException naming that view instead of building
 * the object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

public final class RowValidationCommentTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyEditTextView editText;

  @NonNull
  public final FrameLayout viewErrorMessage;

  private RowValidationCommentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull MyEditTextView editText, @NonNull FrameLayout viewErrorMessage) {
    this.rootView = rootView;
    this.editText = editText;
    this.viewErrorMessage = viewErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowValidationCommentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowValidationCommentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the addView call below.
    // This way bind always receives the inflated row, not the parent.
    View root = inflater.inflate(R.layout.row_validation_comment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowValidationCommentTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order edit_text, then view_error_message. A layout missing both reports
    // only edit_text, because the first null breaks out before the second lookup.
    missingId: {
      id = R.id.edit_text;
      MyEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.view_error_message;
      FrameLayout viewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorMessage == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both lookups succeed. A root of another type fails here
      // with ClassCastException rather than the missing-id exception.
      return new RowValidationCommentTextBinding((RelativeLayout) rootView, editText,
          viewErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
