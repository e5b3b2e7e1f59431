package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

/**
 * A view binding class for the row_stamp_group.xml layout file.
 */
public final class RowStampGroupBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /** The image view. Refer to the row_stamp_group.xml layout file for its parent view. */
  public final NBImageDraweeView imgStamp;

  /** Refer to the row_stamp_group.xml layout file for its parent view. */
  public final View viewActive;

  private RowStampGroupBinding(RelativeLayout rootView, NBImageDraweeView imgStamp,
      View viewActive) {
    this.rootView = rootView;
    this.imgStamp = imgStamp;
    this.viewActive = viewActive;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowStampGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowStampGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always passed as false and the view is added by hand, so bind gets the row itself
    // and not parent. parent still supplies the layout params, and it must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.row_stamp_group, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowStampGroupBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // Lookups stop at the first absent view, and only that ID is named. The RelativeLayout cast
    // runs last, so a root of another type fails with ClassCastException.
    missingId: {
      id = R.id.img_stamp;
      NBImageDraweeView imgStamp = ViewBindings.findChildViewById(rootView, id);
      if (imgStamp == null) {
        break missingId;
      }

      id = R.id.view_active;
      View viewActive = ViewBindings.findChildViewById(rootView, id);
      if (viewActive == null) {
        break missingId;
      }

      return new RowStampGroupBinding((RelativeLayout) rootView, imgStamp, viewActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
