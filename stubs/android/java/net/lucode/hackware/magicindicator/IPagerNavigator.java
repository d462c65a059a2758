// Stand-in for the unserved MagicIndicator library: what a navigator shown in a MagicIndicator
// gets told about the pager it follows.
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
