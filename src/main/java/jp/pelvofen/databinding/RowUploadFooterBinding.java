/*
 * Binds the row_upload_footer layout, a LinearLayout root, to an object holding an NbButton, two
 * TextViews and an HtmlView. inflate builds the tree and passes its root to bind, which looks up
 * the four children by ID in declaration order and constructs the object only when all are
 * present. The first ID not found is turned into a resource name and thrown in a
 * NullPointerException, so a returned binding always has every field set.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.HtmlView;
import jp.pelvofen.app.view.common.NbButton;

public final class RowUploadFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnPost;

  /**
   * Declared as a plain TextView despite its name, so only TextView methods are available on it
   * here.
   */
  @NonNull
  public final TextView btnRegisterTemplate;

  @NonNull
  public final TextView btnUpdateTemplate;

  @NonNull
  public final HtmlView tvLicense;

  private RowUploadFooterBinding(@NonNull LinearLayout rootView, @NonNull NbButton btnPost,
      @NonNull TextView btnRegisterTemplate, @NonNull TextView btnUpdateTemplate,
      @NonNull HtmlView tvLicense) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.btnRegisterTemplate = btnRegisterTemplate;
    this.btnUpdateTemplate = btnUpdateTemplate;
    this.tvLicense = tvLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_* attributes are not turned into layout params and the row
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root instead of parent; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_upload_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the one that
    // failed.
    missingId: {
      id = R.id.btn_post;
      NbButton btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btn_register_template;
      TextView btnRegisterTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterTemplate == null) {
        break missingId;
      }

      id = R.id.btn_update_template;
      TextView btnUpdateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateTemplate == null) {
        break missingId;
      }

      id = R.id.tv_license;
      HtmlView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      // All four lookups have succeeded here; the cast assumes the layout root is a LinearLayout.
      return new RowUploadFooterBinding((LinearLayout) rootView, btnPost, btnRegisterTemplate,
          btnUpdateTemplate, tvLicense);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If btn_post and btn_register_template are found but btn_update_template is not, the message
    // ends with the name for id/btn_update_template and tv_license is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
