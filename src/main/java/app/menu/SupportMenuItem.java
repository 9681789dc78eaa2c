/*
 * A MenuItem contract extended with support-library action providers. setContentDescription,
 * setTooltipText and setSupportActionProvider return SupportMenuItem, so chained calls keep the
 * wider type. The shortcut and tint setters still return MenuItem.
 */
package app.menu;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

import androidx.core.view.ActionProvider;

public interface SupportMenuItem extends MenuItem {
    /**
     * The values 1, 2, 4 and 8 are separate bits, so flags combine with OR. For example, IF_ROOM
     * together with WITH_TEXT is 1 | 4 = 5.
     */
    public static final int SHOW_AS_ACTION_ALWAYS = 2;
    public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = 8;
    public static final int SHOW_AS_ACTION_IF_ROOM = 1;
    public static final int SHOW_AS_ACTION_NEVER = 0;
    public static final int SHOW_AS_ACTION_WITH_TEXT = 4;

    ActionProvider getSupportActionProvider();

    @Override
    MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers);

    @Override
    SupportMenuItem setContentDescription(CharSequence contentDescription);

    @Override
    MenuItem setIconTintList(ColorStateList tint);

    @Override
    MenuItem setIconTintMode(PorterDuff.Mode tintMode);

    @Override
    MenuItem setNumericShortcut(char numericChar, int numericModifiers);

    @Override
    MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers);

    @Override
    SupportMenuItem setTooltipText(CharSequence tooltipText);

    /**
     * Returning SupportMenuItem lets this call chain with the other narrowed setters without a
     * cast.
     */
    SupportMenuItem setSupportActionProvider(ActionProvider actionProvider);

    @Override
    int getAlphabeticModifiers();

    @Override
    CharSequence getContentDescription();

    @Override
    ColorStateList getIconTintList();

    @Override
    PorterDuff.Mode getIconTintMode();

    @Override
    int getNumericModifiers();

    @Override
    CharSequence getTooltipText();
}
