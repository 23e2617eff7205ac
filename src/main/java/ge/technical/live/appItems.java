package ge.technical.live;

import android.graphics.drawable.Drawable;

/**
 * One entry of the app grid: its icon, its label, the package it launches ("system" for the
 * built-in entries) and the page it sits on.
 */
public class appItems {
    Drawable ImgIcon;
    /**
     * PackageName is passed to getLaunchIntentForPackage on a tap; "system" gives no intent, so
     * that tap does nothing.
     */
    String Name,PackageName;
    /**
     * Compared with appPages.getName() when a page is bound.
     */
    int PageName;

    public Drawable getImgIcon() {
        return ImgIcon;
    }

    public void setImgIcon(Drawable imgIcon) {
        ImgIcon = imgIcon;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getPageName() {
        return PageName;
    }

    public void setPageName(int pageName) {
        PageName = pageName;
    }
}
