/*
 * Interface for a host that stores LifecycleCallback objects under string keys, returns them by
 * key and class, and exposes its Activity and startActivityForResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
   <T extends LifecycleCallback> T getCallback(String str, Class<T> cls);

   void addCallback(String str, LifecycleCallback lifecycleCallback);

   Activity getActivity();

   void startActivityForResult(Intent intent, int i);
}
