/*
 * Loads images by id through three tiers: an in-memory map, then a jpg file named after the id in
 * StorageUtil's type-1 directory, then an HTTP download saved to that file before it is decoded.
 * Every path hands its result to CallBack through the handler. The map is locked on each read and
 * write because downloads run on their own threads. getImagesync returns the drawable directly
 * only on a memory hit; otherwise it returns null and the callback delivers the image later.
 */
package com.velvinex.wgh.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

public class SynGetImg {

    /**
     * Keyed by id, not url. A failed load stores null under the id, which reads back as a miss, so
     * the next call tries the file and network again.
     */
    public  HashMap<String, Drawable> cache = null;
    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so instances
     * must be created on a thread that has one, usually the main thread.
     */
    Handler handler = new Handler();

    public SynGetImg() {
        cache = new HashMap<String, Drawable>();
    }

    // 注意：因为是从互联网上取得图片，视网络和图片的大小可能会有延迟。
    // 先查内存缓存，再查本地文件，最后从网络下载；结果通过回调在主线程返回。
    // 参数：String url：图片的网络url地址
    // String id：缓存及本地文件名使用的标识
    // CallBack callback：取得图片后的回调
    // 返回值：缓存中已有图片时返回该图片，否则返回null，图片正在获取中。
    public Drawable getImagesync(final String url, final String id, final CallBack callback) {
        Drawable bitmap;
        synchronized (cache) {
            bitmap = cache.get(id);
        }
        if (bitmap != null) {
            final Drawable drawable = bitmap;
            // Even on a cache hit the callback is posted, so it runs after this method has
            // returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.imageCallBack(url, drawable);
                }
            });
            return bitmap;
        } else {
            String tempPath = StorageUtil.getDirByType(1) + "/" + id + ".jpg";
            File file = new File(tempPath);
            // An existing file is decoded here on the calling thread; only the network path starts
            // a new thread.
            if (file.exists()) {
                getImgFromLocal(url, id, callback, tempPath);
            } else {
                getImage(url, id, callback);
            }
        }
        return null;
    }

    // 通过开启单独的线程，执行图片的获取工作。
    // 通过handler更新UI。
    private void getImage(final String url, final String id, final CallBack callback) {
        // 开启单独的线程，执行图片获取
        new Thread() {
            public void run() {

                // 根据url，到互联网上获取图片
                final Drawable drawable = getImageFromUrl(url, id);
                // The result is cached even when it is null.
                synchronized (cache) {
                    cache.put(id, drawable);
                }
                // 执行UI更新。
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageCallBack(url, drawable);
                    }
                });
            }
        }.start();
    }

    // 根据url，到互联网上下载图片，保存到本地文件后加载。
    private Drawable getImageFromUrl(String urlpath, String id) {
        Drawable d = null;
        URL url = null;
        // A malformed address leaves url null; openConnection then throws, and the next catch
        // turns that into a null return.
        try {
            url = new URL(urlpath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }  
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 设置请求方式，请求超时信息
        try {
            conn.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        // Only the connect timeout is set; reads keep the connection's default timeout.
        conn.setConnectTimeout(10000);          
        try {
            // Any status other than 200 leaves d null and writes no file.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 读取相应流
                InputStream inputStream = conn.getInputStream();
                if (inputStream != null) {
                    String tempPath = StorageUtil.getDirByType(1) + "/" + id + ".jpg";
                    File file = new File(tempPath);
                    download(inputStream, file);
                    // The image is decoded from the saved file rather than the stream, so a later
                    // getImagesync call finds the file and skips the network.
                    d = Drawable.createFromPath(tempPath);
                    inputStream.close();
                    conn.disconnect();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        return d;
    }

    /**
     * Decodes the file, caches the result under id, then posts the callback with that same
     * drawable.
     */
    private Drawable getImgFromLocal(final String url, String id, final CallBack callBack, String path) {
        final Drawable drawable = Drawable.createFromPath(path);
        synchronized (cache) {
            cache.put(id, drawable);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.imageCallBack(url, drawable);
            }
        });
        return drawable;
    }

    // 读取输入流，转化为byte数组
    private byte[] readInStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        return outStream.toByteArray();
    }

    // 回调接口
    public interface CallBack {
        /**
         * Gets back the url it was given, so one shared callback can tell which request a drawable
         * belongs to. The drawable is null when loading failed.
         */
        void imageCallBack(String url, Drawable bitmap);
    }

    /**
     * Copies the stream in 4 KB chunks, overwriting any existing file. It leaves the input stream
     * open for the caller, and getImageFromUrl closes it after decoding.
     */
    public static void download(InputStream is, File file) {
        byte[] buffer = new byte[1024 * 4];
        int len;
        FileOutputStream fos = null;
        try {
            if(!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            while((len = is.read(buffer)) != -1) {
                fos.write(buffer,0,len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A broken download must not stay behind as a cached image.
            file.delete();
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
