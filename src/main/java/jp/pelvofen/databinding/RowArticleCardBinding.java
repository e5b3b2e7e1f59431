/*
 * Connects the row_article_card layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id, wraps the include_new_label child in
 * its own ArticleNewBinding, and stores the results in an instance that cannot change afterwards.
 * If a child is missing, binding stops with an exception that names its id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.CustomEllipsizeTextView;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgEyecatch;

  /**
   * Holds a nested binding rather than a View, so the label's own views are reached through its
   * fields and its getRoot.
   */
  @NonNull
  public final ArticleNewBinding includeNewLabel;

  @NonNull
  public final CustomEllipsizeTextView txtTitle;

  private RowArticleCardBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView imgEyecatch, @NonNull ArticleNewBinding includeNewLabel,
      @NonNull CustomEllipsizeTextView txtTitle) {
    this.rootView = rootView;
    this.imgEyecatch = imgEyecatch;
    this.includeNewLabel = includeNewLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the returned view is the inflated root rather than the parent,
    // which bind needs. A non-null parent still supplies the root's layout params. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.row_article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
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
      // ArticleNewBinding.bind checks the included layout's own children, so a failure there is
      // thrown from that call, not from the missing-id path below.
      ArticleNewBinding binding_includeNewLabel = ArticleNewBinding.bind(includeNewLabel);

      id = R.id.txt_title;
      CustomEllipsizeTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a CardView; any other root type throws
      // ClassCastException here.
      return new RowArticleCardBinding((CardView) rootView, imgEyecatch, binding_includeNewLabel,
          txtTitle);
    }
    // This line is reached only through a break, so id names the first lookup, in the order image,
    // label, title, that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
