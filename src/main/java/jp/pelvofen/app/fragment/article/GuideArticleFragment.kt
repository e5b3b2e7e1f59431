/*
 * Shows an article list for a given space, with a toolbar title taken from its arguments.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle

class GuideArticleFragment : ArticleListParentFragment() {

    override val title: String get() {
        val args = arguments
        // Falls back to "記事" when there are no arguments or no title in them.
        return args?.getString(EXTRA_TOOLBAR_TITLE) ?: "記事"
    }

    companion object {

        private const val EXTRA_TOOLBAR_TITLE = "toolbar_title"

        @JvmStatic
        fun arguments(space: String, title: String): Bundle {
            return ArticleListParentFragment.arguments(space).apply {
                putString(EXTRA_TOOLBAR_TITLE, title)
            }
        }

    }

}
