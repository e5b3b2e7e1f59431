/*
 * Gives typed access to the views of the dialog_edit_design_upload_template layout: two NbButtons,
 * a TextInputEditText, a TextInputLayout, a RequiredLabelView and three TextViews. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds eight children by id in a
 * fixed order, stops at the first one absent, and throws a NullPointerException naming it. Only
 * when all eight are found is a binding built, with the root cast to RelativeLayout. Every field
 * is assigned once in the private constructor and never changes.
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
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.common.RequiredLabelView;

public final class DialogEditDesignUploadTemplateBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, which returns the concrete RelativeLayout type
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final NbButton btnEdit;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final RequiredLabelView txtRequired;

  @NonNull
  public final TextView txtTemplateTitle;

  @NonNull
  public final TextView txtTitle;

  private DialogEditDesignUploadTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnCancel, @NonNull NbButton btnEdit, @NonNull TextInputEditText input,
      @NonNull TextInputLayout layoutInput, @NonNull TextView txtNotes,
      @NonNull RequiredLabelView txtRequired, @NonNull TextView txtTemplateTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.input = input;
    this.layoutInput = layoutInput;
    this.txtNotes = txtNotes;
    this.txtRequired = txtRequired;
    this.txtTemplateTitle = txtTemplateTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDesignUploadTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDesignUploadTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets the inflater size the root's layout params for that
    // container without adding it yet.
    View root = inflater.inflate(R.layout.dialog_edit_design_upload_template, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null despite its
      // @Nullable mark, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDesignUploadTemplateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent only the first, btn_cancel, is
      // named in the exception.
      id = R.id.btn_cancel;
      // findChildViewById searches beneath rootView, skipping rootView itself. The result is cast
      // by this assignment, so a view of another class with this id throws ClassCastException here
      // rather than the missing-view error.
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      NbButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout_input;
      TextInputLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_notes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txt_required;
      RequiredLabelView txtRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtRequired == null) {
        break missingId;
      }

      id = R.id.txt_template_title;
      TextView txtTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTemplateTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new DialogEditDesignUploadTemplateBinding((RelativeLayout) rootView, btnCancel, btnEdit,
          input, layoutInput, txtNotes, txtRequired, txtTemplateTitle, txtTitle);
    }
    // The name comes in package:type/entry form; for example, a missing txt_notes ends in
    // id/txt_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
