/*
 * Binds the row_design_detail_v2_analysis layout: a RelativeLayout root with nineteen child views
 * found by id. They are one NbButton, one ProgressBar, nine AppCompatTextViews, two TextViews,
 * five RelativeLayouts and one plain View, each a public final non-null field. inflate builds the
 * layout and passes the root to bind. bind checks the nineteen ids one by one in a fixed order and
 * calls the private constructor only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id. The binding keeps references only and sets no
 * text or visibility.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowDesignDetailV2AnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final RelativeLayout layoutAnalysis;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView txtAccessDay;

  @NonNull
  public final AppCompatTextView txtAccessTotal;

  @NonNull
  public final AppCompatTextView txtAccessTotalTitle;

  /**
   * txtAccessWeek is typed as a plain TextView while the other access fields are
   * AppCompatTextView. The field type must match the type bind casts the found view to.
   */
  @NonNull
  public final TextView txtAccessWeek;

  @NonNull
  public final AppCompatTextView txtAccessWeekTitle;

  @NonNull
  public final AppCompatTextView txtAccessYesterdayTitle;

  @NonNull
  public final AppCompatTextView txtAlbumCountTitle;

  @NonNull
  public final AppCompatTextView txtAlbumTotal;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final TextView txtNotFound;

  /**
   * Despite its prefix, txtTitleAccess is a RelativeLayout, so callers can change its visibility
   * or children but not set text on it.
   */
  @NonNull
  public final RelativeLayout txtTitleAccess;

  @NonNull
  public final AppCompatTextView txtTotalCountAlbumCount;

  @NonNull
  public final RelativeLayout viewAccess;

  @NonNull
  public final RelativeLayout viewAlbum;

  @NonNull
  public final RelativeLayout viewFrame;

  /**
   * viewLine is held as a plain View, so only View methods such as visibility or background apply
   * without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so instances come only from bind. Arguments map to fields by
   * position, and swapping two arguments of the same type would still compile but mix up the
   * views.
   */
  private RowDesignDetailV2AnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnRetry, @NonNull RelativeLayout layoutAnalysis,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView txtAccessDay,
      @NonNull AppCompatTextView txtAccessTotal, @NonNull AppCompatTextView txtAccessTotalTitle,
      @NonNull TextView txtAccessWeek, @NonNull AppCompatTextView txtAccessWeekTitle,
      @NonNull AppCompatTextView txtAccessYesterdayTitle,
      @NonNull AppCompatTextView txtAlbumCountTitle, @NonNull AppCompatTextView txtAlbumTotal,
      @NonNull AppCompatTextView txtMessage, @NonNull TextView txtNotFound,
      @NonNull RelativeLayout txtTitleAccess, @NonNull AppCompatTextView txtTotalCountAlbumCount,
      @NonNull RelativeLayout viewAccess, @NonNull RelativeLayout viewAlbum,
      @NonNull RelativeLayout viewFrame, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.layoutAnalysis = layoutAnalysis;
    this.progress = progress;
    this.txtAccessDay = txtAccessDay;
    this.txtAccessTotal = txtAccessTotal;
    this.txtAccessTotalTitle = txtAccessTotalTitle;
    this.txtAccessWeek = txtAccessWeek;
    this.txtAccessWeekTitle = txtAccessWeekTitle;
    this.txtAccessYesterdayTitle = txtAccessYesterdayTitle;
    this.txtAlbumCountTitle = txtAlbumCountTitle;
    this.txtAlbumTotal = txtAlbumTotal;
    this.txtMessage = txtMessage;
    this.txtNotFound = txtNotFound;
    this.txtTitleAccess = txtTitleAccess;
    this.txtTotalCountAlbumCount = txtTotalCountAlbumCount;
    this.viewAccess = viewAccess;
    this.viewAlbum = viewAlbum;
    this.viewFrame = viewFrame;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2AnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout_ attributes are dropped and the view stays unattached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2AnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done by hand
    // afterwards, so attachToParent true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.row_design_detail_v2_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2AnalysisBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    // Lookups follow the field order from btn_retry to view_line, and each sets id before
    // searching. For example, if txt_message and view_line are both absent, eleven lookups
    // succeed, the twelfth breaks, and txt_message is reported.
    missingId: {
      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.layout_analysis;
      RelativeLayout layoutAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysis == null) {
        break missingId;
      }

      id = R.id.progress;
      // Like every other lookup, a missing progress view fails the whole bind, so a layout without
      // it cannot be bound by this class.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_access_day;
      AppCompatTextView txtAccessDay = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessDay == null) {
        break missingId;
      }

      id = R.id.txt_access_total;
      AppCompatTextView txtAccessTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessTotal == null) {
        break missingId;
      }

      id = R.id.txt_access_total_title;
      AppCompatTextView txtAccessTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessTotalTitle == null) {
        break missingId;
      }

      id = R.id.txt_access_week;
      TextView txtAccessWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessWeek == null) {
        break missingId;
      }

      id = R.id.txt_access_week_title;
      AppCompatTextView txtAccessWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessWeekTitle == null) {
        break missingId;
      }

      id = R.id.txt_access_yesterday_title;
      AppCompatTextView txtAccessYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.txt_album_count_title;
      AppCompatTextView txtAlbumCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumCountTitle == null) {
        break missingId;
      }

      id = R.id.txt_album_total;
      AppCompatTextView txtAlbumTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbumTotal == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_not_found;
      TextView txtNotFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNotFound == null) {
        break missingId;
      }

      id = R.id.txt_title_access;
      // The found view is assigned to a RelativeLayout variable. If the layout declared
      // txt_title_access as another view class, this line throws ClassCastException instead of
      // taking the missing-id path.
      RelativeLayout txtTitleAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAccess == null) {
        break missingId;
      }

      id = R.id.txt_total_count_album_count;
      AppCompatTextView txtTotalCountAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCountAlbumCount == null) {
        break missingId;
      }

      id = R.id.view_access;
      RelativeLayout viewAccess = ViewBindings.findChildViewById(rootView, id);
      if (viewAccess == null) {
        break missingId;
      }

      id = R.id.view_album;
      RelativeLayout viewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbum == null) {
        break missingId;
      }

      id = R.id.view_frame;
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout, and the argument
      // order must match the constructor's parameter list exactly.
      return new RowDesignDetailV2AnalysisBinding((RelativeLayout) rootView, btnRetry,
          layoutAnalysis, progress, txtAccessDay, txtAccessTotal, txtAccessTotalTitle, txtAccessWeek,
          txtAccessWeekTitle, txtAccessYesterdayTitle, txtAlbumCountTitle, txtAlbumTotal,
          txtMessage, txtNotFound, txtTitleAccess, txtTotalCountAlbumCount, viewAccess, viewAlbum,
          viewFrame, viewLine);
    }
    // getResourceName expands the failed int id into its package:type/entry name, so the message
    // shows which of the nineteen views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
