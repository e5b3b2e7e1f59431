/*
 * Holds the views of row_search_input: an ImageView clear button, a MyEditTextView keyword field
 * and the RelativeLayout root. inflate creates the tree and hands it to bind. bind looks up the
 * two children by ID and builds the holder, or throws an exception naming the ID it could not
 * find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

public final class RowSearchInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final MyEditTextView editKeyword;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout viewSearchInput;

  private RowSearchInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClear,
      @NonNull MyEditTextView editKeyword, @NonNull RelativeLayout viewSearchInput) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.editKeyword = editKeyword;
    this.viewSearchInput = viewSearchInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, root gets layout params from parent but is not added;
    // the branch below adds it when asked.
    View root = inflater.inflate(R.layout.row_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchInputBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_clear and edit_keyword are searched; view_search_input needs no lookup because it
    // is the root itself.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      // Because the root doubles as viewSearchInput, the layout's root must be a RelativeLayout or
      // this cast throws.
      RelativeLayout viewSearchInput = (RelativeLayout) rootView;

      return new RowSearchInputBinding((RelativeLayout) rootView, btnClear, editKeyword,
          viewSearchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
