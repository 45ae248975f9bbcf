/*
 * Downloads an APK from the URL passed in the start intent, saves it in the app's files directory
 * and hands it to the system package installer. onCreate prepares the notification manager and one
 * shared builder. onStartCommand posts a notification and starts downAppFile on a background
 * thread. That thread streams the response to disk, updates the same notification with progress,
 * then calls installNewApk and stops the service.
 */
package com.velvinex.wgh.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.content.FileProvider

import com.velvinex.wgh.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.apache.http.HttpStatus
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient

/**
 * 更新服务
 */
class UpdateService : Service() {

    /**
     * Every notify call uses this id, so the downloading, progress, failure and completion texts
     * replace one another in a single notification.
     */
    val NOTIFY_TAG_ID = 124
    var notificationManager: NotificationManager? = null
    var builder: Notification.Builder? = null
    var url = ""
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        builder = Notification.Builder(this)
        super.onCreate()
    }
    /**
     * Time in milliseconds of the last progress update. It starts at 0, so the first chunk read
     * always posts an update, because the current time minus 0 is far above 2000.
     */
    var progress = 0L
    /**
     * 接收message
     *
     * @param intent
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart brings no intent and so no url: there is nothing to download.
        url = intent?.getStringExtra("url") ?: return START_NOT_STICKY
        builder?.setSmallIcon(R.mipmap.ic_launcher)
        builder?.setTicker("正在下载新版本...")
        builder?.setContentText("正在下载新版本...")
        builder?.setContentTitle(resources.getString(R.string.app_name))
        builder?.setAutoCancel(true)
        notificationManager?.notify(NOTIFY_TAG_ID,builder?.build())
        // downAppFile returns at once; the service keeps running until the download thread calls
        // stopSelf.
        downAppFile(url, this)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 开线程下载
     *
     * @param url
     * @param context
     */
    protected fun downAppFile(url: String, context: Context) {
        object : Thread() {
            override fun run() {
                var client = DefaultHttpClient()
                var get = HttpGet(url)
                var isStream: InputStream? = null
                try {
                    var response = client.execute(get)
                    // A non-200 status becomes an IOException, so it reaches the failure
                    // notification below instead of saving the response body as the APK.
                    if (response.statusLine.statusCode != HttpStatus.SC_OK) {
                        throw IOException("HTTP " + response.statusLine.statusCode)
                    }
                    var entity = response.entity
                    // contentLength is -1 when the server sends no length; integer division then
                    // shows the total as 0KB.
                    var length = entity.contentLength
                    isStream = entity.content//下载APK
                    if (isStream == null) {
                        throw RuntimeException("isStream is null")
                    }
                    // A fixed name means each download overwrites the previous file; installNewApk
                    // builds the same path to find it.
                    var file = File(context.filesDir, "wgh.apk")
                    var fos: FileOutputStream? = FileOutputStream(file)
                    var buf = ByteArray(1024)
                    var ch = -1
                    var xiazaicount = 0
                    while (true) {
                        ch = isStream.read(buf)
                        // read returns -1 at end of stream; a 0 result also ends the loop.
                        if (ch <= 0)
                            break
                        fos?.write(buf, 0, ch)
                        xiazaicount+=ch
                        if((System.currentTimeMillis()-progress)>2000){//更新进度,每过2秒更新一次
                            // Integer division truncates: 3,500,000 of 10,000,000 bytes shows
                            // 3417KB/9765KB.
                            builder?.setContentText("正在下载:${(xiazaicount/1024).toString()+"KB"}/${(length/1024).toString()+"KB"}")
                            notificationManager?.notify(NOTIFY_TAG_ID,builder?.build())
                            progress=System.currentTimeMillis()
                        }
                    }
                    isStream.close()
                    fos?.close()
                    installNewApk(context)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // The failure text replaces whatever progress text the notification last
                    // showed.
                    builder?.setContentText("下载失败")
                    notificationManager?.notify(NOTIFY_TAG_ID,builder?.build())
                }
                // Reached after a successful install hand-off or a caught IOException, ending the
                // service once the thread is done.
                stopSelf()
            }
        }.start()
    }

    /**
     * 安装新安装包
     *
     * @param context
     */
    protected fun installNewApk(context: Context) {
        builder?.setContentText("下载完成 !!!")
        notificationManager?.notify(NOTIFY_TAG_ID,builder?.build())
        var intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // started from a service, so a new task is required
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(
                    FileProvider.getUriForFile(context, "com.velvinex.wgh.fileProvider", File(context.filesDir, "wgh.apk")),//URI是自己定义的一个规则
                    "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Before 24 the installer reads the file itself: it may read the package, not write it.
            File(context.filesDir, "wgh.apk").setReadable(true, false)
            intent.setDataAndType(Uri.fromFile(File(context.filesDir, "wgh.apk")), "application/vnd.android.package-archive")
        }
        // Called on the service, which has no task of its own, so both branches set
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(intent)
    }
}
