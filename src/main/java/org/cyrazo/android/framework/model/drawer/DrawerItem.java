package org.cyrazo.android.framework.model.drawer;

/**
 * A row of the drawer menu with a title and an optional icon (0 for none). A plain DrawerItem is
 * not clickable, e.g. a section title; clickable entries are DrawerMenuItems.
 */
public class DrawerItem {

    protected String title;
    protected int icon;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
