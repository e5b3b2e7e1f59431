package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * A view binding class for the row_to_salon_notification_spinner_item.xml layout file.
 */
public final class RowToSalonNotificationSpinnerItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The image view.
   *
   * Refer to the row_to_salon_notification_spinner_item.xml layout file for its parent view.
   */
  public final AppCompatImageView iconCheck;

  /**
   * The android.widget.ImageView. Refer to the row_to_salon_notification_spinner_item.xml layout file for its parent view.
   */
  public final ImageView txtBadge;

  /**
   * The text view.
   *
   * Refer to the row_to_salon_notification_spinner_item.xml layout file for its parent view.
   */
  public final AppCompatTextView txtKind;

  /** Refer to the row_to_salon_notification_spinner_item.xml layout file for its parent view. */
  public final LinearLayout viewName;

  private RowToSalonNotificationSpinnerItemBinding(RelativeLayout rootView,
      AppCompatImageView iconCheck, ImageView txtBadge, AppCompatTextView txtKind,
      LinearLayout viewName) {
    this.rootView = rootView;
    this.iconCheck = iconCheck;
    this.txtBadge = txtBadge;
    this.txtKind = txtKind;
    this.viewName = viewName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowToSalonNotificationSpinnerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowToSalonNotificationSpinnerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the row is added by hand, so the binding wraps the row, not
    // parent. A null parent with attachToParent true throws on addView.
    View view = inflater.inflate(R.layout.row_to_salon_notification_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowToSalonNotificationSpinnerItemBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // Four required views are checked in field order. When several are absent, only the first is
    // named in the exception.
    missingId: {
      id = R.id.icon_check;
      AppCompatImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.txt_badge;
      // txt_badge is bound as an ImageView. A view of another type under that ID fails with
      // ClassCastException at this assignment, not with the missing-ID error.
      ImageView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txt_kind;
      AppCompatTextView txtKind = ViewBindings.findChildViewById(rootView, id);
      if (txtKind == null) {
        break missingId;
      }

      id = R.id.view_name;
      LinearLayout viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs only after all four lookups succeed.
      return new RowToSalonNotificationSpinnerItemBinding((RelativeLayout) rootView, iconCheck,
          txtBadge, txtKind, viewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
