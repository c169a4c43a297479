/*
 * Checks AspectRatioImageView's measuring against hand-traced numbers. The view helper builds a
 * view from matchFlags plus extra attribute id and value pairs, with a ShapeDrawable of fixed
 * intrinsic size. measure passes AT_MOST limits on both sides. In every case padding counts
 * outside the scaled drawable.
 */
package com.mivorio.dev706873.app797976;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
    private static AspectRatioImageView view(String flags, int drawableWidth, int drawableHeight, String... more) {
        org.robolectric.android.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchFlags, flags);
        // more holds attribute id and value pairs, so its length must be even; ids are given as
        // decimal strings of the R.attr values.
        for (int i = 0; i < more.length; i += 2) {
            attributes.addAttribute(Integer.parseInt(more[i]), more[i + 1]);
        }
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attributes.build());
        // A ShapeDrawable gives an exact intrinsic size without any image file.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(drawableWidth);
        drawable.setIntrinsicHeight(drawableHeight);
        view.setImageDrawable(drawable);
        return view;
    }

    private static void measure(View view, int width, int height) {
        // AT_MOST on both sides lets the view pick any size up to the limits, the case the flags
        // resolve.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
    }

    @Test
    public void bothFlagsFitTheDrawableInsideBothSides() {
        AspectRatioImageView view = view("width|height", 100, 100);
        view.setPadding(5, 0, 5, 0);
        // Content space is 300 by 200; the scale min(300/100, 200/100) = 2 gives 200 by 200, plus
        // 10 of padding: 210 by 200.
        measure(view, 310, 200);
        assertEquals(210, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        // An unspecified height, as in a scrolling parent, leaves the width to set the scale.
        view.measure(View.MeasureSpec.makeMeasureSpec(310, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 300 of content width gives a scale of 3, so the height is 300; no vertical padding is
        // added.
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void oneFlagScalesTheOtherSide() {
        AspectRatioImageView byWidth = view("width", 200, 100);
        measure(byWidth, 300, 1000);
        // 300 over 200 is a scale of 1.5, so 100 becomes 150; the height limit of 1000 does not
        // bind.
        assertEquals(150, byWidth.getMeasuredHeight());

        AspectRatioImageView byHeight = view("height", 200, 100);
        measure(byHeight, 1000, 50);
        // 50 over 100 is a scale of 0.5, so 200 becomes 100.
        assertEquals(100, byHeight.getMeasuredWidth());
    }

    @Test
    public void anAnchorCapsTheSpace() {
        AspectRatioImageView view = view("width|height", 100, 100,
                String.valueOf(R.attr.anchorId), "@id/pager", String.valueOf(R.attr.widthRatio), "0.5");
        view.setPadding(10, 0, 10, 0);
        FrameLayout anchor = new FrameLayout(RuntimeEnvironment.getApplication());
        // @id/pager in the attribute names this view, the image's parent. It is never measured, so
        // only its layout params carry the 400.
        anchor.setId(R.id.pager);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.MATCH_PARENT));
        anchor.addView(view);
        measure(view, 300, 300);
        // widthRatio 0.5 of the anchor's 400 caps the width at 200 though 300 is allowed. Taking
        // away 20 of padding leaves 180, so the square drawable is 180 high.
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(180, view.getMeasuredHeight());
    }
}
