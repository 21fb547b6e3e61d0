package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An account shown in the account list: its icon, its name (or a fallback when it has none), an
 * optional info icon and text, and whether its check box is ticked.
 */
public class AccountItem {
    public final Drawable icon;
    public final String name;
    public final String fallbackName;
    public final Drawable infoIcon;
    public final String infoText;
    public boolean checked;

    public AccountItem(Drawable icon, String name, String fallbackName, Drawable infoIcon, String infoText) {
        this.icon = icon;
        this.name = name;
        this.fallbackName = fallbackName;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
    }

    /**
     * Shows the account's icon in view.
     */
    public void applyAccountIcon(ImageView view) {
        view.setImageDrawable(icon);
    }

    public String getName() {
        return name;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public Drawable getInfoIcon() {
        return infoIcon;
    }

    public String getInfoText() {
        return infoText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
