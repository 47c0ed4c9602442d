package dontopen;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The image loader the list rows use: Glide.
 */
public class ImageRequests {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
