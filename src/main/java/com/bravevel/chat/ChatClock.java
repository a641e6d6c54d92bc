package com.bravevel.chat;

import android.content.Context;
import android.text.format.DateUtils;

import unnamed.TimeUtils;
import com.bravevel.utils.Logger;
import com.vanniktech.emoji.EmojiManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import com.vanniktech.emoji.ios.IosEmojiProvider;

/**
 * Keeps a clock that is synced once and then moved forward by a timer. Until a sync succeeds, the
 * device time is used.
 */
public class ChatClock {
    private Timer timer;
    private TimerTask timerTask;
    private long adjustedTime = -1;

    public ChatClock(Context context) {
        EmojiManager.install(new IosEmojiProvider());
    }

    public synchronized void syncTime(long rightTime) {
        try {
            this.adjustedTime = rightTime;

            // seconds -> milliseconds
            if (this.adjustedTime < 1000000000000L) {
                // For example, 1,700,000,000 (seconds) becomes 1,700,000,000,000 ms.
                this.adjustedTime *= 1000;
            }
            // The time server gives Asia/Ho_Chi_Minh local time: taking off its fixed 25,200,000 ms
            // (7 hours) gives the epoch time the device clock gives.
            this.adjustedTime -= 7 * DateUtils.HOUR_IN_MILLIS;

            // Cancels the previous timer so that, after a resync, only one task advances the time.
            if (timer != null && timerTask != null) {
                timer.cancel();
                timer.purge();
            }

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Moves forward in whole minutes, so the value can lag real time by up to 59
                    // s. It waits for a resync under way, which sets the value whole.
                    synchronized (ChatClock.this) {
                        adjustedTime = adjustedTime + DateUtils.MINUTE_IN_MILLIS;
                    }
                    Logger.log("Time : " + adjustedTime + " - " + TimeUtils.formatDate(adjustedTime, "HH:mm:ss dd/MM/yyyy"));
                }
            };
            timer.schedule(timerTask, DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS);
        } catch (Exception e) {
            // -1 marks the clock as unsynced; getAdjustedTime then falls back to device time.
            this.adjustedTime = -1;
            Logger.log(e);
        }
    }

    public boolean isSynced() {
        return adjustedTime > 0;
    }

    public long getAdjustedTime() {
        // Zero or negative means no successful sync yet.
        if (adjustedTime <= 0) {
            return Calendar.getInstance().getTimeInMillis();
        } else {
            return this.adjustedTime;
        }
    }
}
