/*
 * Returns whether the MaterialCalendar style, resolved from the theme's materialCalendarStyle
 * attribute, sets windowFullscreen, defaulting to false. resolveOrThrow fails when the theme lacks
 * that attribute, and the TypedArray is recycled after its single read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.fragment.app.DialogFragment;

import com.alnovik.resellapp.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;

public final class CalendarDialogFragment<S> extends DialogFragment {
  public static boolean readWindowFullscreen(Context context) {
    TypedArray attributes = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), new int[]{android.R.attr.windowFullscreen});
    boolean windowFullscreen = attributes.getBoolean(0, false);
    attributes.recycle();
    return windowFullscreen;
  }
}
