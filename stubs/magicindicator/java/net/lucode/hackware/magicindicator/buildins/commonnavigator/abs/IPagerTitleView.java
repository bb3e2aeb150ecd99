// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Marks a View that stands for one page in the navigator's row of titles.
 */
public interface IPagerTitleView {
}
