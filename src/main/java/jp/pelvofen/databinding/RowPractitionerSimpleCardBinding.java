/*
 * Gives typed references to the three views of the row_practitioner_simple_card layout, whose root
 * is a CardView. The inflate overloads produce the view tree and pass it to bind, which finds
 * icon_user, txt_area and txt_name in that order. It builds the instance only when all three
 * exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowPractitionerSimpleCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView iconUser;

  @NonNull
  public final AppCompatTextView txtArea;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * Private, so only bind can create instances, and only after its null checks.
   */
  private RowPractitionerSimpleCardBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView iconUser, @NonNull AppCompatTextView txtArea,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.iconUser = iconUser;
    this.txtArea = txtArea;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because with attachToRoot true it would return the parent
    // instead of the row, and bind needs the row.
    View root = inflater.inflate(R.layout.row_practitioner_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerSimpleCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_user;
      NBImageDraweeView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.txt_area;
      AppCompatTextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new RowPractitionerSimpleCardBinding((CardView) rootView, iconUser, txtArea, txtName);
    }
    // For example, if txt_area is missing, id holds R.id.txt_area and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
