package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for youth Banner (com.youth.banner, not served): the page animations.
 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    /** The leaving page fades and shrinks behind the coming one. */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Unlike youth Banner, there is no counter-translation, so the fading page slides.
            if (position > 0 && position < 1) {
                page.setAlpha(1 - position);
                page.setScaleX(1 - position / 4);
                page.setScaleY(1 - position / 4);
            } else {
                page.setAlpha(1);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    }
}
