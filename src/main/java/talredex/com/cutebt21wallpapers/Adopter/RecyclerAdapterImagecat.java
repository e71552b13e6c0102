/*
 * Fills each item_category cell from one ModelList entry: the category name goes into the
 * TextView, and Glide loads the thumbnail URL into the ImageView. The cell count is the list's
 * size. The ViewHolder looks up both views once, when the cell is created, so binding only sets
 * data.
 */
package talredex.com.cutebt21wallpapers.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Model.ModelList;
import talredex.com.cutebt21wallpapers.R;

/**
 * Category cells: the thumbnail, loaded with Glide, and the category's name.
 */
public class RecyclerAdapterImagecat extends RecyclerView.Adapter<RecyclerAdapterImagecat.ViewHolder> {
    Context context;
    /**
     * Held by reference; entries are read by position at bind time, so the list must not shrink
     * without the adapter being notified.
     */
    ArrayList<ModelList> arrayList;

    public RecyclerAdapterImagecat(Context context, ArrayList<ModelList> arrayList, String check) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelList model = arrayList.get(position);
        holder.name.setText(model.getName());
        // Glide drops any earlier request on this recycled ImageView before it starts the new one.
        Glide.with(context).load(model.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            // item_category must contain both image and name ids, or binding hits a null view.
            name = itemView.findViewById(R.id.name);
        }
    }
}
