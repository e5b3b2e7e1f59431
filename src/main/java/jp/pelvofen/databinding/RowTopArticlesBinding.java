/*
 * Holds direct references to the views of the row_top_articles layout: a header row with title and
 * more button, a RecyclerView, and a message text. Both inflate overloads create the tree and hand
 * its root to bind. bind looks up the five required children in declaration order and returns an
 * instance only when all are present. Otherwise it throws with the resource name of the first id
 * it could not find. Instances exist only through bind, so no public field is ever null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowTopArticlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private; each argument has already been checked as non-null by bind, and the root is the same
   * view that was passed to bind.
   */
  private RowTopArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnMore, @NonNull LinearLayout header,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView txtMessage,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.header = header;
    this.recyclerview = recyclerview;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout_* attributes are not applied as LayoutParams;
    // attach the view with explicit params if it is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps the layout root as the return value. Attaching happens below
    // only when asked, and then parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_top_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopArticlesBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.btn_more;
      // findChildViewById returns a generic type, so this assignment casts; a btn_more of another
      // view class throws ClassCastException rather than breaking out.
      AppCompatTextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RowTopArticlesBinding((RelativeLayout) rootView, btnMore, header, recyclerview,
          txtMessage, txtTitle);
    }
    // Example: btn_more, header and recyclerview found, txt_message absent: id holds
    // R.id.txt_message, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
