/*
 * Provides static view helpers for transition alpha, clip bounds and frame edges. Alpha and frame
 * changes go through a single ViewImpl that is chosen once from the SDK level when the class
 * loads.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils
{
    //单例
    public static final ViewImpl IMPL;


    /**
     * Each call wraps the view in a new ViewOverlayApi18.
     */
    public static ViewOverlayImpl a(View view)
    {
        return new ViewOverlayApi18(view);
    }

    /**
     * Each call wraps the view in a new WindowIdApi18.
     */
    public static WindowIdImpl c(View view)
    {
        return new WindowIdApi18(view);
    }

    public static float b(View view)
    {
        return IMPL.getTransitionAlpha(view);
    }

    /**
     * This is an animatable property whose get reads through IMPL.getTransitionAlpha and whose set
     * writes through IMPL.setTransitionAlpha. Animators therefore use the implementation chosen for this SDK level.
     */
    public static final Property<View, Float> b = new Property<View, Float>(Float.class, "translationAlpha")
    {
        @Override
        public Float get(View object)
        {
            return ViewUtils.b(object);
        }

        @Override
        public void set(View object, Float value)
        {
            // The Property object is created before the static block assigns IMPL, but IMPL is
            // read only when get or set runs, after class loading has finished.
            IMPL.setTransitionAlpha(object, value);
        }
    };

    /**
     * Clip bounds are read and written through ViewCompat, not through IMPL.
     */
    public static final Property<View, Rect> CLIP_BOUNDS =
        new Property<View, Rect>(Rect.class, "clipBounds")
        {
            @Override
            public Rect get(View view)
            {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds)
            {
                ViewCompat.setClipBounds(view, clipBounds);
            }
        };

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom)
    {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    //初始化单例
    static
    {
        // The checks run from the highest level down, so SDK 25 gets ViewImplApi23 and anything
        // below 21 gets ViewImplBase.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 29) {
            IMPL = new ViewImplApi29();
        } else if (version >= 23) {
            IMPL = new ViewImplApi23();
        } else if (version >= 22) {
            IMPL = new ViewImplApi22();
        } else if (version >= 21) {
            IMPL = new ViewImplApi21();
        } else {
            IMPL = new ViewImplBase();
        }
    }

}
