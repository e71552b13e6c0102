/*
 * Pages through FavModel entries, building a fresh ImageView for each page in instantiateItem and
 * returning that view as the page's key object. Because of that, isViewFromObject compares by
 * identity and destroyItem removes the same view. An entry with online 0 has its uri parsed into a
 * drawable id; any other value sends the uri to Glide. Subclasses pass an empty list and fill it
 * in their constructors.
 */
package talredex.com.cutebt21wallpapers.Adopter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Model.FavModel;

/**
 * One page per wallpaper: a bundled one shown by its drawable id, an online one loaded with Glide.
 */
public class AdopterFavViewPager extends PagerAdapter {
    Context context;
    /**
     * Shared with the subclasses, which append to it after super(); getCount reads its current
     * size.
     */
    ArrayList<FavModel> arrayList;

    public AdopterFavViewPager(Context context, ArrayList<FavModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        FavModel model = arrayList.get(position);
        if (model.getOnline() == 0) {
            // The uri must be the decimal text of a resource id, as AdopterViewPager writes it, or
            // parseInt throws.
            imageView.setImageResource(Integer.parseInt(model.getUri()));
        } else {
            Glide.with(context).load(model.getUri()).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
