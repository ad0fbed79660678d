/*
 * Makes an image view draggable inside its parent while still working as a click when barely
 * moved. The view handles its own touches. On down it stores the finger's screen position and the
 * offset from the view's corner. On each move it places the view at finger plus offset, kept
 * inside the parent's edges less the margins. On up it compares total travel with a tolerance to
 * choose between click and drag.
 */
package ir.nordetro.civilservices.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MovableFloatingActionButton extends ImageView implements View.OnTouchListener {
    private float dX;
    private float dY;
    private float downRawX;
    private float downRawY;

    /**
     * In pixels, compared on each axis between down and up only: moving 6 and 3 pixels is a click,
     * 12 on x is a drag, and a drag that ends within 10 pixels of its start also counts as a
     * click.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;

    public MovableFloatingActionButton(final Context context) {
        super(context);
        init();
    }

    public MovableFloatingActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovableFloatingActionButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        // The layout params must be margin params; any other type makes this cast throw.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {

            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // Example: the view at x 100 and the finger at raw x 150 give dX −50; moving the
            // finger to 200 puts the view at 150, keeping the grab point under the finger.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;

            return true; // Consumed

        } else if (action == MotionEvent.ACTION_MOVE) {

            final int viewWidth = view.getWidth();
            final int viewHeight = view.getHeight();

            final View viewParent = (View) view.getParent();
            final int parentWidth = viewParent.getWidth();
            final int parentHeight = viewParent.getHeight();

            float newX = event.getRawX() + dX;
            newX = Math.max(params.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
            // Upper bound, e.g. parent 1080, view 150 and right margin 20 give at most 910; it is
            // applied after the left bound, so it wins if the parent is too narrow.
            newX = Math.min(parentWidth - viewWidth - params.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = event.getRawY() + dY;
            newY = Math.max(params.topMargin, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(parentHeight - viewHeight - params.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

            // Zero duration moves the view at once.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true; // Consumed

        } else if (action == MotionEvent.ACTION_UP) {

            final float upRawX = event.getRawX();
            final float upRawY = event.getRawY();

            final float upDX = upRawX - downRawX;
            final float upDY = upRawY - downRawY;

            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                return performClick();
            } else { // A drag
                return true; // Consumed
            }

        } else {
            // Other actions, such as cancel, go to the view's normal touch handling.
            return super.onTouchEvent(event);
        }
    }
}
