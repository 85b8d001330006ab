// Stand-in for the Wanpu ad SDK (cn.waps): one offer of its offer wall. The stand-in
// AppConnect has no offers, so none is ever made by it.
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {
    private final String adName;
    private final String description;
    private final int adPoints;
    private final Bitmap adIcon;

    public AdInfo(String adName, String description, int adPoints, Bitmap adIcon) {
        this.adName = adName;
        this.description = description;
        this.adPoints = adPoints;
        this.adIcon = adIcon;
    }

    public String getAdName() {
        return adName;
    }

    public String getDescription() {
        return description;
    }

    public int getAdPoints() {
        return adPoints;
    }

    public Bitmap getAdIcon() {
        return adIcon;
    }
}
