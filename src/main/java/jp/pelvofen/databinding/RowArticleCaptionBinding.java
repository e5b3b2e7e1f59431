/*
 * Wraps the row_article_caption layout, whose FrameLayout root contains one included
 * row_article_block. Bind finds that included view by id and wraps it with
 * RowArticleBlockBinding.bind. Callers then reach its container through includeRowArticleBlock.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowArticleCaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  private RowArticleCaptionBinding(@NonNull FrameLayout rootView,
      @NonNull RowArticleBlockBinding includeRowArticleBlock) {
    this.rootView = rootView;
    this.includeRowArticleBlock = includeRowArticleBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. The addView call below attaches the view, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.row_article_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleCaptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include_row_article_block;
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      // The nested bind requires the included root to be a LinearLayout and throws
      // ClassCastException otherwise.
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      // The caption root must be a FrameLayout for this cast to succeed.
      return new RowArticleCaptionBinding((FrameLayout) rootView, binding_includeRowArticleBlock);
    }
    // There is only one lookup, so the only way here is an absent include id. The message always
    // names include_row_article_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
