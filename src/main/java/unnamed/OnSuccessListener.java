package unnamed;

/**
 * It has a single abstract method, so a lambda can implement it. It is a Play-services task
 * listener, so tasks take it.
 */
public interface OnSuccessListener<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
