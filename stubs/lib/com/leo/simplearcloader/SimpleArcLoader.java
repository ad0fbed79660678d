package com.leo.simplearcloader;

/**
 * Stand-in for SimpleArcLoader (not served by any registry): only the loader styles that
 * ArcConfiguration takes. SimpleArcDialog shows a platform ProgressBar for every style.
 */
public class SimpleArcLoader {

    public enum STYLE {
        COMPLETE_ARC
    }
}
