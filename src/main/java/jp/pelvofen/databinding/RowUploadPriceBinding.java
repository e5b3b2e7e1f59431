/*
 * Binds the row_upload_price layout, a LinearLayout root, to an object holding its single
 * MyEditTextView. The inflate overloads inflate the layout and hand its root to bind, which finds
 * that child by ID and constructs the object, or throws a NullPointerException naming the missing
 * ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

public final class RowUploadPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyEditTextView editPrice;

  private RowUploadPriceBinding(@NonNull LinearLayout rootView,
      @NonNull MyEditTextView editPrice) {
    this.rootView = rootView;
    this.editPrice = editPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root, not parent; attachToParent true needs
    // a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.row_upload_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadPriceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is R.id.edit_price whenever the block is left by break.
    missingId: {
      id = R.id.edit_price;
      MyEditTextView editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, the type getRoot returns.
      return new RowUploadPriceBinding((LinearLayout) rootView, editPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of edit_price, in the form id/edit_price.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
