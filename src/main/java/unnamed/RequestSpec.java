/*
 * Immutable description of one data request: URI, HTTP method code, optional body, offset,
 * position, length, key, flags and headers. The constructor checks the numeric ranges and keeps a
 * read-only copy of the header map, and toString renders every field except the headers.
 */
package unnamed;

import android.net.Uri;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final long offset;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;
    public final Map<String, String> httpHeaders;

    /**
     * Codes 1, 2 and 3 map to GET, POST and HEAD; any other code throws an AssertionError carrying
     * the code, which toString would also throw.
     */
    public static String httpMethodName(int httpMethod) {
        switch (httpMethod) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "HEAD";
            default:
                throw new AssertionError(httpMethod);
        }
    }

    public RequestSpec(Uri uri, int httpMethod, byte[] httpBody, long offset, long position, long length, String key, int flags, Map<String, String> httpHeaders) {
        Preconditions.checkArgument(offset >= 0);
        Preconditions.checkArgument(position >= 0);
        // Length must be positive or exactly -1, so 0 is rejected.
        Preconditions.checkArgument(length > 0 || length == -1);
        this.uri = uri;
        this.httpMethod = httpMethod;
        // An empty body is stored as null, so toString prints "null" for both an empty and a
        // missing body.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        this.offset = offset;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
        // The map is copied into a new HashMap before wrapping, so later edits to the caller's map
        // don't show here; a null map throws.
        this.httpHeaders = Collections.unmodifiableMap(new HashMap<>(httpHeaders));
    }

    @Override
    public String toString() {
        return JsonUtils.newStringBuilder("DataSpec[").append(httpMethodName(this.httpMethod)).append(" ").append(this.uri).append(", ").append(Arrays.toString(this.httpBody)).append(", ").append(this.offset).append(", ").append(this.position).append(", ").append(this.length).append(", ").append(this.key).append(", ").append(this.flags).append("]").toString();
    }
}
