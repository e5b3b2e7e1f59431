/*
 * Wraps the row_salon_detail_data layout, a LinearLayout root holding a data TextView and a title
 * TextView. inflate creates the tree. bind finds txt_data and then txt_title, and it throws naming
 * the first one missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonDetailDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtTitle;

  private RowSalonDetailDataBinding(@NonNull LinearLayout rootView, @NonNull TextView txtData,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtData = txtData;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonDetailDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root. When attachToParent is true, the row is
    // appended to parent by addView below.
    View root = inflater.inflate(R.layout.row_salon_detail_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailDataBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.txt_data;
      // When both children are absent, the break here means the message names txt_data, because id
      // is never advanced to txt_title.
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed. A root of another type
      // therefore fails here with a ClassCastException.
      return new RowSalonDetailDataBinding((LinearLayout) rootView, txtData, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout without a required child. Nothing was actually
    // dereferenced, so the message text is the only way to tell it apart from an ordinary null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
