/*
 * Lets the user send a problem report made of text and up to four picked images. Picked images are
 * appended to phoneList, which backs the photo grid. On submit, a confirm dialog leads to
 * upLoadImgs, which uploads new image files as multipart parts and then passes the returned list
 * to uploadImgInfo. uploadImgInfo posts the text and the joined image list to feedBack, and the
 * outcome travels as a Message to handler, which shows a toast and closes the screen when the
 * server message is "success". The token read in onCreate and the inputContent set on submit are
 * shared by both network calls.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.AlbumAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.YcGridView;
import garnora.im.yckj.com.imandroid.login.upload.ProgressRequestBody;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main3.uploadFileUrlEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportProblemActivity extends BaseFragmentActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.et_input_problem)
    EditText etInputProblem;
    @BindView(R.id.gv_show_photo)
    YcGridView gvShowPhoto;
    @BindView(R.id.tv_save_and_upload)
    TextView tv_save_and_upload;

    /**
     * Request code sent with the picker intent; onActivityResult handles a picker result only when
     * it carries this code.
     */
    private static final int REQUEST_CODE_SELECT_NINE = 9;
    private static final int REQUEST_CODE_SELECT = 1;
    private static final int JUST_ONE_SELECT = 1;

    /**
     * Picker items returned so far; its size is subtracted from maxImgCount to give the picker's
     * remaining limit.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    private int maxImgCount = 4;//允许选择图片最大数

    /**
     * Backs the grid and is the upload source; each bean built from a picked image holds only its
     * file path.
     */
    List<PhoneListBean> phoneList = new ArrayList<>();
    private AlbumAdapter albumAdapter;
    /**
     * Trimmed text captured when the submit button is pressed; uploadImgInfo reads it later, after
     * the dialog and any image upload.
     */
    private String inputContent = "";
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_problem);
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Session token from shared preferences, passed to both the file upload and the feedback
        // call; it is read once, so a later change to the stored value is not seen by this screen.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ReportProblemActivity.this, "yykjandroidaccount_token");
        initCheckListener();
    }

    private void initView() {
        albumAdapter = new AlbumAdapter(this, phoneList);
        gvShowPhoto.setAdapter(albumAdapter);

        // 设置九宫格图片的点击事件
        gvShowPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last visible grid child opens the picker; tapping any other cell opens the
                // delete dialog for that position.
                if (position == parent.getChildCount() - 1) {
                    chooseImages();
                } else {
                    deletePic(position);
                }

            }
        });

    }

    /**
     * position is the grid position and must be a valid index into phoneList, or get(position)
     * throws on confirm.
     */
    private void deletePic(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.item_delete_photo, null);
        builder.setView(dialogView);

        final TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
        final TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        final AlertDialog alertDialog = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int imgId = phoneList.get(position).getId();
                Page page = new Page();
                page.setPhotoId(imgId);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void chooseImages() {//在这里判断权限
        // The picker opens only when the camera permission is already granted; otherwise the
        // permission is requested with code 100 and no picker opens on this tap.
        if (ContextCompat.checkSelfPermission(ReportProblemActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The limit shrinks with each pick: with maxImgCount 4 and 1 image already chosen the
            // picker allows 3 more, and with 4 chosen it is given 0.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());//最多选择
            Intent intent = new Intent(ReportProblemActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_NINE);
        } else {
            ActivityCompat.requestPermissions(ReportProblemActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than the picker's RESULT_CODE_ITEMS, including a cancel, leaves both
        // lists unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//返回图片
            if (requestCode == REQUEST_CODE_SELECT_NINE) {
                // data is read without a null check, so this branch relies on the picker always
                // returning an intent with RESULT_CODE_ITEMS.
                ArrayList<ImageItem> tempList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (tempList != null) {
                    selImageList.addAll(tempList);

                    // New beans get a path but no setId call; upLoadImgs sends as files only beans
                    // whose getId() is 0.
                    for (int i = 0; i < tempList.size(); i++) {
                        PhoneListBean phoneListBean = new PhoneListBean();
                        phoneListBean.setFileurl(tempList.get(i).path);
                        phoneList.add(phoneListBean);
                    }
                    albumAdapter.setData(phoneList);
                    albumAdapter.notifyDataSetChanged();

                }
            }
        }
    }


    private void initTitle() {
        tvTitleName.setText("反馈问题");
        imgForService.setVisibility(View.GONE);
    }


    @OnClick({R.id.img_left, R.id.tv_save_and_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_save_and_upload:
                //上传图片接口
                inputContent = etInputProblem.getText().toString().trim();
                // Submission needs at least one image or some non-blank text; whitespace-only text
                // counts as empty after the trim.
                if (phoneList.size() == 0 && inputContent.isEmpty()) {
                    Toast.makeText(this, "请输入反馈问题或者提交问题图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing is sent until the user confirms in the dialog opened here.
                showPop(view);
                break;

        }
    }

    private void showPop(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ReportProblemActivity.this);
        final View dialogView = LayoutInflater.from(ReportProblemActivity.this).inflate(R.layout.dialog_report_problem, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Only tv_sure is wired, so closing the dialog any other way sends nothing.
        dialog.show();

        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first; upLoadImgs then shows its own progress indicator.
                dialog.dismiss();
                // 没有图片时也提交文字反馈
                upLoadImgs(phoneList, ReportProblemActivity.this, token);

            }
        });
    }

    // 上传图片
    public void upLoadImgs(List<PhoneListBean> phoneList, final Context context, String token) {
        // The progress indicator stays up through both network calls and is dismissed by either
        // error handler or by a non-null feedBack response.
        showProgress("反馈中...");
        //封装成multipart.Part
        List<MultipartBody.Part> partList = new ArrayList<>();
        //遍历所有图片,封装到List中
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneListBean imgBean = phoneList.get(i);
            if (imgBean.getId() == 0) {//id为0，是添加的    不为0 是原有的（没有改动）
                String url = imgBean.getFileurl();
                // Each part streams the file at the stored path under the form field "file".
                File file = new File(url);
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(file,
                        "image/*", new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                partList.add(MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody));
            }

        }
        //批量上传图片
        if (partList.size() > 0) {
            // With at least one new file, the feedback is posted only after the upload succeeds,
            // using the list it returns; if the upload fails, onError hides the progress and no
            // feedback is sent.
            ApiEngine.getInstance().getApiService().uploadfiles(partList, token, 4).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<uploadFileUrlEntity>(context) {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    dismissProgress();
                }

                @Override
                public void onNext(uploadFileUrlEntity uploadResult) {
                    super.onNext(uploadResult);
                    List<String> screenShots = uploadResult.getList();
                    uploadImgInfo(screenShots);
                }
            });
        } else {
            // With no new files the text alone is sent, with a null screenshot value.
            uploadImgInfo(null);
        }
    }

    //提交反馈信息
    private void uploadImgInfo(List<String> screenShots) {
        // Builds the feedback body from inputContent and the uploaded list, then posts it with the
        // token.
        Page page = new Page();
        page.setContent(inputContent);
        // A null list, from the text-only path or a null getList result, leaves the screenshot
        // field null; an empty list becomes "" because "[]" loses both brackets.
        if (screenShots != null) {
            // List.toString gives "[a, b]"; after the replacements this is "a^b".
            String screenShotsStr = screenShots.toString();
            screenShotsStr = screenShotsStr.replace(", ", "^").replace("[", "").replace("]", "");//过滤符号： [] ,
            page.setScreenShot(screenShotsStr);
        } else {
            page.setScreenShot(null);
        }
        ApiEngine.getInstance().getApiService().feedBack(page, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<BaseEntity>(this) {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissProgress();
            }

            @Override
            public void onNext(BaseEntity base) {
                super.onNext(base);
                if (base != null) {
                    // Code 0 is sent as what 1 and any other code as what 2; both messages carry
                    // the server's msg.
                    if (base.getCode() == 0) {//请求成功
                        dismissProgress();
                        //上传成功
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = base.getMsg();
                        handler.sendMessage(message);

                    } else {
                        dismissProgress();
                        //上传失败
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = base.getMsg();
                        handler.sendMessage(message);

                    }
                }
            }
        });
    }

    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread
     * after the current onNext returns. It ignores what and decides by text: a code-0 response
     * whose msg is not "success" only shows that msg, and the screen stays open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = (String) msg.obj;
            if (text.equals("success")) {
                Toast.makeText(ReportProblemActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ReportProblemActivity.this, "" + text, Toast.LENGTH_SHORT).show();
            }

        }
    };

    private void initCheckListener() {

    }
}
