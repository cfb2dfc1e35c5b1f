package com.torrino.zhuanzhuan;

import android.app.Application;

import com.leibown.base.manager.ActivityStackManager;
import com.leibown.base.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import org.litepal.LitePal;

/**
 * The app's start: the context, the stack of open screens, the database and the downloader.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This comes first because SPUtils, ToastUtils and RetrofitManager read the context
        // through Utils.
        Utils.init(this);
        // Registered before any screen is created, so the stack misses none.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        LitePal.initialize(this);
        FileDownloader.setup(this);
    }
}
