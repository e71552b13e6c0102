/*
 * Binds each string of the list to the ImageView of an item_image cell by handing it to Glide. The
 * string can be a web URL or an android.resource URI. The item count is the list's size at each
 * call.
 */
package talredex.com.cutebt21wallpapers.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.R;

/**
 * Image grid cells: each item is an image address that Glide loads, a server URL or an
 * android.resource URI of a bundled wallpaper.
 */
public class RecyclerAdapterImage1 extends RecyclerView.Adapter<RecyclerAdapterImage1.ViewHolder> {
    Context context;
    /**
     * The caller's list is kept by reference, so changes made to it later show after the adapter
     * is notified.
     */
    ArrayList<String> arrayList;

    public RecyclerAdapterImage1(Context context, ArrayList<String> arrayList, String check) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loading into the same ImageView makes Glide cancel the earlier request of a recycled
        // cell, so a late image cannot land in the wrong cell.
        Glide.with(context).load(arrayList.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // item_image must hold a view with id image, or the bind step gets null.
            image = itemView.findViewById(R.id.image);
        }
    }
}
