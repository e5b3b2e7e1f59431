package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * A view binding class for the row_tag_choices_single.xml layout file.
 */
public final class RowTagChoicesSingleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /** The image view. Refer to the row_tag_choices_single.xml layout file for its parent view. */
  public final ImageView btnChoose;

  /** The text view. Refer to the row_tag_choices_single.xml layout file for its parent view. */
  public final TextView txtName;

  private RowTagChoicesSingleBinding(RelativeLayout rootView, ImageView btnChoose,
      TextView txtName) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.txtName = txtName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTagChoicesSingleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTagChoicesSingleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the row rather than
    // parent. parent supplies layout params and must be non-null when attaching.
    View view = inflater.inflate(R.layout.row_tag_choices_single, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTagChoicesSingleBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // Only btn_choose and txt_name are required. Whichever is missing first, in that order, is the
    // one named.
    missingId: {
      id = R.id.btn_choose;
      ImageView btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new RowTagChoicesSingleBinding((RelativeLayout) rootView, btnChoose, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
