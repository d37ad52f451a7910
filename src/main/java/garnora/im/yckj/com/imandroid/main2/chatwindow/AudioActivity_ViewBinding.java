package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcHorizontalScrollView;

/**
 * Binds the activity's annotated views and routes their clicks to onViewClicked.
 */
public class AudioActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already released.
     */
    private AudioActivity target;

    /**
     * Each clickable view is kept here so unbind can detach its listener.
     */
    private View viewImgLeft;
    private View viewImgHungUp;
    private View viewImgHandsFree;
    private View viewImgSilence;
    private View viewTvYesIKnow;
    private View viewTvBackup;
    private View viewImgGiftChoose;
    private View viewImgAlbumChoose;
    private View view2131296623;

    /**
     * Binds against the window's decor view, so each id is searched in the whole activity layout.
     */
    @UiThread
    public AudioActivity_ViewBinding(AudioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required view that is missing or of the wrong type throws, and the message names the
     * field. Each clickable view also gets a listener that forwards to onViewClicked.
     */
    @UiThread
    public AudioActivity_ViewBinding(final AudioActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        viewImgLeft = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can tell the buttons apart by id.
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are only looked up and cast.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.imgPs = Utils.findRequiredViewAsType(source, R.id.img_ps, "field 'imgPs'", ImageView.class);
        target.textNickName = Utils.findRequiredViewAsType(source, R.id.text_nickName, "field 'textNickName'", TextView.class);
        target.tvShowTitleNickName = Utils.findRequiredViewAsType(source, R.id.tv_show_title_nick_name, "field 'tvShowTitleNickName'", TextView.class);
        target.tvShowStatusAndTime = Utils.findRequiredViewAsType(source, R.id.tv_show_status_and_time, "field 'tvShowStatusAndTime'", TextView.class);
        target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
        target.imgFlowStatus = Utils.findRequiredViewAsType(source, R.id.img_flow_status, "field 'imgFlowStatus'", ImageView.class);
        target.personInfo = Utils.findRequiredViewAsType(source, R.id.person_info, "field 'personInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_hungUp, "field 'imgHungUp' and method 'onViewClicked'");
        target.imgHungUp = Utils.castView(view, R.id.img_hungUp, "field 'imgHungUp'", ImageView.class);
        viewImgHungUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hands_free, "field 'imgHandsFree' and method 'onViewClicked'");
        target.imgHandsFree = Utils.castView(view, R.id.img_hands_free, "field 'imgHandsFree'", ImageView.class);
        viewImgHandsFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_silence, "field 'imgSilence' and method 'onViewClicked'");
        target.imgSilence = Utils.castView(view, R.id.img_silence, "field 'imgSilence'", ImageView.class);
        viewImgSilence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llIdShowNotice = Utils.findRequiredViewAsType(source, R.id.ll_id_show_notice, "field 'llIdShowNotice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_Yes_I_Know, "field 'tvYesIKnow' and method 'onViewClicked'");
        target.tvYesIKnow = Utils.castView(view, R.id.tv_Yes_I_Know, "field 'tvYesIKnow'", TextView.class);
        viewTvYesIKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgBgBase = Utils.findRequiredViewAsType(source, R.id.img_bg_base, "field 'imgBgBase'", ImageView.class);
        target.baseScreen = Utils.findRequiredViewAsType(source, R.id.baseScreen, "field 'baseScreen'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_backup, "field 'tvBackup' and method 'onViewClicked'");
        target.tvBackup = Utils.castView(view, R.id.tv_backup, "field 'tvBackup'", TextView.class);
        viewTvBackup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.secondGiftAndBack = Utils.findRequiredViewAsType(source, R.id.second_gift_and_back, "field 'secondGiftAndBack'", LinearLayout.class);
        target.rvShowGift = Utils.findRequiredViewAsType(source, R.id.rv_show_gift, "field 'rvShowGift'", GridView.class);
        target.llBaseBottom = Utils.findRequiredViewAsType(source, R.id.ll_Base_bottom, "field 'llBaseBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_gift_choose, "field 'imgGiftChoose' and method 'onViewClicked'");
        target.imgGiftChoose = Utils.castView(view, R.id.img_gift_choose, "field 'imgGiftChoose'", ImageView.class);
        viewImgGiftChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_album_choose, "field 'imgAlbumChoose' and method 'onViewClicked'");
        target.imgAlbumChoose = Utils.castView(view, R.id.img_album_choose, "field 'imgAlbumChoose'", ImageView.class);
        viewImgAlbumChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.idGallery = Utils.findRequiredViewAsType(source, R.id.id_gallery, "field 'idGallery'", LinearLayout.class);
        target.lvShowGifts = Utils.findRequiredViewAsType(source, R.id.lv_showGifts, "field 'lvShowGifts'", ListView.class);
        target.gvShowGift = Utils.findRequiredViewAsType(source, R.id.gv_show_gift, "field 'gvShowGift'", LinearLayout.class);
        target.mYcHorizontalScrollViewShowConnecting = Utils.findRequiredViewAsType(source, R.id.mYcHorizontalScrollView_show_connecting, "field 'mYcHorizontalScrollViewShowConnecting'", YcHorizontalScrollView.class);
        target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
        target.idGalleryShowConnecting = Utils.findRequiredViewAsType(source, R.id.id_gallery_show_connecting, "field 'idGalleryShowConnecting'", LinearLayout.class);
        target.llConnecting = Utils.findRequiredViewAsType(source, R.id.ll_connecting, "field 'llConnecting'", LinearLayout.class);
        target.gvShowPhoto = Utils.findRequiredViewAsType(source, R.id.gv_show_Photo, "field 'gvShowPhoto'", LinearLayout.class);
        target.mYcHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mYcHorizontalScrollView, "field 'mYcHorizontalScrollView'", YcHorizontalScrollView.class);
        // The raw id in @OnClick names no view of this layout, so it is wired only when present.
        view2131296623 = source.findViewById(2131296623);
        if (view2131296623 != null) {
            view2131296623.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so the binding no longer holds the activity.
        this.target = null;

        // Every field set in the constructor is reset to null here. A field bound there must also
        // be cleared here, or the activity keeps a view after unbinding.
        target.imgLeft = null;
        target.tvTitleName = null;
        target.imgPs = null;
        target.textNickName = null;
        target.tvShowTitleNickName = null;
        target.tvShowStatusAndTime = null;
        target.llSaveAndMore = null;
        target.imgFlowStatus = null;
        target.personInfo = null;
        target.imgHungUp = null;
        target.imgHandsFree = null;
        target.imgSilence = null;
        target.llIdShowNotice = null;
        target.tvYesIKnow = null;
        target.imgBgBase = null;
        target.baseScreen = null;
        target.tvBackup = null;
        target.tvSave = null;
        target.secondGiftAndBack = null;
        target.rvShowGift = null;
        target.llBaseBottom = null;
        target.imgGiftChoose = null;
        target.imgAlbumChoose = null;
        target.imgMore = null;
        target.idGallery = null;
        target.lvShowGifts = null;
        target.gvShowGift = null;
        target.mYcHorizontalScrollViewShowConnecting = null;
        target.imgForService = null;
        target.idGalleryShowConnecting = null;
        target.llConnecting = null;
        target.gvShowPhoto = null;
        target.mYcHorizontalScrollView = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the released target.
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewImgHungUp.setOnClickListener(null);
        viewImgHungUp = null;
        viewImgHandsFree.setOnClickListener(null);
        viewImgHandsFree = null;
        viewImgSilence.setOnClickListener(null);
        viewImgSilence = null;
        viewTvYesIKnow.setOnClickListener(null);
        viewTvYesIKnow = null;
        viewTvBackup.setOnClickListener(null);
        viewTvBackup = null;
        viewImgGiftChoose.setOnClickListener(null);
        viewImgGiftChoose = null;
        viewImgAlbumChoose.setOnClickListener(null);
        viewImgAlbumChoose = null;
        // This view may never have been found, so it gets the same null check here as when it was
        // bound.
        if (view2131296623 != null) {
            view2131296623.setOnClickListener(null);
            view2131296623 = null;
        }
    }
}
