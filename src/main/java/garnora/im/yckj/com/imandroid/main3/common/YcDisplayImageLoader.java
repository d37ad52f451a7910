/*
 * Loads local image files into ImageViews with Glide for the image picker, turning each path into
 * a file Uri and keeping Glide's disk cache for all results.
 */
package garnora.im.yckj.com.imandroid.main3.common;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 用 Glide 实现 ImageLoader 接口,配置到 ImagePicker 中使用
 * <p>
 * ImagePicker.getInstance().setImageLoader(yourImageLoader);
 */
public class YcDisplayImageLoader implements ImageLoader {

    /**
     * The width and height arguments are not used; only the path and the target view reach Glide.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //这里是图片框架的图片加载方法
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Runs the same load as displayImage, so previews get no different sizing or caching.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        //这里是图片框架的图片加载方法
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    @Override
    public void clearMemoryCache() {
    }
}
