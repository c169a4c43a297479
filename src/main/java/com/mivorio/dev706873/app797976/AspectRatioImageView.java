/*
 * Sizes an image view from its drawable's proportions. The constructor reads match flags, an
 * anchor id and width and height ratios from layout attributes. onMeasure starts from the space
 * the parent offers minus padding. When an anchor is set, it can shrink that space to a fraction
 * of an ancestor view with the anchor id. It then fixes the width, the height or both so the
 * drawable keeps its intrinsic aspect ratio, and hands exact specs to ImageView.onMeasure.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final int anchorId;
    private final boolean matchHeight;
    private final boolean matchWidth;
    private final double heightRatio;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // matchFlags is a bit set: bit 1 turns on width matching and bit 2 turns on height
        // matching, so a value of 3 turns on both.
        this.matchWidth = (styledAttributes.getInt(R.styleable.AspectRatioImageView_matchFlags, 0) & 1) == 1;
        this.matchHeight = (styledAttributes.getInt(R.styleable.AspectRatioImageView_matchFlags, 0) & 2) == 2;
        // -1 marks "no anchor"; onMeasure skips the ancestor search when it sees this value.
        this.anchorId = styledAttributes.getResourceId(R.styleable.AspectRatioImageView_anchorId, -1);
        this.widthRatio = styledAttributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = styledAttributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double width;
        double height;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // The anchor only matters when an id is set and at least one ratio differs from 1.0; with
        // both ratios at 1.0 it is ignored entirely.
        if (this.anchorId != -1 && !(this.widthRatio == 1.0d && this.heightRatio == 1.0d)) {
            View view;
            ViewParent parent = getParent();
            // Walk up the hierarchy to find the anchor view
            while (true) {
                // Reaching the root without a match leaves view null, so the available space stays
                // unchanged.
                if (parent == null) {
                    view = null;
                    break;
                }
                // The cast assumes every parent in the chain is a View.
                view = (View) parent;
                if (view.getId() == this.anchorId) {
                    break;
                }
                parent = view.getParent();
            }
            width = availableWidth;
            height = availableHeight;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    double anchorWidth;
                    double anchorHeight;
                    // A positive layout width is a fixed size. MATCH_PARENT and WRAP_CONTENT are
                    // negative, so those fall back to the measured width, which comes from the
                    // anchor's latest measure pass.
                    if (layoutParams.width > 0) {
                        anchorWidth = layoutParams.width;
                    } else {
                        anchorWidth = view.getMeasuredWidth();
                    }
                    anchorWidth *= this.widthRatio;
                    anchorWidth -= horizontalPadding;
                    if (layoutParams.height > 0) {
                        anchorHeight = layoutParams.height;
                        anchorHeight *= this.heightRatio;
                    } else {
                        anchorHeight = this.heightRatio * view.getMeasuredHeight();
                    }
                    anchorHeight -= verticalPadding;
                    // The anchor limit can only shrink the space, never grow it. With 1000
                    // available, anchor 800, ratio 0.5 and padding 20, the limit is 380, so width
                    // becomes 380.
                    if (anchorWidth > 0.0d && width > anchorWidth) {
                        width = anchorWidth;
                    }
                    if (anchorHeight > 0.0d && height > anchorHeight) {
                        height = anchorHeight;
                    }
                }
            }
        } else {
            width = availableWidth;
            height = availableHeight;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            double intrinsicWidth;
            double intrinsicHeight;
            // With both flags set, one uniform scale fits the drawable inside both bounds. For
            // 400x300 of space and a 200x100 drawable, the scale is min(2, 3) = 2, giving 400x200
            // plus padding.
            if (this.matchWidth && this.matchHeight) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = drawable.getIntrinsicHeight();
                // A drawable with no intrinsic size, such as a plain color drawable reporting -1,
                // cannot give a ratio, so default measuring is used.
                if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // An unspecified height, as in a scrolling parent, does not bound the scale.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    height = Double.POSITIVE_INFINITY;
                }
                // With an infinite height, the width ratio always wins the min.
                double scale = Math.min(Math.abs(width / intrinsicWidth), Math.abs(height / intrinsicHeight));
                // Adding 0.5 before the int cast rounds a non-negative size to the nearest pixel.
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((intrinsicWidth * scale) + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((scale * intrinsicHeight) + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                return;
            } else if (this.matchWidth) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0.0d) {
                    // Keeps the parent's width spec and derives the height. For a width of 300 and
                    // a 200x100 drawable, the height is 150 plus vertical padding.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (drawable.getIntrinsicHeight() * width / intrinsicWidth + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else if (this.matchHeight) {
                intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0.0d) {
                    // Mirrors the width case: keeps the height spec and derives the width from
                    // intrinsicWidth * height / intrinsicHeight.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (drawable.getIntrinsicWidth() * height / intrinsicHeight + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // With no drawable there is no ratio to keep, so default measuring applies.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
