/*
 * Connects the row_article_disappear layout, a row that holds a data area and a deleted-message
 * area with an icon and a text, to typed fields. inflate builds the tree from the layout and
 * passes its root to bind. bind resolves the five child ids in order and returns an instance only
 * when every one is found. The first id it cannot find is named in the exception it throws.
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

public final class RowArticleDisappearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDeleteIcon;

  @NonNull
  public final RelativeLayout layoutData;

  @NonNull
  public final RelativeLayout layoutMessage;

  @NonNull
  public final TextView txtMessage;

  /**
   * This and layoutData and layoutMessage are all RelativeLayout containers; the shown code gives
   * them no behaviour beyond holding references.
   */
  @NonNull
  public final RelativeLayout viewDeletedMessage;

  private RowArticleDisappearBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDeleteIcon, @NonNull RelativeLayout layoutData,
      @NonNull RelativeLayout layoutMessage, @NonNull TextView txtMessage,
      @NonNull RelativeLayout viewDeletedMessage) {
    this.rootView = rootView;
    this.imgDeleteIcon = imgDeleteIcon;
    this.layoutData = layoutData;
    this.layoutMessage = layoutMessage;
    this.txtMessage = txtMessage;
    this.viewDeletedMessage = viewDeletedMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleDisappearBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleDisappearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root for bind;
    // attaching is done afterwards. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.row_article_disappear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleDisappearBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.img_delete_icon;
      // The type is inferred from the variable, so a view with this id that is not an ImageView
      // throws ClassCastException at this assignment rather than counting as missing.
      ImageView imgDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteIcon == null) {
        break missingId;
      }

      id = R.id.layout_data;
      RelativeLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layout_message;
      RelativeLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.view_deleted_message;
      RelativeLayout viewDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewDeletedMessage == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowArticleDisappearBinding((RelativeLayout) rootView, imgDeleteIcon, layoutData,
          layoutMessage, txtMessage, viewDeletedMessage);
    }
    // id is the first null lookup in the order delete icon, data layout, message layout, message
    // text, deleted-message view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
