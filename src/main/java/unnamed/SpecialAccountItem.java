package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An account row of a special kind; it shows like any other account.
 */
public class SpecialAccountItem extends AccountItem {

    public SpecialAccountItem(Drawable icon, String name, String fallbackName, Drawable infoIcon, String infoText) {
        super(icon, name, fallbackName, infoIcon, infoText);
    }
}
