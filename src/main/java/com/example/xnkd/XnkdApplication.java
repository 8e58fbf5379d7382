package com.example.xnkd;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Starts what the libraries need at launch: FileDownloader, which PopupSaveImg uses.
 */
public class XnkdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }
}
