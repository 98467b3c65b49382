package c.a.a.a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Replacement for the page transformer library, which is built for the pre-AndroidX ViewPager:
 * a page fades out as it moves away from the centre.
 */
public class b_2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1 - Math.min(1f, Math.abs(position)));
    }
}
