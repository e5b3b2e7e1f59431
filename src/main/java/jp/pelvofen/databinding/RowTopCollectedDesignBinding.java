/*
 * Holds direct references to the views of the row_top_collected_design layout: a title, a message,
 * a more button and nine numbered FrameLayout slots. Callers inflate the layout through either
 * inflate overload, which hands the root to bind, or they call bind on a view they already have.
 * bind checks the twelve required children one by one, in the order of the constructor parameters.
 * Then it either creates the binding or throws, naming the first id that is absent. Only bind
 * creates instances, so all fields are non-null after construction.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowTopCollectedDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMore;

  /**
   * imgNumber1 to imgNumber9 are separate fields, not an array; code that walks the nine slots
   * must name each one, and adding a tenth slot needs a new field, constructor parameter and
   * lookup.
   */
  @NonNull
  public final FrameLayout imgNumber1;

  @NonNull
  public final FrameLayout imgNumber2;

  @NonNull
  public final FrameLayout imgNumber3;

  @NonNull
  public final FrameLayout imgNumber4;

  @NonNull
  public final FrameLayout imgNumber5;

  @NonNull
  public final FrameLayout imgNumber6;

  @NonNull
  public final FrameLayout imgNumber7;

  @NonNull
  public final FrameLayout imgNumber8;

  @NonNull
  public final FrameLayout imgNumber9;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; the thirteen parameters must arrive in this exact order, and bind passes them that
   * way after confirming each is non-null.
   */
  private RowTopCollectedDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMore, @NonNull FrameLayout imgNumber1, @NonNull FrameLayout imgNumber2,
      @NonNull FrameLayout imgNumber3, @NonNull FrameLayout imgNumber4,
      @NonNull FrameLayout imgNumber5, @NonNull FrameLayout imgNumber6,
      @NonNull FrameLayout imgNumber7, @NonNull FrameLayout imgNumber8,
      @NonNull FrameLayout imgNumber9, @NonNull AppCompatTextView txtMessage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imgNumber1 = imgNumber1;
    this.imgNumber2 = imgNumber2;
    this.imgNumber3 = imgNumber3;
    this.imgNumber4 = imgNumber4;
    this.imgNumber5 = imgNumber5;
    this.imgNumber6 = imgNumber6;
    this.imgNumber7 = imgNumber7;
    this.imgNumber8 = imgNumber8;
    this.imgNumber9 = imgNumber9;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopCollectedDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no LayoutParams, so the caller
    // supplies them if it attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopCollectedDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; parent is used only for
    // LayoutParams. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_top_collected_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopCollectedDesignBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.btn_more;
      // The generic lookup result is cast on assignment, so a btn_more that is not a TextView
      // throws ClassCastException instead of breaking out of the block.
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The nine slots are checked in numeric order. Example: if img_number1 to img_number4 exist
      // but img_number5 does not, the break happens with id equal to R.id.img_number5, and slots 6
      // to 9 are never looked up.
      id = R.id.img_number1;
      FrameLayout imgNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber1 == null) {
        break missingId;
      }

      id = R.id.img_number2;
      FrameLayout imgNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber2 == null) {
        break missingId;
      }

      id = R.id.img_number3;
      FrameLayout imgNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber3 == null) {
        break missingId;
      }

      id = R.id.img_number4;
      FrameLayout imgNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber4 == null) {
        break missingId;
      }

      id = R.id.img_number5;
      FrameLayout imgNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber5 == null) {
        break missingId;
      }

      id = R.id.img_number6;
      FrameLayout imgNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber6 == null) {
        break missingId;
      }

      id = R.id.img_number7;
      FrameLayout imgNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber7 == null) {
        break missingId;
      }

      id = R.id.img_number8;
      FrameLayout imgNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber8 == null) {
        break missingId;
      }

      id = R.id.img_number9;
      FrameLayout imgNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (imgNumber9 == null) {
        break missingId;
      }

      // txt_message is looked up as an AppCompatTextView while btn_more and txt_title are plain
      // TextView, so the view classes in the layout must match these types.
      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new RowTopCollectedDesignBinding((RelativeLayout) rootView, btnMore, imgNumber1,
          imgNumber2, imgNumber3, imgNumber4, imgNumber5, imgNumber6, imgNumber7, imgNumber8,
          imgNumber9, txtMessage, txtTitle);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null; getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
