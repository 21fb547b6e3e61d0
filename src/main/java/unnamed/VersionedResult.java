/*
 * Parcelable sign-in options extension that holds a version, a code and a bundle of extras.
 * writeToParcel stores these values as safe-parcel fields 1 to 3, and the creator in CREATOR
 * rebuilds the object from them. As an extension, it exposes the extras as its bundle and implies
 * no scopes.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collections;
import java.util.List;

public class VersionedResult extends AbstractSafeParcelable implements GoogleSignInOptionsExtension {

    /**
     * Android looks up this static field by name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<VersionedResult> CREATOR = new VersionedResultCreator();

    public final int version;

    public int code;
    public Bundle extras;

    public VersionedResult(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves the header, and finishObjectHeader writes the object size
        // measured from start, so every field has to be written between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeInt(out, 1, version);
        SafeParcelWriter.writeInt(out, 2, code);
        // With false, a null bundle writes no field 3 at all, so the reader has to treat that
        // field as optional.
        SafeParcelWriter.writeBundle(out, 3, extras, false);

        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /** The code is the extension's type. */
    @Override
    public int getExtensionType() {
        return code;
    }

    @Override
    public Bundle toBundle() {
        return extras;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        // The list is always empty, so this extension adds no OAuth scopes.
        return Collections.emptyList();
    }
}
