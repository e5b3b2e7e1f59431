/*
 * Builds the first question page and holds typed references to its two answer buttons, close
 * button, header, texts and included loading layout. inflate creates the tree from
 * R.layout.fragment_question_page1 and passes the root to bind. bind checks all nine ids in
 * declaration order, wraps the loading include in a LayoutLoadingBinding, and builds the holder
 * only if every view is present; otherwise it throws with the first missing id.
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

public final class FragmentQuestionPage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnAnswer1;

  @NonNull
  public final NbButton btnAnswer2;

  @NonNull
  public final NbButton btnClose;

  /**
   * A RelativeLayout found under the root by its own id, separate from rootView.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final TextView txtAnnotation;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtTitle;

  private FragmentQuestionPage1Binding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnAnswer1, @NonNull NbButton btnAnswer2, @NonNull NbButton btnClose,
      @NonNull RelativeLayout header, @NonNull ImageView imgHeader,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull TextView txtAnnotation,
      @NonNull TextView txtQuestion, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAnswer1 = btnAnswer1;
    this.btnAnswer2 = btnAnswer2;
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
  public static FragmentQuestionPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned root is the layout's top view, not parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_question_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionPage1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any of the nine checks skips the constructor and goes to the throw below.
    missingId: {
      // Order matters only for error reporting: with both btn_answer1 and txt_title missing, only
      // btn_answer1 is named.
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
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The nested bind runs only after the include itself is found, so the loading layout's inner
      // views are resolved within this binding's call.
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

      // The root must be a RelativeLayout for this cast; the nine checks above guarantee that
      // every argument is non-null.
      return new FragmentQuestionPage1Binding((RelativeLayout) rootView, btnAnswer1, btnAnswer2,
          btnClose, header, imgHeader, binding_includeLayoutLoading, txtAnnotation, txtQuestion,
          txtTitle);
    }
    // Reached only through a break, with id set to the failed lookup; a missing txt_question, for
    // example, produces a message ending in id/txt_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
