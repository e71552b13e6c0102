package talredex.com.cutebt21wallpapers.Adopter;

import android.content.Context;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Model.FavModel;

/**
 * One page per bundled wallpaper, given by its drawable id.
 */
public class AdopterViewPager extends AdopterFavViewPager {

    public AdopterViewPager(Context context, ArrayList<Integer> data) {
        super(context, new ArrayList<FavModel>());
        for (int id : data) {
            arrayList.add(new FavModel("" + id, 0));
        }
    }
}
