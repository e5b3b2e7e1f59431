/*
 * Binds the dialog_brand_registration layout: a RelativeLayout with cancel and register NbButtons,
 * a text input inside a TextInputLayout, a Toolbar and an included loading layout. inflate builds
 * the tree and bind resolves six children by id. The included layout is held as a nested
 * LayoutLoadingBinding rather than a raw view, so its own views are reached through
 * includeLayoutLoading.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBTextInputEditText;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogBrandRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final NbButton btnRegister;

  /**
   * Holds the binding of the included layout, made in bind from the view with id
   * include_layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final NBTextInputEditText input;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final Toolbar toolBar;

  private DialogBrandRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnCancel, @NonNull NbButton btnRegister,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull NBTextInputEditText input,
      @NonNull TextInputLayout layoutInput, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRegister = btnRegister;
    this.includeLayoutLoading = includeLayoutLoading;
    this.input = input;
    this.layoutInput = layoutInput;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrandRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrandRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a true attachToParent makes addView append the root to the
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_brand_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrandRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked one at a time, and the first null breaks to the error path with id still
    // holding that view's id.
    missingId: {
      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_register;
      NbButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // The include is first found as a plain View, because only its id is known at this level.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The nested binding is made before the remaining lookups. If input is missing later, this
      // work is discarded and the error names input.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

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

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given a view of
      // another type.
      return new DialogBrandRegistrationBinding((RelativeLayout) rootView, btnCancel, btnRegister,
          binding_includeLayoutLoading, input, layoutInput, toolBar);
    }
    // The message ends in the full name of the id found missing, for example package:id/tool_bar
    // when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
