/*
 * Binds the row_salon_reservation_question layout: a RelativeLayout root with a FlexboxLayout, a
 * LinearLayout and a title text view, exposed as final public fields. Both inflate overloads end
 * in bind, and bind is also the entry point for a view tree that already exists. The root view is
 * kept private and reached only through getRoot.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowSalonReservationQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout layoutFlexbox;

  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final TextView txtTitle;

  private RowSalonReservationQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout layoutFlexbox, @NonNull LinearLayout layoutQuestion,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutFlexbox = layoutFlexbox;
    this.layoutQuestion = layoutQuestion;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, typed more narrowly than the View that
    // ViewBinding declares, so callers can use RelativeLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static RowSalonReservationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonReservationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_reservation_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonReservationQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below, with
    // id still set to the lookup that failed. A successful pass returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.layout_flexbox;
      FlexboxLayout layoutFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlexbox == null) {
        break missingId;
      }

      id = R.id.layout_question;
      LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowSalonReservationQuestionBinding((RelativeLayout) rootView, layoutFlexbox,
          layoutQuestion, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
