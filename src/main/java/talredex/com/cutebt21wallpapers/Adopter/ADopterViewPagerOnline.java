package talredex.com.cutebt21wallpapers.Adopter;

import android.content.Context;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Model.FavModel;

/**
 * One page per wallpaper URL on the server, loaded with Glide.
 */
public class ADopterViewPagerOnline extends AdopterFavViewPager {

    public ADopterViewPagerOnline(Context context, ArrayList<String> data) {
        super(context, new ArrayList<FavModel>());
        for (String url : data) {
            arrayList.add(new FavModel(url, 1));
        }
    }
}
