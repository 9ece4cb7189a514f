// Stand-in for xUtils 2 (com.lidroid.xutils): fills @ViewInject fields and binds @OnClick, @OnItemClick and @OnRadioGroupCheckedChange methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * Calls setContentView with the class's @ContentView layout, if it has one, then injects
     * the activity against its window's views.
     */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Looks up views under root. Annotated fields and methods of handler's class and its
     * superclasses (up to the first android.* or java.* class) are handled, superclasses first,
     * so a subclass binding for the same id wins. Private members are allowed. Ids that are not
     * found under root are skipped.
     */
    public static void inject(Object handler, View root) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            // Only @ViewInject fields are filled here, unlike xUtils 2, which also fills
            // @ResInject fields with resource values.
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = root.findViewById(viewInject.value());
                if (view != null) {
                    field.setAccessible(true);
                    try {
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                bindMethod(handler, root, method);
            }
        }
    }

    /**
     * This stub binds only the OnClick, OnItemClick and OnRadioGroupCheckedChange annotations,
     * unlike xUtils 2, which also handles other event annotations such as OnLongClick.
     */
    private static void bindMethod(final Object handler, View root, final Method method) {
        OnClick onClick = method.getAnnotation(OnClick.class);
        OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
        OnRadioGroupCheckedChange onCheckedChange = method.getAnnotation(OnRadioGroupCheckedChange.class);
        if (onClick == null && onItemClick == null && onCheckedChange == null) {
            return;
        }
        method.setAccessible(true);
        if (onClick != null) {
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(handler, method, v);
                        }
                    });
                }
            }
        }
        if (onItemClick != null) {
            for (int id : onItemClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                            invoke(handler, method, parent, v, position, rowId);
                        }
                    });
                }
            }
        }
        if (onCheckedChange != null) {
            for (int id : onCheckedChange.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    ((RadioGroup) view).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            invoke(handler, method, group, checkedId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Exceptions thrown by the handler method reach the caller unwrapped when unchecked.
     */
    private static void invoke(Object handler, Method method, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
