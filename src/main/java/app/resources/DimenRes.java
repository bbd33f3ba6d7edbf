/*
 * Holds a fixed dimension resource id as a plain int constant.
 */
package app.resources;

/**
 * Dimension resource ids.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int lists_padding = 2131165440;
}
