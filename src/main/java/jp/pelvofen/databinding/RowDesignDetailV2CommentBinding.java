/*
 * Binds the row_design_detail_v2_comment layout: a RelativeLayout root holding the txt_comment and
 * txt_date TextViews as non-null fields. The inflate overloads build the layout and hand its root
 * to bind. bind looks up txt_comment and then txt_date and returns a binding only when both are
 * found.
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

public final class RowDesignDetailV2CommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtDate;

  private RowDesignDetailV2CommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtComment, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.txtComment = txtComment;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. The explicit addView
    // below runs only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.row_design_detail_v2_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2CommentBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      // This is reached only after txt_comment was found, so an exception naming txt_date means
      // the comment view exists.
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new RowDesignDetailV2CommentBinding((RelativeLayout) rootView, txtComment, txtDate);
    }
    // The resource name of the failed id, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
