/*
 * Copies a shared product's description to the clipboard as plain text and confirms with a toast;
 * both the clipboard service and the toast use the adapter's context.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

/**
 * Description button of a shared product: copies the description as plain text.
 */
public class DescriptionClickListener implements View.OnClickListener {

    public final SharedProductAdapter adapter;
    public final ShareProductModel product;

    public DescriptionClickListener(SharedProductAdapter adapter, ShareProductModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // Html.fromHtml strips the markup, e.g. "<b>Red</b> shirt" copies as "Red shirt"; a null
        // description copies an empty string.
        String description = product.description == null ? "" : String.valueOf(Html.fromHtml(product.description));
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever is on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", description));
        Toast.makeText(adapter.context, "Description Copied", Toast.LENGTH_SHORT).show();
    }
}
