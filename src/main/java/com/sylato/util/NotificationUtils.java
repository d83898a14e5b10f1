/*
 * Builds and posts device alarm notifications. sendNotification takes the API 26+ path, which
 * needs a notification channel, or the older NotificationCompat path, and posts whatever builder
 * comes back. For type 44 when UIFuntionUtil.useKannSky() holds, the sound follows the device's
 * PIR_VOICE preference. In that case a per-device do-not-disturb window, stored as HH:mm strings,
 * can suppress the alarm by returning a null builder. Other type 44 alarms use the bundled alarm
 * sound, and every other type uses the shared channel with system defaults.
 */
package com.sylato.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bluesee.bluesee.R;

import java.util.Date;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "channel_1";//渠道id
    public static final String CHANNEL_NAME = "channel_name_1";//channel_name
    /**
     * Fetched lazily by getManager and reused for every later call.
     */
    private NotificationManager manager;
    /**
     * Appended to each preference key; with the one-argument constructor it stays null, so the
     * keys end in the text null.
     */
    public String mDevUID ;

    public NotificationUtils(Context base) {
        super(base);
    }

    public NotificationUtils(Context base, String devUid) {
        super(base);
        this.mDevUID = devUid;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Creating a channel whose id already exists makes no duplicate, so this can run before
        // every post.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    /** A channel's sound is fixed when it is made, so each alarm sound has a channel of its own. */
    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(Uri sound) {
        // For the android.resource URIs built here, the last path segment is the raw resource id,
        // so each sound gets a distinct channel id of the form channel_1_ plus that number.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID + "_" + sound.getLastPathSegment(), CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        getManager().createNotificationChannel(channel);
        return channel.getId();
    }

    /** Whether now lies in the window; a window whose start is after its end, such as 22:00-06:00, runs across midnight. */
    public static boolean isInDoNotDisturb(int now, int startTime, int endTime) {
        // Example: a 22:00 to 06:00 window is 79200 to 21600 and takes the second branch. 23:00
        // (82800) and 05:00 (18000) fall inside, 12:00 (43200) falls outside, and both ends count
        // as inside.
        return startTime <= endTime ? now >= startTime && now <= endTime : now >= startTime || now <= endTime;
    }

    private int stringToInt(String str) {
        // Throws NumberFormatException on non-numeric text, and that exception propagates out of
        // the builders.
        return Integer.valueOf(str);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, PendingIntent pi,int type) {
    	Notification.Builder builder = null;
        if (type == 44 && UIFuntionUtil.useKannSky()) {
            // A voice value of 1 selects alarm_voice1; any other value, including an unset
            // preference, selects alarm_sound.
            int voice = PreferenceUtil.getInstance().getInt("PIR_VOICE" + mDevUID);
            String start_time = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_START_TIME" + mDevUID,"00:00");
            String end_time = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_END_TIME" + mDevUID,"23:59");
            Date date = new Date();
            int hour = date.getHours();
            int minutes = date.getMinutes();
            boolean bChecked = PreferenceUtil.getInstance().getBoolean("IS_NODISTRUB_CHECKED" + mDevUID,false);
            // Times are compared as seconds since midnight at minute precision, e.g. 14:30 is
            // 14*3600+30*60 = 52200.
            int currentHourAndMin = hour * 3600 + minutes * 60;
            // Splits at the first colon, so a stored value without one makes indexOf return -1 and
            // substring throw. With the defaults 00:00 and 23:59 the window spans 0 to 86340, so
            // turning the flag on without setting times silences every minute of the day.
            int startTime = stringToInt(start_time.substring(0,start_time.indexOf(":")))*3600+stringToInt(start_time.substring(start_time.indexOf(":")+1))*60;
            int endTime = stringToInt(end_time.substring(0,end_time.indexOf(":")))*3600+stringToInt(end_time.substring(end_time.indexOf(":")+1))*60;
            Uri soundUri = null;
            if (voice == 1) {
                soundUri = Uri
                        .parse("android.resource://" + this.getPackageName() + "/" + R.raw.alarm_voice1);
            } else {
                soundUri = Uri
                        .parse("android.resource://" + this.getPackageName() + "/" + R.raw.alarm_sound);
            }
            // A null builder is how suppression reaches sendNotification, which then posts
            // nothing.
            if (bChecked && isInDoNotDisturb(currentHourAndMin, startTime, endTime)) {
            	builder = null;
            } else {
            	builder = new Notification.Builder(getApplicationContext(), createNotificationChannel(soundUri))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.icon_144)
                        .setAutoCancel(true)
                        .setContentIntent(pi);
                builder.setSound(soundUri);
            }
        } else {
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.alarm_sound);
            // Type 44 alarms outside the useKannSky branch still get their own sound channel; all
            // other types share CHANNEL_ID, which sendNotification creates first.
            builder = new Notification.Builder(getApplicationContext(), type != 44 ? CHANNEL_ID : createNotificationChannel(soundUri))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.icon_144)
                    .setAutoCancel(true)
                    .setContentIntent(pi);
            if (type != 44) {
            	// DEFAULT_ALL requests the default sound, vibration and lights; on API 26+ the
            	// channel's settings govern these instead.
            	builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            } else {
                builder.setSound(soundUri);
            }
        }
        return builder;
    }

    /**
     * Pre-API-26 counterpart of getChannelNotification with the same branching and no channel,
     * except that voice 1 uses the system default ringtone instead of alarm_voice1.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pi,int type) {
    	NotificationCompat.Builder builder = null;
        if (type == 44 && UIFuntionUtil.useKannSky()) {
            int voice = PreferenceUtil.getInstance().getInt("PIR_VOICE" + mDevUID);
            String start_time = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_START_TIME" + mDevUID,"00:00");
            String end_time = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_END_TIME" + mDevUID,"23:59");
            Date date = new Date();
            int hour = date.getHours();
            int minutes = date.getMinutes();
            boolean bChecked = PreferenceUtil.getInstance().getBoolean("IS_NODISTRUB_CHECKED" + mDevUID,false);
            int currentHourAndMin = hour * 3600 + minutes * 60;
            int startTime = stringToInt(start_time.substring(0,start_time.indexOf(":")))*3600+stringToInt(start_time.substring(start_time.indexOf(":")+1))*60;
            int endTime = stringToInt(end_time.substring(0,end_time.indexOf(":")))*3600+stringToInt(end_time.substring(end_time.indexOf(":")+1))*60;
            Uri soundUri = null;
            if (voice == 1) {
                soundUri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            } else {
                soundUri = Uri
                        .parse("android.resource://" + this.getPackageName() + "/" + R.raw.alarm_sound);
            }
            if (bChecked && isInDoNotDisturb(currentHourAndMin, startTime, endTime)) {
            	builder = null;
            } else {
            	builder = new NotificationCompat.Builder(getApplicationContext())
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.icon_144)
                        .setAutoCancel(true)
                        .setContentIntent(pi);
                builder.setSound(soundUri);
            }
        } else {
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.alarm_sound);
            builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.icon_144)
                    .setContentIntent(pi)
                    .setAutoCancel(true);
            if (type != 44) {
            	builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            } else {
                builder.setSound(soundUri);
            }
        }
        return builder;
    }

    public void sendNotification(String title, String content, PendingIntent pi, int warnType) {
        // API 26 is where channels begin, and getChannelNotification depends on them.
        if (Build.VERSION.SDK_INT >= 26) {
            //创建一个渠道
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(title, content, pi,warnType);
            // the builder is null while do-not-disturb is active
            Notification notification = builder != null ? builder.build() : null;
            if (notification != null) {
            	// The id is the milliseconds into the current UTC day, below 86,400,000 and so
            	// within int range. Alarms posted at different moments therefore stack rather than
            	// replace each other, though ids repeat from one day to the next.
            	getManager().notify((int) (System.currentTimeMillis() % 86400000), notification);
            }
        } else {
            NotificationCompat.Builder builder = getNotification_25(title, content, pi,warnType);
            Notification notification = builder != null ? builder.build() : null;
            if (notification != null) {
            	getManager().notify((int) (System.currentTimeMillis() % 86400000), notification);
            }
        }
    }
}
