/*
 * Holds direct references to the views of the row_top_article layout, so callers can reach them
 * without looking each one up again. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child in a fixed order, wraps the included label with
 * ArticleNewBinding.bind, and then either builds the instance or throws with the first missing id.
 * Only bind calls the constructor, so every field is set once and is non-null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowTopArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView header;

  @NonNull
  public final NBImageDraweeView imgEyecatch;

  @NonNull
  public final ArticleNewBinding includeNewLabel;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so that bind is the only way to get an instance, and it only creates one after every
   * lookup has succeeded.
   */
  private RowTopArticleBinding(@NonNull RelativeLayout rootView, @NonNull CardView header,
      @NonNull NBImageDraweeView imgEyecatch, @NonNull ArticleNewBinding includeNewLabel,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.header = header;
    this.imgEyecatch = imgEyecatch;
    this.includeNewLabel = includeNewLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_* attributes into
    // LayoutParams, so a caller who adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root, not parent; parent
    // only supplies the LayoutParams. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_top_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopArticleBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.header;
      CardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_eyecatch;
      NBImageDraweeView imgEyecatch = ViewBindings.findChildViewById(rootView, id);
      if (imgEyecatch == null) {
        break missingId;
      }

      id = R.id.include_new_label;
      View includeNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeNewLabel == null) {
        break missingId;
      }
      // The included view goes through ArticleNewBinding.bind before txt_title is checked, so an
      // exception from that call escapes before a missing txt_title could be reported.
      ArticleNewBinding binding_includeNewLabel = ArticleNewBinding.bind(includeNewLabel);

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RowTopArticleBinding((RelativeLayout) rootView, header, imgEyecatch,
          binding_includeNewLabel, txtTitle);
    }
    // Example: if header is found but img_eyecatch is not, id still holds R.id.img_eyecatch, and
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
