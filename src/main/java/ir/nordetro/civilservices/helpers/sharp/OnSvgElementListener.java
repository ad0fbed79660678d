/*
 * Callbacks around drawing an SVG onto a canvas: start and end hooks that receive the bounds, and
 * two per-element hooks, one of which returns a value of the element's type.
 */
package ir.nordetro.civilservices.helpers.sharp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface OnSvgElementListener {

    void onSvgStart(Canvas canvas, RectF bounds);
    void onSvgEnd(Canvas canvas, RectF bounds);

    <T> T onSvgElement(String id, T element,
            RectF elementBounds, Canvas canvas, RectF canvasBounds, Paint paint);

    <T> void onSvgElementDrawn(String id, T element,
            Canvas canvas, Paint paint);

}
