// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * A View drawn over the navigator's titles that marks the current page.
 */
public interface IPagerIndicator {

    /**
     * The bounds of each page's title in the navigator, in page order.
     */
    void onPositionDataProvide(List<Rect> dataList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
