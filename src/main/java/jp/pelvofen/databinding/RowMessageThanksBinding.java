/*
 * Exposes the fifteen required children of the row_message_thanks layout as final typed fields.
 * Thirteen are views found directly and two are bindings for included sub-layouts. Inflation goes
 * through inflate, which always ends in bind. bind checks the ids one by one in declaration order
 * and builds the object only when every one is present. Otherwise it throws a NullPointerException
 * naming the first id that could not be found. The root is required to be a RelativeLayout and is
 * returned by getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.DottedLineView;
import jp.pelvofen.app.view.common.NbButton;

public final class RowMessageThanksBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers receive the RelativeLayout root
   * without being able to replace it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnNailnote;

  @NonNull
  public final NbButton btnPhoto;

  @NonNull
  public final NbButton btnReview;

  /**
   * Built by LayoutImageSwipingBinding.bind from the include_layout_image_swiping view during
   * bind, and never null once construction succeeds.
   */
  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  /**
   * Built by RowTimeAndReadBinding.bind from the include_row_time_and_read view. The same included
   * layout id is also resolved by the text and video row bindings.
   */
  @NonNull
  public final RowTimeAndReadBinding includeRowTimeAndRead;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutReview;

  @NonNull
  public final AppCompatTextView txtAuthor;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtReviewMessage;

  @NonNull
  public final DottedLineView viewBottomDotline;

  @NonNull
  public final CardView viewThanks;

  private RowMessageThanksBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnNailnote,
      @NonNull NbButton btnPhoto, @NonNull NbButton btnReview,
      @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull RowTimeAndReadBinding includeRowTimeAndRead, @NonNull LinearLayout layoutHeader,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutReview,
      @NonNull AppCompatTextView txtAuthor, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtReviewMessage, @NonNull DottedLineView viewBottomDotline,
      @NonNull CardView viewThanks) {
    this.rootView = rootView;
    this.btnNailnote = btnNailnote;
    this.btnPhoto = btnPhoto;
    this.btnReview = btnReview;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.includeRowTimeAndRead = includeRowTimeAndRead;
    this.layoutHeader = layoutHeader;
    this.layoutImage = layoutImage;
    this.layoutReview = layoutReview;
    this.txtAuthor = txtAuthor;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
    this.txtReviewMessage = txtReviewMessage;
    this.viewBottomDotline = viewBottomDotline;
    this.viewThanks = viewThanks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while still returning the row root. The optional addView below then attaches it; with a null
    // parent and attachToParent true that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_message_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageThanksBinding bind(@NonNull View rootView) {
    // Before each lookup the expected id is stored here. If the lookup yields null, the break
    // leaves this value in place for the error message.
    int id;
    missingId: {
      id = R.id.btn_nailnote;
      NbButton btnNailnote = ViewBindings.findChildViewById(rootView, id);
      if (btnNailnote == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      NbButton btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_review;
      NbButton btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      // The included layout's root is looked up as a plain View and wrapped right away by its
      // binding. An error in that nested bind is thrown before btn_review's successors, such as
      // layout_header, are ever checked.
      id = R.id.include_layout_image_swiping;
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.include_row_time_and_read;
      View includeRowTimeAndRead = ViewBindings.findChildViewById(rootView, id);
      if (includeRowTimeAndRead == null) {
        break missingId;
      }
      // This nested bind has the same early-failure effect for the include_row_time_and_read view.
      RowTimeAndReadBinding binding_includeRowTimeAndRead = RowTimeAndReadBinding.bind(includeRowTimeAndRead);

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_review;
      LinearLayout layoutReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutReview == null) {
        break missingId;
      }

      id = R.id.txt_author;
      AppCompatTextView txtAuthor = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthor == null) {
        break missingId;
      }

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

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_review_message;
      AppCompatTextView txtReviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewMessage == null) {
        break missingId;
      }

      id = R.id.view_bottom_dotline;
      DottedLineView viewBottomDotline = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDotline == null) {
        break missingId;
      }

      // view_thanks is the last of the fifteen lookups. If two ids were both missing, the
      // exception names whichever comes earlier in this order. With btn_photo and view_thanks both
      // absent, for example, the message reports btn_photo.
      id = R.id.view_thanks;
      CardView viewThanks = ViewBindings.findChildViewById(rootView, id);
      if (viewThanks == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the layout's root is not a RelativeLayout.
      return new RowMessageThanksBinding((RelativeLayout) rootView, btnNailnote, btnPhoto, btnReview,
          binding_includeLayoutImageSwiping, binding_includeRowTimeAndRead, layoutHeader,
          layoutImage, layoutReview, txtAuthor, txtDate, txtMessage, txtName, txtReviewMessage,
          viewBottomDotline, viewThanks);
    }
    // Reached only through a break, so id here is always the id whose lookup returned null.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
