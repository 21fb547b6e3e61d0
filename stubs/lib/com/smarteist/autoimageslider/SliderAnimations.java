// Stand-in for the slider library (com.smarteist.autoimageslider), which no Maven repository serves:
// only the members the app calls.
package com.smarteist.autoimageslider;

/**
 * Page transition of a SliderView. SIMPLETRANSFORMATION is the plain sliding of a ViewPager.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
