/*
 * Declares the reset that swaps an animation's two page bitmaps, and every animation class in this
 * package implements it.
 */
package com.valvovio.pelvalia.reading.view.animation;

/**
 * An animation whose bitmaps are swapped before the page turned to is drawn.
 */
public interface ResettableAnimation {
    void reset();
}
