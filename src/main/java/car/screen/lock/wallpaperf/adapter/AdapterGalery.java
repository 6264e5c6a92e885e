/*
 * Supplies one image cell per BackEntity to a Gallery widget, showing that entity's drawable
 * resource stretched over the cell.
 */
package car.screen.lock.wallpaperf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import car.screen.lock.wallpaperf.entity.BackEntity;

import java.util.ArrayList;

public class AdapterGalery extends ArrayAdapter<BackEntity>{
    private Context mContext;
    private ArrayList<BackEntity> myListBackground = new ArrayList<BackEntity>();

    public AdapterGalery(Context context,  int resource,ArrayList<BackEntity> myListBackground) {
        super(context, resource, myListBackground);
        this.mContext = context;
        this.myListBackground = myListBackground;
    }

    @Override
    public int getCount() {
        return myListBackground.size();
    }

    @Override
    public BackEntity getItem(int i) {
        return myListBackground.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused, so each cell gets
        // a fresh view.
        ImageView imgBackground = new ImageView(mContext);
        BackEntity mBackground = getItem(position);
        imgBackground.setImageResource(mBackground.getResources());
        imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each cell is 200 pixels wide and as tall as the gallery row, and FIT_XY stretches the
        // image to exactly that box.
        imgBackground.setLayoutParams(new Gallery.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
        return imgBackground;
    }
}
