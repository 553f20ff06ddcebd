/*
 * Writes a message to logcat under the tag "show" and posts it as a big-text notification whose
 * title carries the current local time. Tapping the notification opens DebugMessageActivity, which
 * shows the full message. show does all the work: it calls getTodayDateTime for the title and
 * getDefaultIntent for the tap action. Each call posts a new notification instead of updating an
 * earlier one.
 */
package com.sj.aksj.utils.debug;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sj.aksj.R;
import com.sj.aksj.base.Super;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Debug {

    public static void show(String msg){
        Log.i("show", "===" + msg);

        NotificationManager manager= (NotificationManager) Super.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.BigTextStyle notificationStyleBigTextStyle=new NotificationCompat.BigTextStyle();
        notificationStyleBigTextStyle.bigText(msg);
        NotificationCompat.Builder builder;
        // From Android 8.0 a notification must name a channel, so the "debugs" channel is created
        // first. Creating it again on later calls leaves its first settings in place, apart from
        // the name and description.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel mChannel=new NotificationChannel("debugs",Super.getContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("通知栏");
            mChannel.enableLights(false);//设置提示灯
            mChannel.setLightColor(Color.BLUE);//设置提示灯颜色
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100L,200L,300L,400L,500L,400L,300L,200L,400L});
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(Super.getContext(),"debugs")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("调试日志  "+getTodayDateTime())
                    .setStyle(notificationStyleBigTextStyle)
                    .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT,msg))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                    .setTicker("")
                    .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                    .setChannelId(mChannel.getId());
        }else {
            // Below Android 8.0 the channel ID passed to the compat builder has no effect, so the
            // same builder chain works without creating a channel.
            builder = new NotificationCompat.Builder(Super.getContext(),"debugs")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("调试日志  "+getTodayDateTime())
                    .setStyle(notificationStyleBigTextStyle)
                    .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT,msg))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)//设置该通知优先级
                    .setTicker("")
                    .setOngoing(false);//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        }
        Notification notification=builder.build();


        // The low 32 bits of the current time serve as the notification ID, so each call gets its
        // own slot. The cast can give a negative ID, which notify accepts. Two calls in the same
        // millisecond share an ID, and the later one replaces the earlier.
        manager.notify((int)System.currentTimeMillis(),notification);
    }

    /**
     * 获取本地时间
     */
    public static String getTodayDateTime(){
        // Makes a new formatter on each call and returns the current local time to the second, as
        // year-month-day and then hours:minutes:seconds on a 24-hour clock, in the device's
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 默认意图，打开调试信息页面
     * @param flags PendingIntent 的标志
     * @param msg 要显示的调试信息
     */
    private static PendingIntent getDefaultIntent(int flags,String msg){
        Intent intent=new Intent(Super.getContext(),DebugMessageActivity.class).putExtra("debug_msg",msg);
        // Extras are not compared when PendingIntents are matched, so with FLAG_UPDATE_CURRENT a
        // shared request code would overwrite the message of earlier notifications; a time-based
        // request code keeps each notification's own message. FLAG_IMMUTABLE is added because
        // newer Android versions require the mutability to be stated.
        PendingIntent pendingIntent=PendingIntent.getActivity(Super.getContext(),(int)System.currentTimeMillis(),intent,flags|PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

}
