/*
 * Thread that posts message code 222 to a Handler every ten seconds until it is interrupted.
 */
package com.example.xnkd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class GPSThread extends Thread{
    private Context mContext;

    public GPSThread(Context context){
        this.mContext = context;
    }

    @Override
    public void run() {
        // Sends message 222 to the handler every 10 seconds; an interrupt is caught and the loop
        // ends.
        while (true){
            try {
                Message message = new Message();
                message.what = 222;
                mHandler.sendMessage(message);
                // 循环时间/单位毫秒
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    private void upDateGPS(String gps){
    }
}
