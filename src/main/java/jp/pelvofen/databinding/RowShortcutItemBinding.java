/*
 * Binds the row_shortcut_item layout to typed references: a RelativeLayout root holding an image
 * view (img_arrow) and a text view (txt_shortcut). Both inflate overloads end in bind. bind looks
 * up each child by ID and builds the holder only when every child is found. Otherwise it throws a
 * NullPointerException that names the missing ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowShortcutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatTextView txtShortcut;

  private RowShortcutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatTextView txtShortcut) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.txtShortcut = txtShortcut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and leaves the row detached, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than the parent, which bind
    // needs. The parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.row_shortcut_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShortcutItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.txt_shortcut;
      AppCompatTextView txtShortcut = ViewBindings.findChildViewById(rootView, id);
      if (txtShortcut == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException, even though both children were found.
      return new RowShortcutItemBinding((RelativeLayout) rootView, imgArrow, txtShortcut);
    }
    // id still holds the ID whose lookup returned null. For example, if img_arrow was found but
    // txt_shortcut was not, the message names txt_shortcut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
