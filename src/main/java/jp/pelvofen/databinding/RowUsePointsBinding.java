/*
 * Binds the row_use_points layout, a RelativeLayout root, to an object holding seven TextViews.
 * Both inflate overloads inflate the layout and pass its root to bind, which looks up the seven
 * IDs one after another and calls the private constructor only after every lookup succeeds. The
 * first ID not found stops the sequence and is named in a NullPointerException, so a returned
 * binding has no null fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowUsePointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so only TextView methods are available on it here.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView txtAvailablePoint;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleAvailablePoint;

  @NonNull
  public final TextView txtTitleUsagePoint;

  @NonNull
  public final TextView txtUsagePoint;

  /**
   * Argument order follows the field order and must match the order bind passes the found views
   * in.
   */
  private RowUsePointsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnEdit,
      @NonNull TextView txtAvailablePoint, @NonNull TextView txtError, @NonNull TextView txtTitle,
      @NonNull TextView txtTitleAvailablePoint, @NonNull TextView txtTitleUsagePoint,
      @NonNull TextView txtUsagePoint) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.txtAvailablePoint = txtAvailablePoint;
    this.txtError = txtError;
    this.txtTitle = txtTitle;
    this.txtTitleAvailablePoint = txtTitleAvailablePoint;
    this.txtTitleUsagePoint = txtTitleUsagePoint;
    this.txtUsagePoint = txtUsagePoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUsePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are made from the root's layout_* attributes and the
    // row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUsePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the row root rather than parent, while parent, if
    // given, still supplies layout params; addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_use_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUsePointsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_edit, txt_available_point, txt_error, txt_title,
    // txt_title_available_point, txt_title_usage_point, txt_usage_point; when several IDs are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.txt_available_point;
      TextView txtAvailablePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailablePoint == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // Matches only a descendant with this ID, not the root itself.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_available_point;
      TextView txtTitleAvailablePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAvailablePoint == null) {
        break missingId;
      }

      id = R.id.txt_title_usage_point;
      TextView txtTitleUsagePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUsagePoint == null) {
        break missingId;
      }

      id = R.id.txt_usage_point;
      TextView txtUsagePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtUsagePoint == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new RowUsePointsBinding((RelativeLayout) rootView, btnEdit, txtAvailablePoint,
          txtError, txtTitle, txtTitleAvailablePoint, txtTitleUsagePoint, txtUsagePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the first five views are found but txt_title_usage_point is not, id is
    // R.id.txt_title_usage_point at the break, txt_usage_point is never checked, and the message
    // ends with id/txt_title_usage_point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
