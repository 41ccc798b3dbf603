package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the selected title.
 */
public interface IPagerIndicator {

    void onTitleSelected(View title);
}
