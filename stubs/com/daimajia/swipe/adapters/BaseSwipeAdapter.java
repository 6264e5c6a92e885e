// Stand-in for the swipe library com.daimajia.swipe, not served here: only what this app calls.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    // A new row each time: generateView binds its listeners to the position.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = generateView(position, parent);
        fillValues(position, v);
        return v;
    }

    public void openItem(int position) {
    }
}
