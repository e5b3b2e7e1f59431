/*
 * Binds the row_calendar_day layout, holding its root RelativeLayout plus a day text view and two
 * plain Views. The root is stored twice, as rootView and as viewBackground, so code using
 * viewBackground acts on the same object getRoot returns. Both inflate overloads end in bind,
 * which requires three children and throws for the first one missing.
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

public final class RowCalendarDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtDay;

  /**
   * This is the same object as rootView; bind takes it from the root and does not look it up by
   * ID.
   */
  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final View viewSelected;

  @NonNull
  public final View viewToday;

  private RowCalendarDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtDay,
      @NonNull RelativeLayout viewBackground, @NonNull View viewSelected, @NonNull View viewToday) {
    this.rootView = rootView;
    this.txtDay = txtDay;
    this.viewBackground = viewBackground;
    this.viewSelected = viewSelected;
    this.viewToday = viewToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only, and attaching is done by hand so bind receives the row
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      // The root layout itself serves as the background view.
      RelativeLayout viewBackground = (RelativeLayout) rootView;

      // Only txt_day, view_selected and view_today can fail; viewBackground needs no check because
      // it is the root passed in.
      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.view_today;
      View viewToday = ViewBindings.findChildViewById(rootView, id);
      if (viewToday == null) {
        break missingId;
      }

      // The same rootView reference is cast and passed both as the root and as viewBackground.
      return new RowCalendarDayBinding((RelativeLayout) rootView, txtDay, viewBackground,
          viewSelected, viewToday);
    }
    // For example, a layout lacking view_today passes the first two checks, breaks at the third,
    // and reports view_today's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
