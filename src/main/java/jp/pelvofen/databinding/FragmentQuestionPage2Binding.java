/*
 * Holds typed references to the views of the fragment_question_page2 layout. These are a
 * RelativeLayout root with three answer buttons, a close button, a header and its image, three
 * text views and a nested loading layout. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up every required child by ID and
 * constructs the binding only when all of them are found. Callers reach the views through the
 * public final fields and the whole tree through getRoot, and no field is reassigned after
 * construction.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentQuestionPage2Binding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnAnswer1;

  @NonNull
  public final NbButton btnAnswer2;

  @NonNull
  public final NbButton btnAnswer3;

  @NonNull
  public final NbButton btnClose;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgHeader;

  /**
   * Holds the included loading layout's own binding rather than the raw view, so its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final TextView txtAnnotation;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtTitle;

  private FragmentQuestionPage2Binding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnAnswer1, @NonNull NbButton btnAnswer2, @NonNull NbButton btnAnswer3,
      @NonNull NbButton btnClose, @NonNull RelativeLayout header, @NonNull ImageView imgHeader,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull TextView txtAnnotation,
      @NonNull TextView txtQuestion, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAnswer1 = btnAnswer1;
    this.btnAnswer2 = btnAnswer2;
    this.btnAnswer3 = btnAnswer3;
    this.btnClose = btnClose;
    this.header = header;
    this.imgHeader = imgHeader;
    this.includeLayoutLoading = includeLayoutLoading;
    this.txtAnnotation = txtAnnotation;
    this.txtQuestion = txtQuestion;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root and not parent;
    // parent is still passed so the root receives LayoutParams suited to it.
    View root = inflater.inflate(R.layout.fragment_question_page2, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, so parent must be non-null whenever attachToParent is
      // true because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionPage2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the resource ID in id before the lookup, so a miss breaks out of this
    // labeled block with id still naming that view; the first missing view in this order is the
    // one reported.
    missingId: {
      id = R.id.btn_answer1;
      NbButton btnAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer1 == null) {
        break missingId;
      }

      id = R.id.btn_answer2;
      NbButton btnAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer2 == null) {
        break missingId;
      }

      id = R.id.btn_answer3;
      NbButton btnAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer3 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      NbButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // The include is fetched as a plain View and handed to LayoutLoadingBinding.bind, which runs
      // its own lookups and may throw for a view missing inside it before txt_annotation is
      // checked.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.txt_annotation;
      TextView txtAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (txtAnnotation == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new FragmentQuestionPage2Binding((RelativeLayout) rootView, btnAnswer1, btnAnswer2,
          btnAnswer3, btnClose, header, imgHeader, binding_includeLayoutLoading, txtAnnotation,
          txtQuestion, txtTitle);
    }
    // Turns the ID into its full resource name; for example, if btn_answer3 is absent, the message
    // ends with the package name followed by :id/btn_answer3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
