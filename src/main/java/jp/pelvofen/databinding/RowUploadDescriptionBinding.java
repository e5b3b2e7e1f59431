/*
 * Binds the row_upload_description layout, a RelativeLayout root, to an object holding an
 * NBTextInputEditText, a TextInputLayout, two container layouts and an error text view. The
 * inflate overloads inflate the layout and pass its root to bind, which checks five IDs in a fixed
 * order and calls the private constructor only when every one is found. The first missing ID ends
 * the lookups and is reported in a NullPointerException, so no field of a returned binding is
 * null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBTextInputEditText;

public final class RowUploadDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBTextInputEditText input;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final TextInputLayout layoutInput;

  /**
   * Same RelativeLayout type as the root, but found by ID among the root's descendants, so it is a
   * different view from rootView.
   */
  @NonNull
  public final RelativeLayout layoutPopup;

  @NonNull
  public final TextView txtErrorMessage;

  private RowUploadDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull NBTextInputEditText input, @NonNull LinearLayout layoutDescription,
      @NonNull TextInputLayout layoutInput, @NonNull RelativeLayout layoutPopup,
      @NonNull TextView txtErrorMessage) {
    this.rootView = rootView;
    this.input = input;
    this.layoutDescription = layoutDescription;
    this.layoutInput = layoutInput;
    this.layoutPopup = layoutPopup;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied as layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row root rather than parent, while parent, if
    // given, still supplies layout params; attachToParent true needs a non-null parent for addView
    // below.
    View root = inflater.inflate(R.layout.row_upload_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order input, layout_description, layout_input, layout_popup, txt_error_message
    // decides which ID is reported when several are missing: only the first is named.
    missingId: {
      id = R.id.input;
      NBTextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout_description;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.layout_input;
      // TextInputLayout comes from the Material Components library; the lookup fails only if no
      // descendant has this ID.
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_popup;
      RelativeLayout layoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new RowUploadDescriptionBinding((RelativeLayout) rootView, input, layoutDescription,
          layoutInput, layoutPopup, txtErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only layout_popup is missing, id is R.id.layout_popup at the break and the
    // message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
