/*
 * Fills a list's rows from an ArrayList of Actors1. getView inflates the row layout only when no
 * recycled view is passed in, and keeps the row's child views in a ViewHolder stored as the view's
 * tag. It then binds the item at that position: Glide loads the item's image and bannerimage
 * values into the logo and banner, and name and description go into the text views.
 */
package telnefen.spycameradetector.devicedetector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ActorAdapter1 extends ArrayAdapter<Actors1> {
    ArrayList<Actors1> items;
    int layoutId;
    private Animation blinkAnimation;
    LayoutInflater inflater;
    /**
     * Points at the holder of whichever row was bound last; getView reassigns it on every call, so
     * it carries no state from one row to the next.
     */
    ViewHolder holder;

    static class ViewHolder {
        public ImageView appLogo;
        public ImageView banner;
        public ImageView installButton;
        public TextView appName;
        public TextView appDescription;
    }

    public ActorAdapter1(Context context, int layoutResourceId, ArrayList<Actors1> objects) {
        super(context, layoutResourceId, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutResourceId;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        if (convertView == null) {
            this.holder = new ViewHolder();
            convertView = this.inflater.inflate(this.layoutId, null);
            this.holder.appLogo = convertView.findViewById(R.id.applogo);
            this.holder.appName = convertView.findViewById(R.id.appname1);
            this.holder.appDescription = convertView.findViewById(R.id.appdescription);
            this.holder.banner = convertView.findViewById(R.id.banner);
            this.holder.installButton = convertView.findViewById(R.id.installbtn);
            // Tagging the view with its holder lets a recycled row skip the five findViewById
            // lookups on later calls.
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        // DiskCacheStrategy.ALL keeps both the fetched source and the cropped result on disk, so a
        // row scrolled back into view can be filled from cache.
        Glide.with(getContext()).load(this.items.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(this.holder.appLogo);
        Glide.with(getContext()).load(this.items.get(position).getBannerimage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(this.holder.banner);
        this.holder.appName.setText(this.items.get(position).getName());
        this.holder.appDescription.setText(this.items.get(position).getdescription());
        return convertView;
    }
}
