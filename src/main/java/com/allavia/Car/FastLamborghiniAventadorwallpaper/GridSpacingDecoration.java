/*
 * Converts a dp spacing to pixels once and gives every item half of it on each side, so two
 * neighbouring items together are the full spacing apart.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

// Puts the given number of dp between the items of a grid
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // For example, 8 dp at density 2 is 16 px, which halves to 8 px per side.
        halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
