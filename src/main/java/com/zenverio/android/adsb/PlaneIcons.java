/*
 * Holds the normal and selected icon descriptors as static instances created once with the class,
 * so every provider builds bitmaps from the same two descriptors.
 */
package com.zenverio.android.adsb;

import com.zenverio.android.adsb.modules.IconDescriptor;

public class PlaneIcons {
    private static IconDescriptor normalIcon = new IconDescriptor(
            R.drawable.ic_plane_map_normal);
    private static IconDescriptor selectedIcon = new IconDescriptor(
            R.drawable.ic_plane_map_selecte);

    public static IconDescriptor getNormalIcon() {
        return normalIcon;
    }

    public static IconDescriptor getSelectedIcon() {
        return selectedIcon;
    }
}
