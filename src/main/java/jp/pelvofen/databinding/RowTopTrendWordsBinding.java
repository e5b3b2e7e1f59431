/*
 * Holds direct references to the views of the row_top_trend_words layout: a header with title,
 * date and more button, a RecyclerView, and a message text. Either inflate overload creates the
 * tree and forwards its root to bind. bind looks up the six required children in order, and it
 * constructs the instance only if all are found. If any is missing, it throws with the first
 * missing id's resource name. Because bind is the only creator, no field is null on a returned
 * instance.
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

public final class RowTopTrendWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Differs from RowTopArticlesBinding only by this view; the rest of the field set matches it.
   */
  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private; parameters arrive from bind already checked and in this positional order.
   */
  private RowTopTrendWordsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnMore, @NonNull LinearLayout header,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.header = header;
    this.recyclerview = recyclerview;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopTrendWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout_* attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopTrendWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes inflate return the layout root; attaching is done separately,
    // and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_top_trend_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopTrendWordsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.btn_more;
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

      // Checked after recyclerview and before txt_message. Example: if both txt_date and
      // txt_message are absent, only R.id.txt_date is reported.
      id = R.id.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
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

      // The root cast requires a RelativeLayout; any other root throws ClassCastException.
      return new RowTopTrendWordsBinding((RelativeLayout) rootView, btnMore, header, recyclerview,
          txtDate, txtMessage, txtTitle);
    }
    // getResourceName turns the int id of the failed lookup into its full resource name, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
