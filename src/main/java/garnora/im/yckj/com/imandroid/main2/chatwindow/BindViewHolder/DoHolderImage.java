/*
 * Binds an image-message row. The common helper sets the portrait, then Glide loads the picture
 * from the local URI if there is one, else from the remote URI. When the bitmap arrives, its box
 * is sized from screen-relative bounds before it is shown, so the row follows the picture's shape
 * within a minimum and maximum.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

import garnora.im.yckj.com.imandroid.MyApplication;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderImage;

public class DoHolderImage {
    /**
     * Any failure in the content part, such as content that is not an ImageMessage, is only
     * printed, and the image view stays as it was.
     */
    public static void setContents(Context context,ViewHolderImage holder,List<Message> chatLists,int position) {
        DoHolderCommon.setPortraitUri(context,
               holder.tv_com_head_portrait,
                chatLists,
                position);

        try{
            ImageMessage imageMessage = (ImageMessage) chatLists.get(position).getContent();
            // The local URI is tried before the remote one, so an image still on the device is
            // shown from there.
            if(imageMessage.getLocalUri()!=null){
                showImageWidthRatio(context,imageMessage.getLocalUri().toString(),holder.tv_image_content);
            } else if(imageMessage.getRemoteUri()!=null){
                showImageWidthRatio(context, imageMessage.getRemoteUri().toString(), holder.tv_image_content);
            }else{
                holder.tv_image_content.setImageDrawable(context.getResources().getDrawable(R.drawable.glide_bg_loading));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showImageWidthRatio(Context context,String path,final ImageView imageView){
        // SIZE_ORIGINAL asks Glide for the full-size bitmap, so onResourceReady sees the picture's
        // real width and height for the sizing below.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.glide_bg_loading)
                .error(R.drawable.glide_bg_loading)
                .override(Target.SIZE_ORIGINAL);
        // Loading into a target of the view cancels the view's earlier request when a recycled
        // row is bound again.
        Glide.with(context).asBitmap().apply(options).load(path).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int height = resource.getHeight();         //获取图片高
                int width = resource.getWidth();           //获取图片宽
                // Bounds are scaled from a 360-unit screen width. On a 1080-pixel screen the max
                // side is 120*1080/360 = 360 and the min side is 150; width and height share the
                // same max and the same min.
                int maxWidth = 120*MyApplication.myScreenWidth/360;
                int maxHeight = 120*MyApplication.myScreenWidth/360;
                int minWidth = 50*MyApplication.myScreenWidth/360;
                int minHeight = 50*MyApplication.myScreenWidth/360;
                System.out.println("当前宽高0="+height+"  "+width);

                // Wide picture, e.g. 800x400 with max 360 and min 150: scaledHeight = 400*360/800
                // = 180, which is not under 150, so the box is 360x180.
                if(width>height) { //宽图
                    System.out.println("当前宽高1="+100+"  "+100);

                    if (width > maxWidth) {//宽>max 宽=max 高按比例缩小
                        int scaledHeight = (height * maxWidth) / width;
                        if (scaledHeight < minHeight) {//缩放后高<min 高=min
                            height = minHeight;
                        } else {
                            height = scaledHeight;
                        }
                        System.out.println("当前宽高1.1="+height+"  "+maxWidth);
                        width = maxWidth;
                    } else if (width >= minWidth) {//宽度在 最小 和 最大 之间
                        if (height < minHeight) {//高<min 高=min 宽按比例放大 不超过max
                            width = (width * minHeight) / height;
                            if (width > maxWidth) {
                                width = maxWidth;
                            }
                            height = minHeight;
                        }
                        System.out.println("当前宽高1.2="+height+"  "+width);
                    } else {//宽度小于minWidth 高=min 宽按比例放大 不超过max
                        width = (width * minHeight) / height;
                        if (width > maxWidth) {
                            width = maxWidth;
                        }
                        System.out.println("当前宽高1.2="+minHeight+"  "+width);
                        height = minHeight;
                    }
                }else if(width<height){//长图

                    System.out.println("当前宽高3="+100+"  "+100);

                    // Tall picture, mirroring the wide case: 400x800 gives width 400*360/800 = 180
                    // and height 360.
                    if (height > maxHeight) {//高>max 高=max 宽按比例缩小
                        int scaledWidth = (width * maxHeight) / height;
                        if (scaledWidth < minWidth) {//缩放后宽<min 宽=min
                            width = minWidth;
                        } else {
                            width = scaledWidth;
                        }
                        System.out.println("当前宽高3.1="+maxHeight+"  "+width);
                        height = maxHeight;
                    } else if (height < minHeight) {//高<min 宽=min 高按比例放大
                        height = (height * minWidth) / width;
                        if(height>maxHeight){
                            height = maxWidth;
                        }
                        System.out.println("当前宽高3.2="+height+"  "+minWidth);
                        width = minWidth;
                    } else {
                        if (width < minWidth) {//宽<min 宽=min 高按比例放大 不超过max
                            int scaledHeight = (height * minWidth) / width;
                            height = scaledHeight > maxHeight ? maxHeight : scaledHeight;
                            width = minWidth;
                        }
                        System.out.println("当前宽高3.3="+height+"  "+width);
                    }

                }else{//正方形
                    System.out.println("当前宽高2="+100+"  "+100);
                    if(width<minWidth){
                        System.out.println("当前宽高2.1="+minHeight+"  "+minWidth);
                        width = minWidth;
                        height = minHeight;
                    }else if(width<=maxWidth){//正方形 那么高也就是 原比例
                        System.out.println("当前宽高2.3="+height+"  "+width);
                    }else{
                        System.out.println("当前宽高2.2="+maxHeight+"  "+maxWidth);
                        width = maxWidth;
                        height = maxHeight;
                    }
                }

                System.out.println("当前宽高"+height+"  "+width);

                // The new size goes into the view's existing layout params before the bitmap is
                // set, and the bitmap is set directly rather than through the superclass.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                imageView.setImageBitmap(resource);
            }
        });
    }
}
