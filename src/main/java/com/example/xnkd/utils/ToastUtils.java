/*
 * Shows short toasts: a plain text one, or centered toasts built from inflated custom layouts. All
 * methods share one static Toast. showToast replaces that shared instance with a fresh text toast
 * on every call. The custom-layout variants create an instance only while the field is still null;
 * otherwise they reconfigure whichever instance is already there, replacing its view, gravity and
 * duration before showing it.
 */
package com.example.xnkd.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.example.xnkd.R;

public class ToastUtils {
    /**
     * Shared by every method, so a custom-layout call reuses whatever instance the previous call
     * left here, including one made by makeText.
     */
    private static Toast toast;
    private static Context context;

    public static void showToast(Context context, String msg) {
        // The application context is used so the toast does not hold a reference to the caller's
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showCouponToast(Context context) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }

        // The cast means the custom-layout variants must be given a FragmentActivity; any other
        // Context throws ClassCastException here.
        LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toast_coupon_sucess, null);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showExchangeToast(Context context) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }

        LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toast_exchange_sucess, null);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showTipToast(Context context, String msg) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }

        LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
        // Reuses the exchange-success layout, then overwrites its tv_msg text with the caller's
        // message.
        View view = layoutInflater.inflate(R.layout.toast_exchange_sucess, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showSignToast(Context context, String msg) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }

        LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toast_sign_sucess, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
