// Stand-in for the swipe library com.daimajia.swipe, not served here: only what this app calls.
package com.daimajia.swipe;

public class SimpleSwipeListener {
    public void onOpen(SwipeLayout layout) {
    }
}
