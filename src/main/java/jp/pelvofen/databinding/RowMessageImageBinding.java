/*
 * Wraps row_message_image in a binding that holds its RelativeLayout root, a WrapContentDraweeView
 * and the binding of an included time-and-read row. bind finds img_content and then the include's
 * root view, and wraps that view in RowTimeAndReadBinding. If either lookup returns null, it
 * throws with the missing resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowMessageImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapContentDraweeView imgContent;

  /**
   * This is a nested binding, so the included row's views are reached through it rather than as
   * fields of this class.
   */
  @NonNull
  public final RowTimeAndReadBinding includeRowTimeAndRead;

  private RowMessageImageBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapContentDraweeView imgContent,
      @NonNull RowTimeAndReadBinding includeRowTimeAndRead) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.includeRowTimeAndRead = includeRowTimeAndRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true the row is added to parent
    // below, and bind still receives the row rather than parent.
    View root = inflater.inflate(R.layout.row_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_content;
      WrapContentDraweeView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.include_row_time_and_read;
      // Looked up as a plain View; typing it is left to RowTimeAndReadBinding.bind on the
      // following line.
      View includeRowTimeAndRead = ViewBindings.findChildViewById(rootView, id);
      if (includeRowTimeAndRead == null) {
        break missingId;
      }
      RowTimeAndReadBinding binding_includeRowTimeAndRead = RowTimeAndReadBinding.bind(includeRowTimeAndRead);

      return new RowMessageImageBinding((RelativeLayout) rootView, imgContent,
          binding_includeRowTimeAndRead);
    }
    // id holds img_content or include_row_time_and_read, whichever lookup returned null, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
