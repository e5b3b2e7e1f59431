/*
 * Binds the row_snap_items layout, a RelativeLayout root holding a title, a message, a "more"
 * text, a retry button, a progress bar, a RecyclerView and a divider. The inflate overloads
 * inflate the row detached and pass it to bind. bind checks seven IDs in a fixed order, from
 * btn_more to view_divider. It stops at the first missing one and throws a NullPointerException
 * naming it. A holder is returned only when every lookup succeeds.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSnapItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although named like a button, this field is an AppCompatTextView; bind requires that type
   * under btn_more.
   */
  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Typed as a plain View, so any view under view_divider is accepted.
   */
  @NonNull
  public final View viewDivider;

  private RowSnapItemsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView btnMore,
      @NonNull NbButton btnRetry, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView txtMessage,
      @NonNull AppCompatTextView txtTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnRetry = btnRetry;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSnapItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSnapItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.row_snap_items, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSnapItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_more;
      // The generic lookup takes this variable's type. A view of another type under btn_more would
      // throw a ClassCastException instead of reaching the null check.
      AppCompatTextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.view_divider;
      // No type requirement applies here beyond View, unlike every earlier lookup in this method.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. txtMessage and txtTitle share a type, so
      // swapping them would still compile.
      return new RowSnapItemsBinding((RelativeLayout) rootView, btnMore, btnRetry, progress,
          recyclerview, txtMessage, txtTitle, viewDivider);
    }
    // id is the first ID not found. For example, with only view_divider absent, the six earlier
    // lookups pass and the message names view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
