/*
 * Gives typed access to the row_article_header3 layout, exposing only its RelativeLayout root and
 * a RowArticleBlockBinding for the included block. Every entry point follows the same path:
 * inflate, optionally attach, then bind. A missing include throws a NullPointerException naming
 * include_row_article_block.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowArticleHeader3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  private RowArticleHeader3Binding(@NonNull RelativeLayout rootView,
      @NonNull RowArticleBlockBinding includeRowArticleBlock) {
    this.rootView = rootView;
    this.includeRowArticleBlock = includeRowArticleBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleHeader3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleHeader3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps attachment under this method's
    // flag. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_article_header3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleHeader3Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.include_row_article_block;
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      // Only the include is checked on this root; anything inside it is left to
      // RowArticleBlockBinding.bind.
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      return new RowArticleHeader3Binding((RelativeLayout) rootView,
          binding_includeRowArticleBlock);
    }
    // With a single lookup, id here can only be R.id.include_row_article_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
