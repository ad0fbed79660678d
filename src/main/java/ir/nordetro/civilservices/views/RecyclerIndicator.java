/*
 * Draws a row of short round-capped dashes under a horizontally scrolling list, one per adapter
 * item, and highlights the dash of the first visible item. getItemOffsets reserves a strip below
 * every item. onDrawOver centers the dashes in that strip and draws them all in the inactive
 * color. It then works out how far the first visible child has slid left and splits the active
 * color between that dash and the next in proportion.
 */
package ir.nordetro.civilservices.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerIndicator extends RecyclerView.ItemDecoration {
    private final int mIndicatorHeight;
    private final float mIndicatorStrokeWidth;
    private final float mIndicatorItemLength;
    private final float mIndicatorItemPadding;
    private final Interpolator mInterpolator;
    /**
     * Sizes below are in dp scaled by the system density: at density 2 the reserved strip is 24 px
     * and the gap 32 px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final Paint mPaint;

    private int colorActive = 0xFF4A98F7;
    private int colorInactive = 0xFFD8D8D8;

    public RecyclerIndicator() {
        mIndicatorHeight = (int) (DP * 12);
        mIndicatorStrokeWidth = DP * 10;
        // The dash is one dp long, but the round cap adds half the 10 dp stroke at each end, so
        // each mark shows as a dot about 11 dp wide.
        mIndicatorItemLength = DP * 1;
        mIndicatorItemPadding = DP * 16;

        mInterpolator = new AccelerateDecelerateInterpolator();
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Needs an adapter set; with zero items no dashes are drawn and the first-visible lookup
        // returns NO_POSITION, which ends the method.
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mIndicatorItemLength * itemCount;
        // Example at density 1 with 5 items: 5 × 1 + 4 × 16 = 69, so the row starts at (width −
        // 69) / 2; the y position is the middle of the reserved bottom strip.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        // Inactive dashes go first so the active color is painted over them.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item counts as the active page; the layout manager must be a
        // LinearLayoutManager for this cast.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // While swiping to the next page the child's left runs from 0 down to −width, so −left /
        // width goes from 0 to 1. Example: width 1000 and left −250 give 0.25, which the
        // accelerate–decelerate curve turns into about 0.15.
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the line for every item
            c.drawLine(start, indicatorPosY, start + mIndicatorItemLength, indicatorPosY, mPaint);
            start += itemWidth;
        }
    }

    /**
     * With progress p the active dash keeps its last (1 − p) of length and the next dash gets its
     * first p, so the highlight slides across; at p 0.5 each holds half.
     */
    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawLine(highlightStart, indicatorPosY, highlightStart + mIndicatorItemLength, indicatorPosY, mPaint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            // calculate partial highlight
            float partialLength = mIndicatorItemLength * progress;

            // draw the cut off highlight
            c.drawLine(highlightStart + partialLength, indicatorPosY,
                    highlightStart + mIndicatorItemLength,
                    indicatorPosY, mPaint);

            // draw the highlight overlapping to the next item as well
            if (highlightPosition < itemCount - 1) {
                // The last item has no next dash, so only the shrinking remainder is drawn.
                highlightStart += itemWidth;
                c.drawLine(highlightStart, indicatorPosY,
                        highlightStart + partialLength, indicatorPosY, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets the same bottom offset, which is the strip the indicator is drawn in;
        // this overrides whatever super set.
        outRect.bottom = mIndicatorHeight;
    }
}
