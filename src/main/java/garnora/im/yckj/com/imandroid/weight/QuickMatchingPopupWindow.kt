/*
 * Shows a bottom-sheet style popup with two circular avatars, a loading image and status text, and
 * passes taps on the voice and video rows to an assignable listener. The constructor inflates the
 * layout, binds the views and sets the window's size and behaviour. showMatching switches the
 * popup into its matching look. Every dismissal, whether from the close button or an outside
 * touch, resets the views through init(), so the next show starts from the idle look.
 */
package garnora.im.yckj.com.imandroid.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import garnora.im.yckj.com.imandroid.R

class QuickMatchingPopupWindow(context: Context) : PopupWindow(context) {

    private lateinit var imageClose:ImageView
    private lateinit var imageFrom:ImageView
    private lateinit var imageLoading:ImageView
    private lateinit var imageTo:ImageView
    private lateinit var tvLoading:TextView
    private lateinit var tvVideo:LinearLayout
    private lateinit var tvVoice:LinearLayout

    /**
     * contentView must be assigned before initView runs, because initView looks up every child
     * view inside it.
     */
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_quick_matching_popupwindow, null)
        initView()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.mypopwindow_anim_style
        isOutsideTouchable = true//点击除自身外其余部分消失
        // The transparent drawable gives the window a background without changing the layout's own
        // look. PopupWindow needs a background on some platform versions before outside touches
        // dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView(){
        imageClose = contentView.findViewById(R.id.imageClose)
        imageFrom = contentView.findViewById(R.id.imageFrom)
        imageLoading = contentView.findViewById(R.id.imageLoading)
        imageTo = contentView.findViewById(R.id.imageTo)
        tvLoading = contentView.findViewById(R.id.tvLoading)
        tvVoice = contentView.findViewById(R.id.tvVoice)
        tvVideo = contentView.findViewById(R.id.tvVideo)

        // This goes through the overridden dismiss, so the views are reset as well as hidden.
        imageClose.setOnClickListener {
            dismiss()
        }

        // While onClickListener is null, taps on the voice and video rows do nothing.
        tvVoice.setOnClickListener {
            onClickListener?.voice()
        }

        tvVideo.setOnClickListener {
            onClickListener?.video()
        }
    }


    /**
     * Assigned by the caller, and it may be changed at any time because each click reads it
     * afresh.
     */
    var onClickListener: OnClickListener? = null

    /**
     * Loads the avatar URL circle-cropped into the right-hand image, with the default head icon
     * shown while loading and on failure.
     */
    fun setToUserImage(avatar: String){
        val requestOptions = RequestOptions()
        requestOptions.circleCrop()
        Glide.with(contentView.context)
            .load(avatar)
            .placeholder(R.mipmap.icon_to_head)
            .apply(requestOptions)
            .error(R.mipmap.icon_to_head)
            .into(imageTo)
    }
    /**
     * Fills the left-hand image and uses the same default head icon as the right-hand one.
     */
    fun setFromUserImage(avatar: String){
        val requestOptions = RequestOptions()
        requestOptions.circleCrop()
        Glide.with(contentView.context)
            .load(avatar)
            .placeholder(R.mipmap.icon_to_head)
            .apply(requestOptions)
            .error(R.mipmap.icon_to_head)
            .into(imageFrom)
    }

    /**
     * Only changes the views and does not show the window. It resets the right-hand avatar, shows
     * the status text only when isShow is true, and starts the matching_loading image.
     */
    fun showMatching(isShow:Boolean){
        val requestOptions1 = RequestOptions()
        requestOptions1.circleCrop()
        Glide.with(contentView.context)
            .load(R.mipmap.icon_to_head)
            .apply(requestOptions1)
            .into(imageTo)
        if (isShow){
            tvLoading.visibility = View.VISIBLE
        }else{
            tvLoading.visibility = View.GONE

        }
        Glide.with(contentView.context)
            .load(R.mipmap.matching_loading)
            .into(imageLoading)
    }

    /**
     * Resetting after super.dismiss() means the next showing begins idle, whatever state the popup
     * was in when it closed.
     */
    override fun dismiss() {
        super.dismiss()
        init()
    }

    /**
     * This is a public method, not the constructor's init block. It restores the default
     * right-hand avatar, hides the status text and puts back the icon_loading2 image.
     */
    fun init(){
        val requestOptions1 = RequestOptions()
        requestOptions1.circleCrop()
        Glide.with(contentView.context)
            .load(R.mipmap.icon_to_head)
            .placeholder(R.mipmap.icon_to_head)
            .apply(requestOptions1)
            .error(R.mipmap.icon_to_head)
            .into(imageTo)
        tvLoading.visibility = View.GONE

        Glide.with(contentView.context)
            .load(R.mipmap.icon_loading2)
            .into(imageLoading)
    }


    /**
     * Implemented by the caller to handle the two call-type choices.
     */
    interface OnClickListener{
        fun voice()
        fun video()
    }
}
