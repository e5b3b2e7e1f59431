/*
 * Binds the row_instructions layout: a RelativeLayout root with a description TextView and an
 * index TextView. inflate builds the tree and passes it to bind, which resolves txt_description
 * and then txt_index, returning a binding only when both exist. A missing child ends in a
 * NullPointerException that names its id.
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

import jp.pelvofen.R;

public final class RowInstructionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtIndex;

  private RowInstructionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtDescription, @NonNull TextView txtIndex) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.txtIndex = txtIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached here; attaching is done just below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInstructionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookup order decides the report: if both children are missing, txt_description is named,
    // because the block is left before txt_index is tried.
    missingId: {
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new RowInstructionsBinding((RelativeLayout) rootView, txtDescription, txtIndex);
    }
    // Resolves the failed id to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
