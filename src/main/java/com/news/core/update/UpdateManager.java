package com.news.core.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.framwork.download.DownloadManager;
import com.news.core.framwork.http.HttpLoader;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanUpdate;
import com.news.core.third.xianwan.sdklibrary.view.DownLoadReceiver;
import com.news.core.ui.dialog.AppUpdateDialog;
import com.news.core.utils.FileUtil;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;

import java.io.File;

public class UpdateManager {
    private Context context;
    private long refference;

    private SelfDownload downloadSelf;
    private SystemDownload downloadSys;

    private BroadDownload broadDownload;
    private DownLoadReceiver broadXianwanDownload;

    private BeanUpdate bean;

    private boolean requestFinish = true;
    private boolean handleFinish = true;

    private AppUpdateDialog updateDialog;
    private ProgressDialog dialog;

    private Handler handler;

    public void init(Context context){
        this.context = context;

        handler = new Handler(Looper.getMainLooper());

        downloadSelf = new SelfDownload();
        downloadSelf.init(context);
        downloadSys = new SystemDownload();
        downloadSys.init(context);

        register(context);
        registerXianwan(context);
    }

    private void register(Context context){
        broadDownload = new BroadDownload();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction("com.self.action.DOWNLOAD_COMPLETED");
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(broadDownload,intentFilter);
    }

    private void registerXianwan(Context context){
        broadXianwanDownload = new DownLoadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction("com.self.action.DOWNLOAD_COMPLETED");
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(broadXianwanDownload,intentFilter);
    }

    public void release(){
        handler = null;
        downloadSelf.release();
        context.unregisterReceiver(broadDownload);
        context.unregisterReceiver(broadXianwanDownload);
    }

    public synchronized void checkUpdate(){
        LogUtil.info("<版本更新>检测更新");
        requestFinish = false;
        handleFinish = false;
        NetManager.requestUpdate(new HttpLoader.HttpCallback() {
            @Override
            public void success(Object object) {
                requestFinish = true;
                bean = (BeanUpdate) object;
                if (bean.success) {
                    Config.LOG_OPEN = bean.openLog;
                    Config.SHOW_ALL = bean.updateMode==4?false:true;
                    Log.e("NewsApp","日志开关："+ bean.openLog + " mark: "+ SpUtil.getMark(context));
                    LogUtil.info("拉取更新成功:" + bean.toString());
                } else {
                    Log.e("NewsApp","<版本更新>请求失败:" + bean.toString());
                    Toast.makeText(context,bean.msg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(int code, String message) {
                requestFinish = true;
                Log.e("NewsApp","<版本更新>请求失败" + code + ":" + message);
                handleFinish = true;
                if(code == 0){
                    LogUtil.error(message);
                }else{
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public synchronized boolean checkShowUpdateDialog(final Context context, final boolean showToast){
        //只有更新请求完成之后才显示对应的dialog
        if(isRequestFinish()) {
            if(!handleFinish) {
                if (bean != null) {
                    LogUtil.info("<版本更新>当前版本"+ AppEntry.getResourceManager().getVersionName()
                    +" 最新版本"+bean.version+" 更新方式"+bean.updateMode);

                    if(bean.updateMode == 0){//无需更新
                        if (showToast) {
                            Toast.makeText(context,"当前版本已是最新版本",Toast.LENGTH_SHORT).show();
                        }
                        SpUtil.putDownloadId(context,"hotID",-1L);
                        SpUtil.putDownloadId(context,"notStrongID",-1L);
                        SpUtil.putDownloadId(context,"strongID",-1L);
                    }else if(bean.updateMode == 1){//热更新
                        if (showToast) {
                            DownloadManager.Request request = getDownloadSelf().query(SpUtil.getDownloadId(context,"hotID"));
                            if(request != null && request.getUri().toString().equals(bean.updateUrl)
                                    && request.getStatus() == 8){
                                Toast.makeText(context,"请重启应用完成更新",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"正在进行更新",Toast.LENGTH_SHORT).show();
                            }
                        }
                        downloadApk(context,bean.updateMode,bean.updateUrl);
                    }else if(bean.updateMode == 2){//非强制更新
                        showDialog(context,"检测到版本更新，为了更好的体验，建议更新到最新版本","升级拿金币","以后再说");
                        return true;
                    }else if(bean.updateMode == 3){//强制更新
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
            updateDialog = new AppUpdateDialog(context);
            updateDialog.setMessage("最新版本：" + bean.version, bean.updateContent);
            updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog = null;
                    PackageInfo packageInfo = queryPackageInfo(context, Config.apkPath);
                    if(packageInfo != null && packageInfo.versionName.equals(bean.version)) {
                        LogUtil.info("<版本更新>本地apk存在且版本一致，调用安装");
                        if(bean.updateMode == 3) {
                            refference = SpUtil.getDownloadId(context,"strongID");
                            showProgress(context);
                        }
                        FileUtil.installNormal(context, new File(Config.apkPath));
                    }else{
                        LogUtil.info("<版本更新>本地apk不存在或者版本不一致，下载apk");
                        downloadApk(context,bean.updateMode,bean.updateUrl);
                    }
                }
            });
            updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog = null;
                    if(bean.updateMode == 3) {
                        AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.exit.rightnow"));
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
                DownloadManager.Request request = getDownloadSelf().query(SpUtil.getDownloadId(context,"hotID"));
                if(request == null || !request.getUri().toString().equals(updateUrl)
                        || (request.getStatus() != 2
                        && request.getStatus() != 8)) {
                    refference = getDownloadSelf().download(updateUrl, context.getFilesDir() + "/" + Config.apkHotName,"apk热更");
                    SpUtil.putDownloadId(context,"hotID",refference);
                }
            }else if(updateMode == 2){//非强制更新利用系统下载
                LogUtil.info("<版本更新>系统下载apk："+updateUrl);
                DownloadManager.Request request = getDownloadSys().query(SpUtil.getDownloadId(context,"notStrongID"));
                if(request == null || !request.getUri().toString().equals(updateUrl)
                        || request.getStatus() != 2) {
                    refference = getDownloadSys().download(updateUrl, Config.apkPath,"apk非强更");
                    SpUtil.putDownloadId(context,"notStrongID",refference);
                }
            }else if(updateMode == 3){
                LogUtil.info("<版本更新>自带下载apk："+updateUrl);
                DownloadManager.Request request = getDownloadSelf().query(SpUtil.getDownloadId(context,"strongID"));
                if(request == null || !request.getUri().toString().equals(updateUrl)
                        || request.getStatus() != 2
                        || !getDownloadSelf().checkMemory(request.getId())) {
                    refference = getDownloadSelf().download(updateUrl, Config.apkPath,"apk强更");
                    SpUtil.putDownloadId(context,"strongID",refference);
                }
                showProgress(context);
            }
        }
    }

    public void showProgress(final Context context){
        if(handler != null) {
            DownloadManager.Request request = getDownloadSelf().query(refference);
            if (request == null) {
                request = new DownloadManager.Request(Uri.parse(""));
            }
            if(dialog == null){
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setCancelable(false);
                dialog.setMessage("准备中...");
                dialog.show();
            }else{
                if(!dialog.isShowing()){
                    dialog.show();
                }
            }

            dialog.setMax(request.getTotalSize());
            dialog.setProgress(request.getCurrentSize());
            if(request.getTotalSize() <=0 ){
                dialog.setMessage("准备中...");
            }else{
                if(request.getCurrentSize() < request.getTotalSize()){
                    dialog.setMessage("下载中...");
                }else{
                    dialog.dismiss();
                    dialog = new ProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(false);
                    dialog.setMessage("下载完成");
                    dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.exit.rightnow"));
                        }
                    });
                    dialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress(context);
                            FileUtil.installNormal(context, new File(Config.apkPath));
                        }
                    });
                    dialog.show();
                    dialog.setMax(request.getTotalSize());
                    dialog.setProgress(request.getCurrentSize());
                }
            }

            // 下载未完成时继续轮询进度
            if (request.getTotalSize() <= 0 ||
                    request.getCurrentSize() < request.getTotalSize()) {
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
        return requestFinish;
    }

    public boolean isHandleFinish(){return handleFinish;}

    public SelfDownload getDownloadSelf() {
        return downloadSelf;
    }

    public SystemDownload getDownloadSys() {
        return downloadSys;
    }

    public BeanUpdate getBean(){return bean;}
}
