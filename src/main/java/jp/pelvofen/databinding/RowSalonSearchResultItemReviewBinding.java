/*
 * Wraps the row_salon_search_result_item_review layout: a RelativeLayout root with an icon image
 * and comment, date and practitioner text views. inflate creates the tree and passes its root to
 * bind. bind looks up the four children by ID in field order and throws, naming the ID, on the
 * first one it cannot find. Only a complete lookup reaches the private constructor that fills the
 * public final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowSalonSearchResultItemReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgIcon;

  @NonNull
  public final AppCompatTextView txtComment;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtPractitioner;

  private RowSalonSearchResultItemReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgIcon, @NonNull AppCompatTextView txtComment,
      @NonNull AppCompatTextView txtDate, @NonNull AppCompatTextView txtPractitioner) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtComment = txtComment;
    this.txtDate = txtDate;
    this.txtPractitioner = txtPractitioner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchResultItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchResultItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching gives the root parent-specific LayoutParams and keeps the
    // row, not parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.row_salon_search_result_item_review, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, leaves the returned binding's root the same whether
      // or not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchResultItemReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order is img_icon, txt_comment, txt_date, txt_practitioner. With txt_comment and
    // txt_practitioner both missing, the error names txt_comment.
    missingId: {
      id = R.id.img_icon;
      // The variable's type drives the cast, so a view of another class with this ID throws
      // ClassCastException instead of being treated as missing.
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      AppCompatTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_practitioner;
      AppCompatTextView txtPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (txtPractitioner == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a non-RelativeLayout root throws
      // ClassCastException only once every child has been found.
      return new RowSalonSearchResultItemReviewBinding((RelativeLayout) rootView, imgIcon,
          txtComment, txtDate, txtPractitioner);
    }
    // For example, "jp.pelvofen:id/txt_date" when the date view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches here only through a break, so id holds the last ID that was searched for and
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
