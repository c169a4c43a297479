/*
 * A ViewPager whose setPage moves to a page by position, sliding there when smoothScroll is true
 * and jumping otherwise.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View currentTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
