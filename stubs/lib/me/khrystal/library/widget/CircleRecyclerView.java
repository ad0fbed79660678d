package me.khrystal.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the CircleRecyclerView wheel (the library is not served): a RecyclerView that can
 * snap the nearest item to its centre (LinearSnapHelper) and, for an endless adapter, starts in the
 * middle of the list so that it scrolls both ways.
 */
public class CircleRecyclerView extends RecyclerView {

    private boolean needLoop;
    private LinearSnapHelper snapHelper;

    public CircleRecyclerView(Context context) {
        super(context);
    }

    public CircleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        if (needCenterForce && snapHelper == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(this);
        } else if (!needCenterForce && snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (needLoop && adapter != null && adapter.getItemCount() > 1) {
            scrollToPosition(adapter.getItemCount() / 2);
        }
    }
}
