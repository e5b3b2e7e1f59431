/*
 * Binds the row_review layout, a CardView root with twenty-one named members. Nineteen are plain
 * views; two are nested bindings for included layouts. inflate loads the layout, can attach it,
 * and delegates to bind. bind resolves the members one at a time in alphabetical order of their ID
 * names. Each included layout is first found as a View and then wrapped by that layout's own bind
 * method. The constructor runs only after every lookup succeeds. Any miss jumps to a single error
 * path that reports the ID being sought when the miss happened.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView iconRate;

  @NonNull
  public final NBImageDraweeView imgUserIcon;

  /**
   * A binding object rather than a view; the views inside the included layout are reached through
   * its fields.
   */
  @NonNull
  public final HolderSimpleSalonBinding includeHolderSimpleSalon;

  /**
   * Also a nested binding, created from the view found under include_layout_image_swiping.
   */
  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  @NonNull
  public final RelativeLayout layoutData;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtFollower;

  @NonNull
  public final TextView txtPickup;

  @NonNull
  public final TextView txtPractitioner;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtReplyMessage;

  @NonNull
  public final TextView txtTitleReply;

  @NonNull
  public final TextView txtUpdateDate;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtVisitDay;

  @NonNull
  public final RelativeLayout viewImage;

  @NonNull
  public final RelativeLayout viewReply;

  @NonNull
  public final LinearLayout viewSalon;

  @NonNull
  public final LinearLayout viewUser;

  @NonNull
  public final LinearLayout viewVisit;

  /**
   * Private; reached only from bind once all nineteen views and both nested bindings exist.
   */
  private RowReviewBinding(@NonNull CardView rootView, @NonNull TextView btnEdit,
      @NonNull ImageView iconRate, @NonNull NBImageDraweeView imgUserIcon,
      @NonNull HolderSimpleSalonBinding includeHolderSimpleSalon,
      @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull RelativeLayout layoutData, @NonNull TextView txtComment,
      @NonNull TextView txtFollower, @NonNull TextView txtPickup,
      @NonNull TextView txtPractitioner, @NonNull TextView txtRate,
      @NonNull TextView txtReplyMessage, @NonNull TextView txtTitleReply,
      @NonNull TextView txtUpdateDate, @NonNull TextView txtUserName,
      @NonNull TextView txtVisitDay, @NonNull RelativeLayout viewImage,
      @NonNull RelativeLayout viewReply, @NonNull LinearLayout viewSalon,
      @NonNull LinearLayout viewUser, @NonNull LinearLayout viewVisit) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.iconRate = iconRate;
    this.imgUserIcon = imgUserIcon;
    this.includeHolderSimpleSalon = includeHolderSimpleSalon;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.layoutData = layoutData;
    this.txtComment = txtComment;
    this.txtFollower = txtFollower;
    this.txtPickup = txtPickup;
    this.txtPractitioner = txtPractitioner;
    this.txtRate = txtRate;
    this.txtReplyMessage = txtReplyMessage;
    this.txtTitleReply = txtTitleReply;
    this.txtUpdateDate = txtUpdateDate;
    this.txtUserName = txtUserName;
    this.txtVisitDay = txtVisitDay;
    this.viewImage = viewImage;
    this.viewReply = viewReply;
    this.viewSalon = viewSalon;
    this.viewUser = viewUser;
    this.viewVisit = viewVisit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the manual addView below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow ID names alphabetically, from btn_edit to view_visit. The first miss breaks
    // out with id still set to it. For example, if txt_rate and view_user were both absent, only
    // txt_rate would be reported.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.icon_rate;
      ImageView iconRate = ViewBindings.findChildViewById(rootView, id);
      if (iconRate == null) {
        break missingId;
      }

      id = R.id.img_user_icon;
      NBImageDraweeView imgUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.include_holder_simple_salon;
      // The include is looked up as a plain View because only its subtree is needed here. The
      // typed object comes from the nested bind call below.
      View includeHolderSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderSimpleSalon == null) {
        break missingId;
      }
      // Wraps the included subtree before the remaining lookups run. If the include itself is
      // missing, the break above reports include_holder_simple_salon, not any view inside it.
      HolderSimpleSalonBinding binding_includeHolderSimpleSalon = HolderSimpleSalonBinding.bind(includeHolderSimpleSalon);

      id = R.id.include_layout_image_swiping;
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      // Same pattern as the salon include: locate the included root, then bind it with its own
      // binding class.
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.layout_data;
      RelativeLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_follower;
      TextView txtFollower = ViewBindings.findChildViewById(rootView, id);
      if (txtFollower == null) {
        break missingId;
      }

      id = R.id.txt_pickup;
      TextView txtPickup = ViewBindings.findChildViewById(rootView, id);
      if (txtPickup == null) {
        break missingId;
      }

      id = R.id.txt_practitioner;
      TextView txtPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (txtPractitioner == null) {
        break missingId;
      }

      id = R.id.txt_rate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txt_reply_message;
      TextView txtReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyMessage == null) {
        break missingId;
      }

      id = R.id.txt_title_reply;
      TextView txtTitleReply = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleReply == null) {
        break missingId;
      }

      id = R.id.txt_update_date;
      TextView txtUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDate == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txt_visit_day;
      TextView txtVisitDay = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitDay == null) {
        break missingId;
      }

      id = R.id.view_image;
      RelativeLayout viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_reply;
      RelativeLayout viewReply = ViewBindings.findChildViewById(rootView, id);
      if (viewReply == null) {
        break missingId;
      }

      id = R.id.view_salon;
      LinearLayout viewSalon = ViewBindings.findChildViewById(rootView, id);
      if (viewSalon == null) {
        break missingId;
      }

      id = R.id.view_user;
      LinearLayout viewUser = ViewBindings.findChildViewById(rootView, id);
      if (viewUser == null) {
        break missingId;
      }

      id = R.id.view_visit;
      LinearLayout viewVisit = ViewBindings.findChildViewById(rootView, id);
      if (viewVisit == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind expects the layout's top-level view to be a
      // CardView. The two nested bindings are passed in place of their raw views.
      return new RowReviewBinding((CardView) rootView, btnEdit, iconRate, imgUserIcon,
          binding_includeHolderSimpleSalon, binding_includeLayoutImageSwiping, layoutData,
          txtComment, txtFollower, txtPickup, txtPractitioner, txtRate, txtReplyMessage,
          txtTitleReply, txtUpdateDate, txtUserName, txtVisitDay, viewImage, viewReply, viewSalon,
          viewUser, viewVisit);
    }
    // Only reached after a break. getResourceName turns the numeric id back into its name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
