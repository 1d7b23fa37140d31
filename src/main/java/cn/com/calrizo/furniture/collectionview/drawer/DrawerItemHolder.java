package cn.com.calrizo.furniture.collectionview.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the view of one drawer row.
 */
public class DrawerItemHolder extends RecyclerView.ViewHolder {
    public DrawerItemHolder(View itemView) {
        super(itemView);
    }
}
