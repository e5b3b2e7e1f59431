/*
 * Gives callers typed references to the four required child views of the row_message_share_url
 * layout, so they do not need to look each one up by id. Both inflate methods build the view tree
 * from that layout and then pass its root to bind. Callers that already hold an inflated root can
 * call bind directly. bind looks up the children in a fixed order and calls the private
 * constructor only when all four are found. The first child that is absent stops the lookup with a
 * NullPointerException naming its resource.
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
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowMessageShareUrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapContentDraweeView imgThumbnail;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewLine;

  private RowMessageShareUrlBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapContentDraweeView imgThumbnail, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageShareUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-argument-less overload passes a null parent and false, so the root is built with no
   * parent layout params and is left detached.
   */
  @NonNull
  public static RowMessageShareUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachToRoot
    // stays false so the call returns the inflated root rather than the parent. Attaching is done
    // by hand in the next step. If attachToParent is true and parent is null, parent.addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_message_share_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageShareUrlBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, if img_thumbnail is found but txt_description is not, the exception names
    // txt_description.
    int id;
    missingId: {
      id = R.id.img_thumbnail;
      WrapContentDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root of the layout is not a RelativeLayout.
      return new RowMessageShareUrlBinding((RelativeLayout) rootView, imgThumbnail, txtDescription,
          txtTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
