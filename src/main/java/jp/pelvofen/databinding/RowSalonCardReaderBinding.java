/*
 * Wraps the row_salon_card_reader layout, a LinearLayout root with a single AppCompatImageView
 * whose id is btn_read_qr_image. inflate creates the tree and passes it to bind, which finds that
 * one child and returns it with the root. If the child is absent, bind throws.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonCardReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnReadQrImage;

  private RowSalonCardReaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnReadQrImage) {
    this.rootView = rootView;
    this.btnReadQrImage = btnReadQrImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonCardReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, addView attaches the
    // view, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_card_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonCardReaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // With a single lookup, the id in any error message is always btn_read_qr_image.
    missingId: {
      id = R.id.btn_read_qr_image;
      AppCompatImageView btnReadQrImage = ViewBindings.findChildViewById(rootView, id);
      if (btnReadQrImage == null) {
        break missingId;
      }

      // The cast to LinearLayout is deferred until the child is found. A root of another type
      // fails here with a ClassCastException.
      return new RowSalonCardReaderBinding((LinearLayout) rootView, btnReadQrImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a missing layout child, not a null dereference, so code
    // that catches it has to allow for both meanings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
