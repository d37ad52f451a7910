package garnora.im.yckj.com.imandroid.main3.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import garnora.im.yckj.com.imandroid.login.upload.ProgressRequestBody;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.LoginFilePostUrlResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.main3.uploadFileUrlEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImageUtils {


    public static void uploadImgData(String imgPath, final Context context){

        // The form part carries only the last path segment as its file name, not the full path.
        File file = new File(imgPath);
        //创建RequestBody，设置用于上传文件
        ProgressRequestBody pRequestBody = new ProgressRequestBody(file,"image/*",new ProgressRequestBody.UploadCallbacks(){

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
        //生成对象
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file", file.getName(), pRequestBody);
        // The arguments are passed to the service as they are; the reply is observed on the main
        // thread, so overrides may touch views.
        ApiEngine.getInstance().getApiService().uploadfile(requestBody,1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<LoginFilePostUrlResultEntity>(context){
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }
                    @Override
                    public void onNext(LoginFilePostUrlResultEntity loginFilePostUrlResultEntity) {
                        super.onNext(loginFilePostUrlResultEntity);
                    }
                });
    }



    /**
     *
     * @param imgroutes 上传图片的路径集合
     * @param token 用户token
     */
    public static void upLoadImgs(List<PhoneListBean> imgroutes, final Context context, String token){
        List<LoginFilePostUrlResultEntity> fileUrls = new ArrayList<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < imgroutes.size(); i++) {
            PhoneListBean imgroute = imgroutes.get(i);
            // Only entries with id 0 are uploaded and any other id is skipped, so for ids [0, 5,
            // 0] two parts are sent, in list order.
            if(imgroute.getId() == 0){
                String fileurl = imgroute.getFileurl();
                File file = new File(fileurl);
                //创建RequestBody，设置用于上传文件
                ProgressRequestBody pRequestBody = new ProgressRequestBody(file,"image/*",new ProgressRequestBody.UploadCallbacks(){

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
                //生成对象
                MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file", file.getName(), pRequestBody);
                parts.add(requestBody);
            }
        }

        // All selected parts go in a single request; if no entry has id 0 the part list is empty
        // and the request is still sent.
        ApiEngine.getInstance().getApiService().uploadfiles(parts,token, 3)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<uploadFileUrlEntity>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // The package name serves as the log tag, so both outcomes log under the
                        // app's package.
                        Log.e(context.getPackageName(), "onError: >>>>>>>>>>上传多图 错误"+throwable.getMessage());
                    }

                    @Override
                    public void onNext(uploadFileUrlEntity uploadFileUrlEntity) {
                        super.onNext(uploadFileUrlEntity);
                        Log.e(context.getPackageName(), "onError: >>>>>>>>>>上传多图 成功"+uploadFileUrlEntity.toString());
                    }
                });
    }
}
