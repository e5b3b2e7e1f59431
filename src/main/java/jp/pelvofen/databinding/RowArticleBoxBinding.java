/*
 * Wraps the row_article_box layout, which holds an included row_article_block and a title text
 * view. Bind finds the included root by id and wraps it with RowArticleBlockBinding.bind, then
 * finds the title. This binding therefore carries a nested binding rather than a raw view for the
 * include.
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

public final class RowArticleBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  @NonNull
  public final TextView txtTitle;

  private RowArticleBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull RowArticleBlockBinding includeRowArticleBlock, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.includeRowArticleBlock = includeRowArticleBlock;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attachment is done by addView below, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.row_article_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_row_article_block;
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      // The nested bind casts the included root to LinearLayout. A different root type throws
      // ClassCastException here, before the title is even looked up.
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowArticleBoxBinding((RelativeLayout) rootView, binding_includeRowArticleBlock,
          txtTitle);
    }
    // Reached only after a break, with id holding either the include id or txt_title, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
