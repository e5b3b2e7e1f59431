/*
 * Inflates or wraps the recipe instruction row and holds typed references to its RelativeLayout
 * root and four children: an NBTextInputEditText, its TextInputLayout and two TextViews. Both
 * inflate overloads end in bind, which looks up each child by ID in a fixed order and throws on
 * the first one absent, so the constructor only ever receives non-null views.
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

import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBTextInputEditText;

public final class RowRecipeInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBTextInputEditText input;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView txtIndex;

  private RowRecipeInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull NBTextInputEditText input, @NonNull TextInputLayout layoutInput,
      @NonNull TextView txtErrorMessage, @NonNull TextView txtIndex) {
    this.rootView = rootView;
    this.input = input;
    this.layoutInput = layoutInput;
    this.txtErrorMessage = txtErrorMessage;
    this.txtIndex = txtIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored by the inflater call and applied by hand below, so a caller asking
    // to attach still gets the parent's layout parameters first.
    View root = inflater.inflate(R.layout.row_recipe_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecipeInstructionBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the view that
    // failed; if txt_error_message is absent, input and layout_input were found and the exception
    // names txt_error_message.
    missingId: {
      id = R.id.input;
      NBTextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout_input;
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      return new RowRecipeInstructionBinding((RelativeLayout) rootView, input, layoutInput,
          txtErrorMessage, txtIndex);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message points at
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
