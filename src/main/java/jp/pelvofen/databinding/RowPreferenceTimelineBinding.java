/*
 * Gives typed references to the check and icon images, the message and title texts, and the column
 * container of the row_preference_timeline layout, whose root is a RelativeLayout. The inflate
 * overloads create the tree and hand it to bind, which checks the five ids in a fixed order. It
 * builds the instance through the private constructor only when all exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPreferenceTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Refers to the container found under view_column; the binding neither adds to nor clears its
   * children.
   */
  @NonNull
  public final LinearLayout viewColumn;

  private RowPreferenceTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCheck, @NonNull ImageView imgIcon, @NonNull TextView txtMessage,
      @NonNull TextView txtTitle, @NonNull LinearLayout viewColumn) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewColumn = viewColumn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPreferenceTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so adding the returned root somewhere is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPreferenceTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, because the inflater would otherwise return the parent,
    // which bind cannot treat as the row root.
    View root = inflater.inflate(R.layout.row_preference_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPreferenceTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_column;
      LinearLayout viewColumn = ViewBindings.findChildViewById(rootView, id);
      if (viewColumn == null) {
        break missingId;
      }

      return new RowPreferenceTimelineBinding((RelativeLayout) rootView, imgCheck, imgIcon,
          txtMessage, txtTitle, viewColumn);
    }
    // getResourceName turns the stored int id into its package:type/entry name, which says more in
    // the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
