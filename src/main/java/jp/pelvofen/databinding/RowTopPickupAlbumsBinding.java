/*
 * Binds row_top_pickup_albums, a RelativeLayout row with a title, a message text, a more text and
 * a RecyclerView. inflate builds the view and calls bind, which resolves the four children in
 * order and throws on the first missing one. The returned binding keeps final references to these
 * views for whoever fills the row.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowTopPickupAlbumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The more control is an AppCompatTextView, not a button class, so it is typed and cast as a
   * text view.
   */
  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowTopPickupAlbumsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnMore, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.recyclerview = recyclerview;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopPickupAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so it has no container layout params until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopPickupAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the row root; when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.row_top_pickup_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopPickupAlbumsBinding bind(@NonNull View rootView) {
    int id;
    // A missing txt_message exits after btn_more and recyclerview pass, leaving id equal to
    // R.id.txt_message for the error.
    missingId: {
      id = R.id.btn_more;
      AppCompatTextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new RowTopPickupAlbumsBinding((RelativeLayout) rootView, btnMore, recyclerview,
          txtMessage, txtTitle);
    }
    // The resource name turns the stored id into a readable name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
