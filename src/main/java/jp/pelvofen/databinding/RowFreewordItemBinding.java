/*
 * Binds the row_freeword_item layout, exposing a remove ImageView and a keyword AppCompatTextView
 * under a RelativeLayout root. inflate builds the views and defers to bind. bind requires both ids
 * to exist beneath the root before it constructs the holder.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowFreewordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final AppCompatTextView txtKeyword;

  /**
   * This constructor is private and is reached only from bind, once both lookups succeed.
   */
  private RowFreewordItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnRemove,
      @NonNull AppCompatTextView txtKeyword) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.txtKeyword = txtKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFreewordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent, so the row comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFreewordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root needed by bind. Attaching to
    // parent is done separately, only when requested.
    View root = inflater.inflate(R.layout.row_freeword_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFreewordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // btn_remove is checked before txt_keyword, so it is the id reported when both are missing.
    missingId: {
      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.txt_keyword;
      AppCompatTextView txtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new RowFreewordItemBinding((RelativeLayout) rootView, btnRemove, txtKeyword);
    }
    // id is the first missing view's id, and getResourceName turns it into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
