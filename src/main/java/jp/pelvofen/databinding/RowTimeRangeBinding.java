package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

/**
 * A view binding class for the row_time_range.xml layout file.
 */
public final class RowTimeRangeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /** The image view. Refer to the row_time_range.xml layout file for its parent view. */
  public final ImageView btnRemove;

  /** Refer to the row_time_range.xml layout file for its parent view. */
  public final MyEditTextView editEnd;

  /** Refer to the row_time_range.xml layout file for its parent view. */
  public final MyEditTextView editStart;

  private RowTimeRangeBinding(LinearLayout rootView, ImageView btnRemove, MyEditTextView editEnd,
      MyEditTextView editStart) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.editEnd = editEnd;
    this.editStart = editStart;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowTimeRangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTimeRangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added below, so bind always receives the row. parent
    // provides layout params and must be non-null when attaching.
    View view = inflater.inflate(R.layout.row_time_range, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTimeRangeBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // Lookup order is btn_remove, edit_end, edit_start, following field order rather than start
      // before end. Only the first missing ID is reported.
      id = R.id.edit_end;
      MyEditTextView editEnd = ViewBindings.findChildViewById(rootView, id);
      if (editEnd == null) {
        break missingId;
      }

      id = R.id.edit_start;
      MyEditTextView editStart = ViewBindings.findChildViewById(rootView, id);
      if (editStart == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException, and only once all three
      // lookups have succeeded.
      return new RowTimeRangeBinding((LinearLayout) rootView, btnRemove, editEnd, editStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
