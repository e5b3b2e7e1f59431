package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * A view binding class for the row_time_and_read.xml layout file.
 */
public final class RowTimeAndReadBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The text view.
   * Refer to the row_time_and_read.xml layout file for its parent view.
   */
  public final AppCompatTextView txtRead;

  /**
   * The text view.
   * Refer to the row_time_and_read.xml layout file for its parent view.
   */
  public final AppCompatTextView txtTime;

  /**
   * The root layout of row_time_and_read.xml.
   */
  public final LinearLayout viewTimeAndRead;

  private RowTimeAndReadBinding(LinearLayout rootView, AppCompatTextView txtRead,
      AppCompatTextView txtTime, LinearLayout viewTimeAndRead) {
    this.rootView = rootView;
    this.txtRead = txtRead;
    this.txtTime = txtTime;
    this.viewTimeAndRead = viewTimeAndRead;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowTimeAndReadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTimeAndReadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in the inflater call and the row is added by hand, so bind gets the
    // row root. parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.row_time_and_read, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTimeAndReadBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // Only txt_read and txt_time are looked up, and the first absent one is named.
    missingId: {
      id = R.id.txt_read;
      AppCompatTextView txtRead = ViewBindings.findChildViewById(rootView, id);
      if (txtRead == null) {
        break missingId;
      }

      id = R.id.txt_time;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // view_time_and_read is the root itself, so it is taken from rootView without a lookup and
      // can never be reported missing. It and getRoot() are the same object.
      LinearLayout viewTimeAndRead = (LinearLayout) rootView;

      return new RowTimeAndReadBinding((LinearLayout) rootView, txtRead, txtTime,
          viewTimeAndRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
