/*
 * Holds typed references to the views of the row_reservation_notes_text layout: a RelativeLayout
 * root and two TextViews. Both inflate overloads load the layout and pass its root to bind. bind
 * looks up each child by ID and builds an instance only when every one is found; otherwise it
 * throws.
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

public final class RowReservationNotesTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null.
   */
  private RowReservationNotesTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtNotes, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationNotesTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationNotesTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies layout
    // parameters. The view is attached by hand just below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_reservation_notes_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationNotesTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_notes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowReservationNotesTextBinding((RelativeLayout) rootView, txtNotes, txtTitle);
    }
    // id still holds the lookup that failed, so the message names the first missing view. For
    // example, with txt_notes present but txt_title absent, it names txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
