/*
 * Persists app state in private SharedPreferences files through a generic typed store, fixed
 * getter/setter pairs grouped by file (login, search, goods, store, order, category and others),
 * and hex-string storage for serialized objects and PNG bitmaps. Each save/get pair must use the
 * same file name and key to see each other's data. Most setters write with commit(), which blocks
 * until the write is on disk, while saveSp and saveDraft use apply(), which updates memory at once
 * and writes later. Binary values go through bytesToHexString on save and StringToBytes on read. A
 * further helper removes a Umeng third-party authorization.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class SharedPreferencesUtils {
    /**
     * File used only by saveSp and getSP; the fixed-key helpers below use their own files, so a
     * key saved here is not seen by, e.g., getUserId.
     */
    private static final String COMM_INFO = "comm_info";
    /**
     * Only String, Integer and Boolean values are stored; a null, Long, Float or any other value
     * is dropped without error and the key keeps its old value.
     */
    public static void saveSp(Context context,String key,Object value){
        SharedPreferences sp =context.getSharedPreferences(COMM_INFO,Context.MODE_PRIVATE);
        if (value instanceof String){
            sp.edit().putString(key, (String) value).apply();
        }else if (value instanceof Integer){
            sp.edit().putInt(key, (Integer) value).apply();
        }else if (value instanceof Boolean){
            sp.edit().putBoolean(key, (Boolean) value).apply();
        }
    }

    /**
     * defValue only chooses the type to read; its value is never returned. A missing key yields
     * "", 0 or false, so getSP(ctx, "n", 5) with no "n" saved returns 0. Any other defValue type,
     * including null, reads a String. If the key holds a different type than the one chosen,
     * SharedPreferences throws ClassCastException. The caller must cast the result.
     */
    public static Object getSP(Context context,String key,Object defValue){
        SharedPreferences sp =context.getSharedPreferences(COMM_INFO,Context.MODE_PRIVATE);
        if (defValue instanceof String){
            return sp.getString(key,"");
        }else if (defValue instanceof Integer){
            return sp.getInt(key ,0);
        }else if (defValue instanceof Boolean){
            return sp.getBoolean( key,false);
        }else {
            return sp.getString(key,"");
        }
    }

    /**
     * search_info holds a single "key" entry, so each save replaces the previous search text.
     */
    public static void saveSearchKey(Context context,String key){
        SharedPreferences search_info = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        search_info.edit().putString("key",key).commit();
    }

    public static String getSearchKey(Context context){
        SharedPreferences search_info = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        return search_info.getString("key","");
    }

    /**
     * login_info is shared by user id, phone, password, token, level, avator, cancel flag and user
     * name; commit() writes synchronously and its success result is discarded.
     */
    public static void saveUserId(Context context,String userId){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("userid",userId).commit();
    }

    public static String getUserId(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("userid","");
    }

    public static void saveUserPhone(Context context,String phone){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("userphone",phone).commit();
    }

    public static String getUserPhone(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("userphone","");
    }

    public static void saveUserPwd(Context context,String pwd){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("pwd",pwd).commit();
    }

    public static String getUserPwd(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("pwd","");
    }

    public static void saveUserToken(Context context,String token){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("token",token).commit();
    }

    public static String getUserToken(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("token","");
    }

    public static void saveUserLevel(Context context,String level){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("level",level).commit();
    }

    public static String getUserLevel(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("level","");
    }

    public static void saveAvator(Context context,String avator){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("avator",avator).commit();
    }

    public static String getAvator(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("avator","");
    }

    public static void saveLocation(Context context,String location){
        SharedPreferences user_info = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_info.edit().putString("location",location).commit();
    }

    public static String getLocation(Context context){
        SharedPreferences user_info = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Unlike the other string getters, a missing location returns null, so callers must check
        // for null rather than for empty.
        return user_info.getString("location",null);
    }

    public static void saveIsCancel(Context context,boolean cancel){
        // The cancel flag lives in login_info, but clearUserMsg does not reset it.
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putBoolean("cancel",cancel).commit();
    }

    public static boolean getIsCancel(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getBoolean("cancel",false);
    }

    public static void saveIsCollect(Context context,boolean cancel){
        // good_info holds the goods collect flag and the collect-icon flag; each is a single
        // global value, not one per item.
        SharedPreferences good_info = context.getSharedPreferences("good_info", Context.MODE_PRIVATE);
        good_info.edit().putBoolean("collect",cancel).commit();
    }

    public static boolean getIsCollect(Context context){
        SharedPreferences good_info = context.getSharedPreferences("good_info", Context.MODE_PRIVATE);
        return good_info.getBoolean("collect",false);
    }

    public static void saveIsCollectWhite(Context context,boolean cancel){
        SharedPreferences good_info = context.getSharedPreferences("good_info", Context.MODE_PRIVATE);
        good_info.edit().putBoolean("collect_icon",cancel).commit();
    }

    public static boolean getIsCollectWhite(Context context){
        SharedPreferences good_info = context.getSharedPreferences("good_info", Context.MODE_PRIVATE);
        // The default here is true, unlike the other boolean getters, so the icon flag reads true
        // until saveIsCollectWhite stores false.
        return good_info.getBoolean("collect_icon",true);
    }

    public static void saveEmName(Context context,String emName){
        // em_info holds one name; clearUserMsg resets it to "".
        SharedPreferences em_info = context.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        em_info.edit().putString("name",emName).commit();
    }

    public static String getEmName(Context context){
        SharedPreferences em_info = context.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        return em_info.getString("name","");
    }

    public static void saveUserName(Context context,String userName){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        login_info.edit().putString("username",userName).commit();
    }

    public static String getUserName(Context context){
        SharedPreferences login_info = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return login_info.getString("username","");
    }

    public static void saveStoreFlag(Context context,String flag){
        // store_info holds the store flag string and the store collect flag, each a single global
        // value.
        SharedPreferences store_info = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        store_info.edit().putString("flag",flag).commit();
    }

    public static String getStoreFlag(Context context){
        SharedPreferences store_info = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        // A missing store flag reads as "0", not "".
        return store_info.getString("flag","0");
    }

    public static void saveStoreCollect(Context context,boolean flagCollect){
        SharedPreferences store_info = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        store_info.edit().putBoolean("flagCollect",flagCollect).commit();
    }

    public static boolean getStoreCollect(Context context){
        SharedPreferences store_info = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        return store_info.getBoolean("flagCollect",false);
    }

    public static void saveOrderId(Context context,String orderId){
        // order_info keeps one order id, total price and pay type; saving a new order overwrites
        // each field separately.
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        order_info.edit().putString("id",orderId).commit();
    }

    public static String getOrderId(Context context){
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return order_info.getString("id","");
    }

    public static void saveOrderAllPrice(Context context,String orderAllPrice){
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        order_info.edit().putString("allPrice",orderAllPrice).commit();
    }

    public static String getOrderAllPrice(Context context){
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return order_info.getString("allPrice","");
    }

    public static void saveOrderPayType(Context context,String type){
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        order_info.edit().putString("type",type).commit();
    }

    public static String getOrderPayType(Context context){
        SharedPreferences order_info = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        // A missing pay type reads as "mall".
        return order_info.getString("type","mall");
    }

    public static void saveCatePos(Context context,int catePos){
        SharedPreferences cate_info = context.getSharedPreferences("cate_info", Context.MODE_PRIVATE);
        cate_info.edit().putInt("cate",catePos).commit();
    }

    public static int getCatePos(Context context){
        SharedPreferences cate_info = context.getSharedPreferences("cate_info", Context.MODE_PRIVATE);
        // The category position defaults to 0 when never saved.
        return cate_info.getInt("cate",0);
    }

    /**
     清除用户信息
     */
    public static void clearUserMsg(Context context) {
        // The user id, em name and password are overwritten with "". Token, phone and the other
        // login fields are kept. Because the getters also return "" for missing keys, a cleared
        // value reads the same as one never saved.
        SharedPreferencesUtils.saveUserId(context, "");
        SharedPreferencesUtils.saveEmName(context, "");
        SharedPreferencesUtils.saveUserPwd(context, "");
    }

    /**
     * 删除第三方授权
     * @param platform
     */
    public static void umengDeleteOauth(Activity mActivity, final SHARE_MEDIA platform) {
        // Removal runs asynchronously through the Umeng SDK; every callback only logs, so the
        // caller gets no notice of success, failure or cancel.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("onStart", "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("onComplete", "onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("onError", "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("onCancel", "onCancel: ");
            }
        });
    }

    public static void saveDraft(Context context,String draft){
        SharedPreferences draft_info = context.getSharedPreferences("draft", Context.MODE_PRIVATE);
        // apply() writes in the background, so a draft saved just before the process dies may be
        // lost; the in-memory value is visible at once.
        draft_info.edit().putString("draft",draft).apply();
    }

    public static String getDraft(Context context){
        SharedPreferences draft_info = context.getSharedPreferences("draft", Context.MODE_PRIVATE);
        return draft_info.getString("draft","");
    }

    /**
     * Java-serializes object and stores it as an uppercase hex string, two characters per byte.
     * The object must be Serializable; otherwise the NotSerializableException, an IOException, is
     * caught, logged and nothing is stored.
     */
    public static void saveObject(Context context, String sharedName, String key,Object object){
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(sharedName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String SerializableData = bytesToHexString(baos.toByteArray());
            editor.putString(key, SerializableData);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("","保存obj失败");
        }
    }

    /**
     * Reverses saveObject: returns the deserialized object, or null when the key is absent, its
     * value is empty, or a stream or class-lookup error is caught. The caller casts the result.
     */
    public static Object readObject(Context context, String sharedName,
                                    String key) {
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(
                    sharedName, Context.MODE_PRIVATE);
            if (sharedPreferences.contains(key)) {
                String SerializableData = sharedPreferences.getString(key, "");
                if(TextUtils.isEmpty(SerializableData)) return null;
                byte[] buf = StringToBytes(SerializableData);
                ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte is masked with 0xff to get 0..255, so negative bytes are not sign-extended; values
     * below 16 get a leading 0. E.g. {10, -1} gives "0AFF". A null array returns null and an empty
     * array returns "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null)
            return null;
        if (src.length==0)
            return "";
        // The capacity is only an initial hint; the buffer grows to the full two characters per
        // byte.
        StringBuffer dest = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            String temp = Integer.toHexString(src[i] & 0xff);
            if (temp.length() < 2) {
                dest.append(0);
            }
            dest.append(temp.toUpperCase());
        }
        return dest.toString();
    }
    /**
     * Decodes hex from bytesToHexString. Input is uppercased and trimmed first, so lower-case hex
     * is accepted; an odd length or any non-hex character returns null. E.g. "0aff": pair "0A"
     * gives 0*16+10 = 10 in src[0], and pair "FF" gives 15*16+15 = 255, stored as (byte) -1 in
     * src[1].
     */
    public static byte[] StringToBytes(String dest) {
        String temp = dest.toUpperCase().trim();
        if(temp.length()%2!=0) return null;
        byte[] src = new byte[temp.length() / 2];
        for (int i = 0; i < temp.length(); i++) {
            int c = temp.charAt(i);
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'F') {
                // 'A' - 10 is 55, so 'A' (65) becomes 10 and 'F' (70) becomes 15.
                c -= 'A' - 10;
            }else{
                return null;
            }
            int v = c * 16;
            // The loop index moves here to the second digit of the pair, so after the loop's own
            // i++ each pass starts on the next pair; i / 2 at this point is the pair's index.
            i++;
            c = temp.charAt(i);
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'F') {
                c -= 'A' - 10;
            }else{
                return null;
            }
            v += c;
            src[i / 2] = (byte) (v);
        }
        return src;
    }

    /**
     * Compresses the bitmap to PNG, which is lossless and ignores the quality value, and stores
     * the hex of those raw PNG bytes. The stored data is not Java-serialized, so it must be read
     * back with readBitmap, not readObject.
     */
    public static void saveBitmap(Context context, String sharedName, String key, Bitmap object){
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(sharedName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            object.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            oos.write(bytes);
            String SerializableData = bytesToHexString(bytes);
            editor.putString(key, SerializableData);
            editor.commit();
            baos.close();
            oos.close();
        }catch (IOException e){
            e.printStackTrace();
            Log.e("","保存obj失败");
        }
    }

    /**
     * Returns the decoded bitmap, or null when the key is absent, the value is empty, or
     * BitmapFactory cannot decode the bytes. A malformed hex string makes StringToBytes return
     * null, and the exception that follows is caught here, so that case also gives null.
     */
    public static Bitmap readBitmap(Context context,String sharedName,String key){
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(sharedName,
                    Context.MODE_PRIVATE);
            if (sharedPreferences.contains(key)){
                String SerializableData = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(SerializableData)){
                    return null;
                }

                byte[] buf = StringToBytes(SerializableData);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                return bitmap;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
