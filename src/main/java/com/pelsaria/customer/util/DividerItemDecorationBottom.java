package com.pelsaria.customer.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under every visible child except the last. It spans from dLeft to the parent's
 * width minus dRight.
 */
public class DividerItemDecorationBottom extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int dLeft, dRight;

    // constructor to set the divider and its horizontal insets
    public DividerItemDecorationBottom(Drawable mDivider, int dLeft, int dRight) {
        this.mDivider = mDivider;
        this.dLeft = dLeft;
        this.dRight = dRight;
    }

    // this is used to recommend space around every item in the recyclerview
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No extra space is reserved, so each divider overlaps the area below its item instead of
        // pushing the items apart.
        super.getItemOffsets(outRect, view, parent, state);
    }

    // used to render a divider in between the items in the recyclerview
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = dLeft; // left edge of the divider
        // For example, a width of 1080 and dRight of 32 give a right edge of 1048.
        int right = parent.getWidth() - dRight; // right edge of the divider

        // no divider is drawn below the last child
        int childCount = parent.getChildCount();
        // Counts only attached child views, not adapter items. With zero or one child, nothing is
        // drawn.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
