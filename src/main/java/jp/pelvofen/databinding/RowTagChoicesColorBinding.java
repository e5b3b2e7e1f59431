package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

/**
 * A view binding class for the row_tag_choices_color.xml layout file.
 */
public final class RowTagChoicesColorBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The image view.
   * Refer to the row_tag_choices_color.xml layout file for its parent view.
   */
  public final ImageView iconCheck;

  /**
   * The image view.
   * Refer to the row_tag_choices_color.xml layout file for its parent view.
   */
  public final NBImageDraweeView imgColor;

  /**
   * The text view.
   * Refer to the row_tag_choices_color.xml layout file for its parent view.
   */
  public final TextView txtName;

  private RowTagChoicesColorBinding(LinearLayout rootView, ImageView iconCheck,
      NBImageDraweeView imgColor, TextView txtName) {
    this.rootView = rootView;
    this.iconCheck = iconCheck;
    this.imgColor = imgColor;
    this.txtName = txtName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowTagChoicesColorBinding inflate(LayoutInflater inflater) {
    // No parent here, so the root's layout_* attributes are lost at inflation.
    return inflate(inflater, null, false);
  }

  public static RowTagChoicesColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false and the view is added explicitly, so bind always sees the row
    // root. parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.row_tag_choices_color, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTagChoicesColorBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // Order is icon_check, img_color, txt_name. The first absent one is named in the exception,
    // and the rest are not checked.
    missingId: {
      id = R.id.icon_check;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.img_color;
      NBImageDraweeView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the cast checks this only after all three lookups
      // succeed.
      return new RowTagChoicesColorBinding((LinearLayout) rootView, iconCheck, imgColor, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
