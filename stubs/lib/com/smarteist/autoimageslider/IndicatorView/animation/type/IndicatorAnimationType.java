// Stand-in for the slider library (com.smarteist.autoimageslider), which no Maven repository serves:
// only the members the app calls.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * How the page indicator moves between dots. The stand-in's indicator switches dots without
 * animation.
 */
public enum IndicatorAnimationType {
    WORM
}
