package com.leo.simplearcloader;

import android.content.Context;

/**
 * Stand-in for SimpleArcLoader's ArcConfiguration (not served by any registry): the look of a
 * SimpleArcDialog, its text, text size and the loader's colours.
 */
public class ArcConfiguration {

    private SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    private String text = "";
    private int textSize = 14;
    private int[] colors = new int[0];
    private int animationSpeed;

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    String getText() {
        return text;
    }

    int getTextSize() {
        return textSize;
    }

    int[] getColors() {
        return colors;
    }
}
