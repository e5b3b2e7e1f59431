/*
 * Binds the article_new layout, whose root is itself the only bound view. bind casts the root to
 * NewArticleIconView and stores that one object as both the root and txtNew, so getRoot and txtNew
 * always refer to the same view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;
import jp.pelvofen.app.view.article.NewArticleIconView;

public final class ArticleNewBinding implements ViewBinding {
  @NonNull
  private final NewArticleIconView rootView;

  @NonNull
  public final NewArticleIconView txtNew;

  private ArticleNewBinding(@NonNull NewArticleIconView rootView,
      @NonNull NewArticleIconView txtNew) {
    this.rootView = rootView;
    this.txtNew = txtNew;
  }

  @Override
  @NonNull
  public NewArticleIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the other bindings, bind does no child lookups here, so the only failure beyond the
    // null check is a ClassCastException when the root is another view type.
    View root = inflater.inflate(R.layout.article_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and a cast of null succeeds, so without this check a
    // null root would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NewArticleIconView txtNew = (NewArticleIconView) rootView;

    return new ArticleNewBinding((NewArticleIconView) rootView, txtNew);
  }
}
