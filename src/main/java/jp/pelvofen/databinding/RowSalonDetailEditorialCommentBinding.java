/*
 * Wraps the row_salon_detail_editorial_comment layout so callers get its root RelativeLayout and
 * four child views as typed final fields instead of repeated id lookups. Both inflate overloads
 * create the view tree and funnel into bind, which resolves every child once and builds the object
 * through the private constructor. The fields are final, so a binding stays tied to the one
 * inflated view it was made from.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonDetailEditorialCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEditorsComment;

  @NonNull
  public final ImageView imgEditorsCommentBottom;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtEditorsComment;

  private RowSalonDetailEditorialCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgEditorsComment, @NonNull ImageView imgEditorsCommentBottom,
      @NonNull TextView txtComment, @NonNull TextView txtEditorsComment) {
    this.rootView = rootView;
    this.imgEditorsComment = imgEditorsComment;
    this.imgEditorsCommentBottom = imgEditorsCommentBottom;
    this.txtComment = txtComment;
    this.txtEditorsComment = txtEditorsComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailEditorialCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root rather than
   * parent, which bind needs; parent still supplies layout params. With attachToParent true the
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static RowSalonDetailEditorialCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_detail_editorial_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailEditorialCommentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_editors_comment;
      ImageView imgEditorsComment = ViewBindings.findChildViewById(rootView, id);
      if (imgEditorsComment == null) {
        break missingId;
      }

      id = R.id.img_editors_comment_bottom;
      ImageView imgEditorsCommentBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgEditorsCommentBottom == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_editors_comment;
      TextView txtEditorsComment = ViewBindings.findChildViewById(rootView, id);
      if (txtEditorsComment == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown here.
      return new RowSalonDetailEditorialCommentBinding((RelativeLayout) rootView,
          imgEditorsComment, imgEditorsCommentBottom, txtComment, txtEditorsComment);
    }
    // If both txt_comment and txt_editors_comment are absent, id still holds R.id.txt_comment,
    // because the block is left at the first failed check in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
