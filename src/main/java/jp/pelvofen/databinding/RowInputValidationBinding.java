/*
 * Binds the row_input_validation layout: a RelativeLayout root holding a Material
 * TextInputEditText, a Material TextInputLayout and two TextViews. Both inflate overloads funnel
 * into bind, which resolves the four children by id in the order edit_input, layout_text_input,
 * txt_edit_email, txt_title. An instance is built only when all four are found; otherwise a
 * NullPointerException names the first missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;

public final class RowInputValidationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editInput;

  @NonNull
  public final TextInputLayout layoutTextInput;

  @NonNull
  public final TextView txtEditEmail;

  @NonNull
  public final TextView txtTitle;

  private RowInputValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editInput, @NonNull TextInputLayout layoutTextInput,
      @NonNull TextView txtEditEmail, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.layoutTextInput = layoutTextInput;
    this.txtEditEmail = txtEditEmail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInputValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInputValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_input_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInputValidationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup searches the root's child views and their descendants, so editInput is found
    // even when it sits inside layoutTextInput.
    missingId: {
      id = R.id.edit_input;
      TextInputEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.layout_text_input;
      TextInputLayout layoutTextInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInput == null) {
        break missingId;
      }

      id = R.id.txt_edit_email;
      TextView txtEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEditEmail == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached when none of the four lookups returned null; the root must be a
      // RelativeLayout for the cast to succeed.
      return new RowInputValidationBinding((RelativeLayout) rootView, editInput, layoutTextInput,
          txtEditEmail, txtTitle);
    }
    // The name of the id still held in id, the first lookup that failed, makes up the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
