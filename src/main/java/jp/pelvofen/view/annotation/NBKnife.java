/*
 * Fills a target object from a parent view using annotations. The constructor walks the target's
 * class and each superclass, declared members only. It writes the view found for each ById field,
 * wires a click listener for each NBClick method, and queues AutoInjectNBKnife methods. Queued
 * methods run with no arguments once the walk ends. Views are looked up only once, so they must
 * already be in the parent when this runs.
 */
package jp.pelvofen.view.annotation;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.pelvofen.kotlin.util.CrashlyticsLogger;
import jp.pelvofen.kotlin.util.Logger;

/**
 * アノテーションを元に、親Viewから子Viewを取得してフィールドやクリック処理に注入する
 */
public final class NBKnife {
    protected final View parent;
    protected final Object targetInstance;
    private final List<Method> autoInjectMethods = new ArrayList<>();

    /**
     * スーパークラスを含む、アノテーションのついたフィールド・メソッドをセットする
     *
     * @param parent View
     * @param targetInstance インスタンス
     */
    public static void inject(View parent, Object targetInstance) {
        // The constructor does all the work, so the new instance is dropped.
        new NBKnife(parent, targetInstance);
    }

    public NBKnife(View parent, Object targetInstance) {
        this.parent = parent;
        this.targetInstance = targetInstance;
        searchAll(targetInstance.getClass());
        for (Method method : autoInjectMethods) {
            try {
                method.invoke(targetInstance);
            } catch (Exception e) {
                // A failing auto-inject method is only logged, and the remaining queued methods
                // still run.
                Logger.INSTANCE.write(getClass().getName(), e.toString(), Logger.Level.e);
            }
        }
    }

    private void searchAll(Class<?> clazz) {
        // Recursion ends after Object, whose superclass is null, so the subclass's members are
        // handled before its ancestors'.
        if (clazz == null) {
            return;
        }
        searchNBKnifeField(clazz.getDeclaredFields());
        searchNBKnifeMethod(clazz.getDeclaredMethods());
        searchAll(clazz.getSuperclass());
    }

    private void searchNBKnifeField(Field[] fields) {
        for (Field field : fields) {
            // Needed so private fields declared in any class of the hierarchy can be written.
            field.setAccessible(true);
            try {
                ById newView = field.getAnnotation(ById.class);
                // An id of 0 is skipped and never looked up.
                if (newView != null && newView.value() != 0) {//Fieldには@ById()があった
                    findViewToTarget(field, newView.value());
                }
            } catch (Exception e) {
                Logger.INSTANCE.write(getClass().getName(), e.toString(), Logger.Level.e);
            }
        }
    }

    private void searchNBKnifeMethod(Method[] methods) {
        for (final Method method : methods) {
            method.setAccessible(true);
            try {
                NBClick newView = method.getAnnotation(NBClick.class);
                AutoInjectNBKnife mAutoInject = method.getAnnotation(AutoInjectNBKnife.class);
                // An @AutoInjectNBKnife method is queued here and runs after all fields, including
                // superclass fields, are set, and @NBClick on the same method is then ignored.
                if (mAutoInject != null) {
                    autoInjectMethods.add(method);
                } else if (newView != null && newView.value() != -1) {
                    findOnClick(method, newView.value());
                }
            } catch (Exception e) {
                Logger.INSTANCE.write(getClass().getName(), e.toString(), Logger.Level.e);
            }
        }
    }

    /**
     * ViewにID指定するフィールドが定義されたら、findViewByIdして取得する
     * メソッドにも同様の処理を実装
     */
    private void findViewToTarget(Field field, int newViewId) throws IllegalArgumentException, IllegalAccessException {
        final View target = parent.findViewById(newViewId);
        // When the id is not found under the parent, the field keeps its current value and no
        // error is raised.
        if (target == null) {
            return;
        }
        field.set(targetInstance, target);
    }

    private void findOnClick(final Method method, int newViewId) {
        final View target = parent.findViewById(newViewId);
        if (target == null) {
            return;
        }
        target.setClickable(true);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The method is called with the clicked view as its only argument.
                    method.invoke(targetInstance, v);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    CrashlyticsLogger.Companion.exception(e);
                }
            }
        });
    }
}
