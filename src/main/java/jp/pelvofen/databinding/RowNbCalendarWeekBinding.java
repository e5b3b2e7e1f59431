/*
 * Binds the row_nb_calendar_week layout, whose root is itself a single TextView. Because of that,
 * bind does no child lookup, and the root and txtWeek refer to the same view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowNbCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because bind assigns both from the one cast root.
   */
  @NonNull
  public final TextView txtWeek;

  private RowNbCalendarWeekBinding(@NonNull TextView rootView, @NonNull TextView txtWeek) {
    this.rootView = rootView;
    this.txtWeek = txtWeek;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNbCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNbCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_nb_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNbCalendarWeekBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the usual missing-view check, since no child
    // lookup can fail here; a null root gives NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails at this cast with ClassCastException.
    TextView txtWeek = (TextView) rootView;

    return new RowNbCalendarWeekBinding((TextView) rootView, txtWeek);
  }
}
