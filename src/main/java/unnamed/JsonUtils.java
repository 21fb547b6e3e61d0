package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON helpers of the service calls: parsing an answer into its model and starting a request
 * object.
 */
public class JsonUtils {

    /**
     * Parses json into a classOfT; label names the answer in the log.
     */
    public static <T> T fromJson(String label, String json, Class<T> classOfT) {
        Log.d("JsonUtils", label);
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Logs the labelled part of a request and returns a new, empty request object.
     */
    public static JSONObject createJsonObject(String label, JSONObject part) {
        Log.d("JsonUtils", label + part);
        return new JSONObject();
    }

    /**
     * A builder that starts with text, for a label put together piece by piece.
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends value to builder and shows the whole text in view.
     */
    public static void appendAndSetText(StringBuilder builder, String value, TextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }

    /**
     * Appends a whole number to builder and shows the whole text in view.
     */
    public static void appendAndSetText(StringBuilder builder, int value, TextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }

    /**
     * The two texts one after the other.
     */
    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * Appends value and then suffix to builder and shows the whole text in view.
     */
    public static void appendAndSetText(StringBuilder builder, String value, String suffix, TextView view) {
        builder.append(value).append(suffix);
        view.setText(builder.toString());
    }

    /**
     * The three texts one after the other.
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Inflates layout into a view for parent, attached to root when attachToRoot is set.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * The value fraction of the way from start along the step from from to to: start + fraction *
     * (to - from).
     */
    public static float interpolate(float to, float from, float fraction, float start) {
        return start + fraction * (to - from);
    }
}
