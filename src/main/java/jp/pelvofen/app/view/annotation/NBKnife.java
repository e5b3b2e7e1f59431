/*
 * Binds views to an object by reflection. Constructing it, or calling inject, walks the target's
 * class and then each superclass. On the way it assigns views found under the parent to fields
 * marked ById, sets click listeners for methods marked NBClick, and calls methods marked
 * AutoInjectNBKnife at once. Within each class, fields are handled before methods, and a subclass
 * is fully done before its superclass. An error on one member is logged and the scan moves on.
 */
package jp.pelvofen.app.view.annotation;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.pelvofen.app.util.CrashlyticsLogger;
import jp.pelvofen.app.util.Logger;

public final class NBKnife {
    /** 親 */
    protected final View parent;
    /** 目標 */
    protected final Object targetInstance;

    /**
     * アノテーションインジェクションします。
     *
     * @param parent 親ビュー
     * @param target 対象オブジェクト
     */
    public static void inject(View parent, Object target) {
        // All work happens in the constructor, so the new instance is dropped.
        new NBKnife(parent, target);
    }

    /**
     * @param parent 親ビュー
     * @param target 対象オブジェクト
     */
    public NBKnife(View parent, Object target) {
        this.parent = parent;
        this.targetInstance = target;
        searchAll(target.getClass());
    }

    /**
     * 全フィールド/メソッドから対象になるもの取得し、処理します。
     *
     * @param cls 対象クラス
     */
    private void searchAll(Class<?> cls) {
        // Recursion stops after the topmost class, whose superclass is null.
        if (cls == null) return;
        // フィールドのSearch処理
        searchNBKnifeField(cls.getDeclaredFields());
        // メソッドのSearch処理
        searchNBKnifeMethod(cls.getDeclaredMethods());
        // 対象メソッド/フィールドを取得後、親クラスもAnnotationInjection対象の場合を取得
        searchAll(cls.getSuperclass());
    }

    private void searchNBKnifeField(Field[] fields) {
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                ById byId = field.getAnnotation(ById.class);
                // Fields without ById, or with value 0, are skipped. If no view is found, the
                // field keeps its current value.
                if (byId == null || byId.value() == 0) continue;
                findViewToTarget(field, byId.value());
            } catch (Exception e) {
                Logger.INSTANCE.write(getClass().getName(), e.toString(), Logger.Level.e);
            }
        }
    }

    private void searchNBKnifeMethod(Method[] methods) {
        for (Method method : methods) {
            method.setAccessible(true);
            try {
                NBClick nbClick = method.getAnnotation(NBClick.class);
                AutoInjectNBKnife nbAutoInject = method.getAnnotation(AutoInjectNBKnife.class);

                // AutoInjectNBKnife wins over NBClick on the same method. The method is called at
                // once with no arguments, so only fields declared in this class or its subclasses
                // are already bound when it runs.
                if (nbAutoInject != null) {
                    method.invoke(targetInstance);
                } else
                if (nbClick == null || nbClick.value() == -1) {
                    continue;
                } else {
                    findOnClick(method, nbClick.value());
                }
            } catch (Exception e) {
                Logger.INSTANCE.write(getClass().getName(), e.toString(), Logger.Level.e);
            }
        }
    }

    /**
     * fieldにプロパティアノテーション値のViewを割り当てる。
     *
     * @param field annotation値
     * @param propertyId アノテーション値
     */
    private void findViewToTarget(Field field, int propertyId) throws IllegalArgumentException, IllegalAccessException {
        View v = parent.findViewById(propertyId);
        if (v == null) return;
        field.set(targetInstance, v);
    }

    /**
     * The listener calls the method with the clicked view as its single argument. Access or
     * invocation failures are reported to CrashlyticsLogger instead of being thrown.
     */
    private void findOnClick(final Method method, int propertyId) {
        View v = parent.findViewById(propertyId);
        if (v == null) return;
        v.setClickable(true);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                try {
                    method.invoke(targetInstance, clicked);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    CrashlyticsLogger.Companion.exception(e);
                }
            }
        });
    }
}
