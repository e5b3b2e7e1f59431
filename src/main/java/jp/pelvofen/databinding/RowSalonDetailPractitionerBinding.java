/*
 * Maps the row_salon_detail_practitioner layout onto twenty typed fields under a RelativeLayout
 * root: two NbButton instances, an NBImageDraweeView, several linear containers, and text views
 * that come mostly as title and value pairs. inflate produces the view tree and passes it to bind,
 * which resolves all twenty ids in alphabetical order of field name and only constructs the
 * binding when every one is present. The constructor stores the references unchanged, so holders
 * of this binding read the same views that bind checked.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

/**
 * Instances exist only through bind, because the constructor is private; callers use inflate or
 * bind and then read the public final fields.
 */
public final class RowSalonDetailPractitionerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnReservation;

  @NonNull
  public final NbButton btnReviewList;

  @NonNull
  public final NBImageDraweeView imgIcon;

  @NonNull
  public final LinearLayout layoutData;

  /**
   * Each of certification, experience, preference tags and specialty has a value field and a
   * separate Title field, so the label and its value are two distinct views.
   */
  @NonNull
  public final AppCompatTextView txtCertification;

  @NonNull
  public final AppCompatTextView txtCertificationTitle;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final AppCompatTextView txtExperience;

  @NonNull
  public final AppCompatTextView txtExperienceTitle;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNamingFee;

  @NonNull
  public final AppCompatTextView txtPreferenceTags;

  @NonNull
  public final AppCompatTextView txtPreferenceTagsTitle;

  @NonNull
  public final AppCompatTextView txtSpecialty;

  @NonNull
  public final AppCompatTextView txtSpecialtyTitle;

  @NonNull
  public final TextView txtTaxExcluded;

  /**
   * viewDetail and viewHeader are LinearLayoutCompat while viewNamingFee and viewUsers are plain
   * LinearLayout; the views in the layout must be of these classes for the assignments in bind to
   * succeed.
   */
  @NonNull
  public final LinearLayoutCompat viewDetail;

  @NonNull
  public final LinearLayoutCompat viewHeader;

  @NonNull
  public final LinearLayout viewNamingFee;

  @NonNull
  public final LinearLayout viewUsers;

  /**
   * Parameter order matches the call in bind position by position, and several neighbours share a
   * type, so reordering one side without the other would silently swap views rather than fail to
   * compile.
   */
  private RowSalonDetailPractitionerBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnReservation, @NonNull NbButton btnReviewList,
      @NonNull NBImageDraweeView imgIcon, @NonNull LinearLayout layoutData,
      @NonNull AppCompatTextView txtCertification, @NonNull AppCompatTextView txtCertificationTitle,
      @NonNull TextView txtComment, @NonNull AppCompatTextView txtExperience,
      @NonNull AppCompatTextView txtExperienceTitle, @NonNull TextView txtName,
      @NonNull TextView txtNamingFee, @NonNull AppCompatTextView txtPreferenceTags,
      @NonNull AppCompatTextView txtPreferenceTagsTitle, @NonNull AppCompatTextView txtSpecialty,
      @NonNull AppCompatTextView txtSpecialtyTitle, @NonNull TextView txtTaxExcluded,
      @NonNull LinearLayoutCompat viewDetail, @NonNull LinearLayoutCompat viewHeader,
      @NonNull LinearLayout viewNamingFee, @NonNull LinearLayout viewUsers) {
    this.rootView = rootView;
    this.btnReservation = btnReservation;
    this.btnReviewList = btnReviewList;
    this.imgIcon = imgIcon;
    this.layoutData = layoutData;
    this.txtCertification = txtCertification;
    this.txtCertificationTitle = txtCertificationTitle;
    this.txtComment = txtComment;
    this.txtExperience = txtExperience;
    this.txtExperienceTitle = txtExperienceTitle;
    this.txtName = txtName;
    this.txtNamingFee = txtNamingFee;
    this.txtPreferenceTags = txtPreferenceTags;
    this.txtPreferenceTagsTitle = txtPreferenceTagsTitle;
    this.txtSpecialty = txtSpecialty;
    this.txtSpecialtyTitle = txtSpecialtyTitle;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewDetail = viewDetail;
    this.viewHeader = viewHeader;
    this.viewNamingFee = viewNamingFee;
    this.viewUsers = viewUsers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed to bind, typed narrower than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static RowSalonDetailPractitionerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes from the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the new root because attachToRoot is false; parent, if given, only shapes
   * its layout params until addView attaches it, which needs a non-null parent when attachToParent
   * is true.
   */
  @NonNull
  public static RowSalonDetailPractitionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_detail_practitioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailPractitionerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_reservation;
      // Each lookup assigns its result to a typed local, so a view of another class under that id
      // throws ClassCastException at the assignment rather than the missing-view error below.
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.btn_review_list;
      NbButton btnReviewList = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewList == null) {
        break missingId;
      }

      id = R.id.img_icon;
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layout_data;
      LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      // Value and title views are checked as separate ids; a layout with txt_certification but no
      // txt_certification_title still fails, on the title.
      id = R.id.txt_certification;
      AppCompatTextView txtCertification = ViewBindings.findChildViewById(rootView, id);
      if (txtCertification == null) {
        break missingId;
      }

      id = R.id.txt_certification_title;
      AppCompatTextView txtCertificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificationTitle == null) {
        break missingId;
      }

      // The lookup is scoped to this row's root, so the same txt_comment id used in another row
      // layout does not clash.
      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_experience;
      AppCompatTextView txtExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtExperience == null) {
        break missingId;
      }

      id = R.id.txt_experience_title;
      AppCompatTextView txtExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExperienceTitle == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_naming_fee;
      TextView txtNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtNamingFee == null) {
        break missingId;
      }

      id = R.id.txt_preference_tags;
      AppCompatTextView txtPreferenceTags = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferenceTags == null) {
        break missingId;
      }

      id = R.id.txt_preference_tags_title;
      AppCompatTextView txtPreferenceTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferenceTagsTitle == null) {
        break missingId;
      }

      id = R.id.txt_specialty;
      AppCompatTextView txtSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialty == null) {
        break missingId;
      }

      id = R.id.txt_specialty_title;
      AppCompatTextView txtSpecialtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialtyTitle == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      TextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      // The four container ids are checked last, so a layout missing both txt_name and view_users
      // reports txt_name.
      id = R.id.view_detail;
      LinearLayoutCompat viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayoutCompat viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_naming_fee;
      LinearLayout viewNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (viewNamingFee == null) {
        break missingId;
      }

      id = R.id.view_users;
      LinearLayout viewUsers = ViewBindings.findChildViewById(rootView, id);
      if (viewUsers == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; arguments follow the
      // constructor's parameter order exactly.
      return new RowSalonDetailPractitionerBinding((RelativeLayout) rootView, btnReservation,
          btnReviewList, imgIcon, layoutData, txtCertification, txtCertificationTitle, txtComment,
          txtExperience, txtExperienceTitle, txtName, txtNamingFee, txtPreferenceTags,
          txtPreferenceTagsTitle, txtSpecialty, txtSpecialtyTitle, txtTaxExcluded, viewDetail,
          viewHeader, viewNamingFee, viewUsers);
    }
    // getResourceName gives package:type/entry, so a missing view_users reads as
    // "jp.pelvofen:id/view_users".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
