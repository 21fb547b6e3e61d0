// Stand-in for the image slider library (com.denzcoskun.imageslider), which no Maven repository
// serves: only the members the app calls.
package com.denzcoskun.imageslider.interfaces;

/** Told which slide was tapped. */
public interface ItemClickListener {
    void onItemSelected(int position);
}
