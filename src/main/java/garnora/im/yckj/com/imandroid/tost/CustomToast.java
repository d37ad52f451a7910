/*
 * Shows short, centered toasts with a custom layout through one shared enum instance, which reuses
 * a single Toast and its TextView until cancelToast discards them.
 */
package garnora.im.yckj.com.imandroid.tost;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import garnora.im.yckj.com.imandroid.R;

public enum CustomToast {
    INSTANCE;
    private Toast mToast;
    private TextView mTvToast;
    public void showToast(Context mContext,String msg){
        // The Toast and its view are built with the first context passed and kept until
        // cancelToast; later calls only change the text.
        if(mToast == null){
            mToast = new Toast(mContext);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.toast_custom_common,null);
            mTvToast = view.findViewById(R.id.tvCustomToast);
            mToast.setView(view);
        }
        mTvToast.setText(msg);
        mToast.show();
    }

    public void showToast(Context mContext, int strId){
        String str = mContext.getString(strId);
        showToast(mContext,str);
    }

    public void cancelToast(){
        if(mToast != null){
            mToast.cancel();
            // Clearing both fields makes the next showToast rebuild the view with the context it
            // is given.
            mToast = null;
            mTvToast = null;
        }
    }
}
