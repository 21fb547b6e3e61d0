package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarDialogFragment<S> extends BaseDialogFragment {
  /**
   * Reads windowFullscreen from the theme's materialCalendarStyle, returning false when the
   * attribute is unset.
   */
  public static boolean readWindowFullscreen(Context context) {
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ImageFileUtils.resolveOrThrow(context, MaterialAttr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), new int[]{android.R.attr.windowFullscreen});
    boolean z = obtainStyledAttributes.getBoolean(0, false);
    // The value is copied out before the TypedArray is recycled.
    obtainStyledAttributes.recycle();
    return z;
  }
}
