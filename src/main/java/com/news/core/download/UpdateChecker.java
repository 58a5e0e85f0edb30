package com.news.core.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.api.CheckUpdateTask;
import com.news.core.framwork.download.DownloadManager2;
import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.UpdateInfo;
import com.news.core.third.xianwan.sdklibrary.view.InstallCompleteReceiver;
import com.news.core.ui.dialog.UpgradeDialog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;
import com.news.core.utils.LogUtil;

import java.io.File;

/**
 * 版本更新. AppEntry.start sets the context, handler, downloaders and the two download receivers it
 * registers; AppEntry.release unregisters them.
 */
public class UpdateChecker {
    public Context context;
    private long refference;

    public DownloadRecords downloader;
    public DownloadManagerWrapper downloadManager;

    public DownloadCompleteReceiver receiver;
    public InstallCompleteReceiver installReceiver;

    public UpdateInfo updateInfo;

    public boolean ready = true;
    private boolean handleFinish = true;

    private UpgradeDialog updateDialog;
    private ProgressDialog progressDialog;

    public Handler handler;

    public synchronized void checkUpdate(){
        LogUtil.info("<版本更新>检测更新");
        ready = false;
        handleFinish = false;
        TaskRunner.execute(new CheckUpdateTask(new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                ready = true;
                updateInfo = (UpdateInfo) object;
                if (updateInfo.success) {
                    Config.LOG_OPEN = updateInfo.openLog;
                    AppConfig.debugFlag = updateInfo.updateMode==4?false:true;
                    Log.e("NewsApp","日志开关："+ updateInfo.openLog + " mark: "+ PrefStore.getMark(context));
                    LogUtil.info("拉取更新成功:" + updateInfo.toString());
                } else {
                    Log.e("NewsApp","<版本更新>请求失败:" + updateInfo.toString());
                    Toast.makeText(context,updateInfo.message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ready = true;
                Log.e("NewsApp","<版本更新>请求失败" + code + ":" + message);
                handleFinish = true;
                if(code == 0){
                    LogUtil.error(message);
                }else{
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    public synchronized boolean checkShowUpdateDialog(final Context context, final boolean showToast){
        //只有更新请求完成之后才显示对应的dialog
        if(isRequestFinish()) {
            if(!handleFinish) {
                if (updateInfo != null) {
                    LogUtil.info("<版本更新>当前版本"+ AppEntry.getResourceManager().versionName
                    +" 最新版本"+updateInfo.version+" 更新方式"+updateInfo.updateMode);

                    if(updateInfo.updateMode == 0){//无需更新
                        if (showToast) {
                            Toast.makeText(context,"当前版本已是最新版本",Toast.LENGTH_SHORT).show();
                        }
                        PrefStore.setUrlValue(context,"hotID",-1L);
                        PrefStore.setUrlValue(context,"notStrongID",-1L);
                        PrefStore.setUrlValue(context,"strongID",-1L);
                    }else if(updateInfo.updateMode == 1){//热更新
                        if (showToast) {
                            DownloadTask request = getDownloadSelf().getTask(PrefStore.getUrlValue(context,"hotID"));
                            if(request != null && request.url.toString().equals(updateInfo.updateUrl)
                                    && request.status == 8){
                                Toast.makeText(context,"请重启应用完成更新",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"正在进行更新",Toast.LENGTH_SHORT).show();
                            }
                        }
                        downloadApk(context,updateInfo.updateMode,updateInfo.updateUrl);
                    }else if(updateInfo.updateMode == 2){//非强制更新
                        showDialog(context,"检测到版本更新，为了更好的体验，建议更新到最新版本","升级拿金币","以后再说");
                        return true;
                    }else if(updateInfo.updateMode == 3){//强制更新
                        showDialog(context,"检测到版本更新，请更新到最新版本","升级拿金币","退出");
                        return true;
                    }else{
                        if (showToast) {
                            Toast.makeText(context,"当前已是最新版本",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    LogUtil.info("<版本更新>获取服务器更新信息为空，不进行更新操作");
                }
            }
            handleFinish = true;
            return false;
        } else {
            if (handler != null){
                if(showToast){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handler != null){
                                handler.removeCallbacks(this);
                                checkShowUpdateDialog(context,showToast);
                            }
                        }
                    },500);
                }
            }
            return false;
        }
    }

    private void showDialog(final Context context, String message, String positiveMessage, String negativeMessage){
        if(updateDialog == null) {
            updateDialog = new UpgradeDialog(context);
            updateDialog.setContent("最新版本：" + updateInfo.version, updateInfo.updateContent);
            updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog = null;
                    PackageInfo packageInfo = queryPackageInfo(context, AppConfig.apkSavePath);
                    if(packageInfo != null && packageInfo.versionName.equals(updateInfo.version)) {
                        LogUtil.info("<版本更新>本地apk存在且版本一致，调用安装");
                        if(updateInfo.updateMode == 3) {
                            refference = PrefStore.getUrlValue(context,"strongID");
                            showProgress(context);
                        }
                        FileUtils.installApk(context, new File(AppConfig.apkSavePath));
                    }else{
                        LogUtil.info("<版本更新>本地apk不存在或者版本不一致，下载apk");
                        downloadApk(context,updateInfo.updateMode,updateInfo.updateUrl);
                    }
                }
            });
            updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog = null;
                    if(updateInfo.updateMode == 3) {
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                    }
                }
            });
        }
        if(!updateDialog.isShowing()){
            updateDialog.show();
        }
    }

    private PackageInfo queryPackageInfo(Context context,String apkFilePath) {
        PackageManager pkgMan = context.getPackageManager();
        return pkgMan.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
    }

    private void downloadApk(Context context, int updateMode, String updateUrl){
        if(!TextUtils.isEmpty(updateUrl)) {
            if(updateMode == 1){
                DownloadTask request = getDownloadSelf().getTask(PrefStore.getUrlValue(context,"hotID"));
                if(request == null || !request.url.toString().equals(updateUrl)
                        || (request.status != 2
                        && request.status != 8)) {
                    refference = getDownloadSelf().download(updateUrl, context.getFilesDir() + "/" + AppConfig.hotApkName,"apk热更");
                    PrefStore.setUrlValue(context,"hotID",refference);
                }
            }else if(updateMode == 2){//非强制更新利用系统下载
                LogUtil.info("<版本更新>系统下载apk："+updateUrl);
                DownloadTask request = getDownloadSys().isRunning(PrefStore.getUrlValue(context,"notStrongID"));
                if(request == null || !request.url.toString().equals(updateUrl)
                        || (request.status != android.app.DownloadManager.STATUS_RUNNING
                        && request.status != android.app.DownloadManager.STATUS_PENDING
                        && request.status != android.app.DownloadManager.STATUS_PAUSED)) {
                    refference = getDownloadSys().enqueue(updateUrl, AppConfig.apkSavePath,"apk非强更");
                    PrefStore.setUrlValue(context,"notStrongID",refference);
                }
            }else if(updateMode == 3){
                LogUtil.info("<版本更新>自带下载apk："+updateUrl);
                refference = PrefStore.getUrlValue(context,"strongID");
                DownloadTask request = getDownloadSelf().getTask(refference);
                if(request == null || !request.url.toString().equals(updateUrl)
                        || request.status != 2
                        || !getDownloadSelf().isDownloadFileExists(request.downloadId)) {
                    refference = getDownloadSelf().download(updateUrl, AppConfig.apkSavePath,"apk强更");
                    PrefStore.setUrlValue(context,"strongID",refference);
                }
                showProgress(context);
            }
        }
    }

    public void showProgress(final Context context){
        if(handler != null) {
            DownloadTask request = getDownloadSelf().getTask(refference);
            if (request == null) {
                request = new DownloadTask(Uri.parse(""));
            }
            if(progressDialog == null){
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("准备中...");
                progressDialog.show();
            }else{
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
            }

            // A failed download ends the polling and says so; its only way on is to quit.
            if(request.status == DownloadManager2.STATUS_FAILED){
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("下载失败");
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                    }
                });
                progressDialog.show();
                return;
            }

            progressDialog.setMax(request.totalBytes);
            progressDialog.setProgress(request.currentBytes);
            if(request.totalBytes <=0 ){
                progressDialog.setMessage("准备中...");
            }else{
                if(request.currentBytes < request.totalBytes){
                    progressDialog.setMessage("下载中...");
                }else{
                    progressDialog.dismiss();
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("下载完成");
                    progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                        }
                    });
                    progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress(context);
                            FileUtils.installApk(context, new File(AppConfig.apkSavePath));
                        }
                    });
                    progressDialog.show();
                    progressDialog.setMax(request.totalBytes);
                    progressDialog.setProgress(request.currentBytes);
                }
            }

            // 下载未完成时继续轮询进度
            if (request.totalBytes <= 0 ||
                    request.currentBytes < request.totalBytes) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(handler != null) {
                            handler.removeCallbacks(this);
                            showProgress(context);
                        }
                    }
                },1500);
            }
        }
    }

    public boolean isRequestFinish() {
        return ready;
    }

    public boolean isHandleFinish(){return handleFinish;}

    public DownloadRecords getDownloadSelf() {
        return downloader;
    }

    public DownloadManagerWrapper getDownloadSys() {
        return downloadManager;
    }

    public UpdateInfo getBean(){return updateInfo;}
}
