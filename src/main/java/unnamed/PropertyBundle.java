/*
 * Immutable set of API options compared by value, with equals and hashCode built from the same
 * nine fields, so equal bundles hash alike. The only constructor sets every flag false and every
 * reference null, so every instance equals DEFAULT.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class PropertyBundle implements GoogleApi.ApiOptions {

    /**
     * Shared instance with all defaults.
     */
    public static final PropertyBundle DEFAULT = new PropertyBundle();

    public final boolean enabled;
    public final boolean visible;
    public final String title;
    public final boolean required;
    public final boolean active;
    public final String subtitle;
    public final String hint;
    public final Long minValue;
    public final Long maxValue;


    @Override
    public final int hashCode() {
        // The booleans are boxed into the array, and the field order matches the comparison in
        // equals.
        return Arrays.hashCode(new Object[]{enabled, visible, title, required, active, subtitle, hint, minValue, maxValue});
    }

    public PropertyBundle() {
        this.enabled = false;
        this.visible = false;
        this.title = null;
        this.required = false;
        this.active = false;
        this.subtitle = null;
        this.hint = null;
        this.minValue = null;
        this.maxValue = null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PropertyBundle)) {
            return false;
        }
        final PropertyBundle e = (PropertyBundle) o;
        // Strings and Longs go through the null-tolerant Objects.equal, so two nulls compare
        // equal.
        return enabled == e.enabled && visible == e.visible && Objects.equal(title, e.title) && required == e.required && active == e.active && Objects.equal(subtitle, e.subtitle) && Objects.equal(hint, e.hint) && Objects.equal(minValue, e.minValue) && Objects.equal(maxValue, e.maxValue);
    }

}
