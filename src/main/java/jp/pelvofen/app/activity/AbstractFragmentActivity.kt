/*
 * Base activity that adds fragment navigation on top of AbstractActivity through a
 * NotSavedFragmentStateManager bound to the R.id.main_fragment container. replaceFragment forwards
 * to the manager, homeUp asks the manager first, onAfterCreate gives it this activity as its
 * background state delegate, and activity results are passed on to it.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.util.NotSavedFragmentStateManager

//
// 様々な実装, 例えば backgroundStateDelegate の受け渡し, fragmentのスタック処理, その他を実装
//
abstract class AbstractFragmentActivity<ViewBindingClass : ViewBinding> : AbstractActivity<ViewBindingClass>() {
    //
    // Fragment のスタック, ステートマネージャ
    //
    protected val notSavedFragmentStateManager by lazy { NotSavedFragmentStateManager(supportFragmentManager, R.id.main_fragment) }

    //
    // 後付けのfragmentを現在表示中のfragmentと入れ替える
    //  clazz:                表示したい fragment のクラス
    //  args:                 fragment に渡す引数, 必須でない場合は null
    //  tag:                  Fragment.getTag()の文字列
    //  screenEventEnabled:   画面イベントを送信するか (デフォルトは送信)
    //  addBackStackEnabled:  バックスタックに追加するか (デフォルトは追加)
    //  forceNewInstanceEnabled: 強制的に新しいインスタンスを生成するフラグ (デフォルト off)
    //
    open fun<T : Fragment> replaceFragment(
            clazz: Class<T>,
            args: Bundle? = null,
            tag: String = clazz.simpleName,
            screenEventEnabled: Boolean = true,
            addBackStackEnabled: Boolean = true,
            forceNewInstanceEnabled: Boolean = false) {
        // The manager takes tag before args, which is a different order from this method's
        // parameters.
        notSavedFragmentStateManager.replace(clazz, tag, args, screenEventEnabled, addBackStackEnabled, forceNewInstanceEnabled)
    }

    //
    // 戻るボタン処理
    //
    override fun homeUp(): Boolean {
        // The activity finishes through super.homeUp only when the manager's homeUp returns true.
        // Otherwise this returns false and the activity stays.
        return if (notSavedFragmentStateManager.homeUp()) super.homeUp()
        else false
    }

    //
    // override
    //
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // The delegate is assigned only here, so a replaceFragment call made before onAfterCreate
        // finds the manager without it.
        notSavedFragmentStateManager.backgroundStateDelegate = this
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Results reach the manager after the base class has updated the state.
        notSavedFragmentStateManager.onActivityResult(requestCode, resultCode, data)
    }
}
