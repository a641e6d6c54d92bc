/*
 * Service that places a floating window over other apps. onCreate builds the window from
 * window_base with the subclass layout placed in v_content, wires its controls, and goes
 * foreground with an ongoing notification. That order is needed because initViews reads rootView
 * and every gesture handler reads layoutParams. The drag, resize and minimize handlers all edit
 * the one shared layoutParams and push it with updateLayout. A first-run guide stays visible until
 * its OK button is tapped, the cancel button stops the service, and onDestroy removes the window.
 */
package com.bravevel.base;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import androidx.core.app.NotificationCompat;

import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.Logger;

import unnamed.BasePreferences;

public abstract class OverlayService extends Service {

    protected View rootView;
    private View iconView, controlView, toggleButton, cancelButton, fullButton, miniButton, moveView, guideView, guideOkButton;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Window size before minimizing, restored by setMinimized(false); both values stay 0 until the
     * window has been minimized once.
     */
    int savedWidth = 0, savedHeight = 0;
    /**
     * Lower bound in pixels for width and height while resizing, taken from getMinSizeDp.
     */
    private int minSize;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // A failure in any step is logged and the later steps are skipped.
        try {
            context = this;
            addOverlayView();
            initViews();
            startForegroundNotice();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @SuppressLint({"InflateParams"})
    private void addOverlayView() throws Exception {
        rootView = LayoutInflater.from(context).inflate(R.layout.window_base, null, false);
        View contentView = LayoutInflater.from(context).inflate(getContentLayoutId(), null, false);
        ((ViewGroup) rootView.findViewById(R.id.v_content)).addView(contentView);
        // Sizes come in dp from overridable getters and are turned into pixels here, since
        // WindowManager layout params are in pixels.
        int initWidth = DeviceUtils.dpToPx(context, getWidthDp()), initHeight = DeviceUtils.dpToPx(context, getHeightDp());
        minSize = DeviceUtils.dpToPx(context, getMinSizeDp());
        int type;
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // earlier versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath while the window still
        // receives touches, and TRANSLUCENT allows transparent pixels.
        layoutParams = new WindowManager.LayoutParams(
                initWidth,
                initHeight,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, and these
        // are what the drag handler changes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(rootView, layoutParams);
    }

    protected void initViews() throws Exception {
        controlView = rootView.findViewById(R.id.v_window_control);
        moveView = rootView.findViewById(R.id.v_window_control_move);
        toggleButton = rootView.findViewById(R.id.btn_window_control_toggle);
        cancelButton = rootView.findViewById(R.id.btn_window_control_cancel);
        fullButton = rootView.findViewById(R.id.btn_window_control_full);
        miniButton = rootView.findViewById(R.id.btn_window_control_mini);
        iconView = rootView.findViewById(R.id.btn_window_control_icon);
        guideView = rootView.findViewById(R.id.v_guide);
        guideOkButton = rootView.findViewById(R.id.btn_ok_guide);
        // hideGuide passes this same key to BasePreferences.hideGuide when the OK button is
        // tapped.
        if (BasePreferences.isShowGuide(context, "WINDOW_SERVICE")) {
            guideView.setVisibility(View.VISIBLE);
            guideOkButton.setOnClickListener(this::hideGuide);
        } else {
            guideView.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(this::stopService);
        toggleButton.setOnClickListener(this::toggleControl);
        miniButton.setOnClickListener(this::minimize);
        setupZoom();
        // Both the minimized icon and the move handle drag the window; only the icon also restores
        // it on a tap.
        setupDrag(iconView);
        setupDrag(moveView);
    }

    private void hideGuide(View view) {
        guideView.setVisibility(View.GONE);
        BasePreferences.hideGuide(context, "WINDOW_SERVICE");
    }

    private void stopService(View view) {
        // Removing the notification and stopping the service leads Android to call onDestroy,
        // which takes the window off the screen.
        stopForeground(true);
        stopSelf();
    }

    private void toggleControl(View view) {
        animateControlPanel();
    }

    private void minimize(View view) {
        setMinimized(true);
    }


    private void setMinimized(boolean minimized) {
        if (minimized) {
            // Saving the size before overwriting it lets the restore branch return to the user's
            // size, e.g. 600x780 px after a resize.
            savedWidth = layoutParams.width;
            savedHeight = layoutParams.height;
            iconView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.root).setVisibility(View.GONE);
            // A fixed 50dp square for the icon, separate from the minSize field that bounds
            // resizing.
            int minSize = DeviceUtils.dpToPx(context, 50.0F);
            layoutParams.width = minSize;
            layoutParams.height = minSize;
            updateLayout();
        } else {
            iconView.setVisibility(View.GONE);
            rootView.findViewById(R.id.root).setVisibility(View.VISIBLE);
            layoutParams.width = savedWidth;
            layoutParams.height = savedHeight;
            updateLayout();
        }
    }

    private void updateLayout() {
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private void animateControlPanel() {
        // The panel's current visibility picks the direction: a visible panel slides out to the
        // left, a hidden one slides in from the right.
        boolean isVisible = controlView.getVisibility() == View.VISIBLE;
        // Both are disabled for the 500 ms run so a second tap cannot start an overlapping
        // animation. toggleButton is re-enabled at the end, and controlView only when it ends up
        // shown.
        toggleButton.setEnabled(false);
        controlView.setEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(context, isVisible ? R.anim.slide_out_left : R.anim.slide_in_right);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so a slide-in can be seen; a slide-out keeps the panel
                // visible until onAnimationEnd hides it.
                controlView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toggleButton.setEnabled(true);
                if (isVisible) {
                    controlView.setVisibility(View.GONE);
                } else {
                    controlView.setEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        controlView.startAnimation(animation);

        // Hiding turns the button from 0 to 180 degrees and showing turns it from 180 to 360.
        // setFillAfter keeps the end angle, so the button looks flipped exactly while the panel is
        // hidden.
        RotateAnimation rotation = new RotateAnimation(
                (isVisible) ? 0 : 180,
                (isVisible) ? 180 : 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        toggleButton.startAnimation(rotation);
    }

    private void setupZoom() throws Exception {
        rootView.findViewById(R.id.imv_zoom).setOnTouchListener(new View.OnTouchListener() {
            private int startWidth;
            private int startHeight;
            private float startRawX;
            private float startRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start size and touch point are captured on ACTION_DOWN. Each move then
                        // sets the size from the total distance since that point rather than
                        // adding per-event deltas.
                        startWidth = layoutParams.width;
                        startHeight = layoutParams.height;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The dragged distance is added to the start size and clamped at minSize.
                        // For example, a width of 500 px moved 400 px left gives max(minSize,
                        // 100), which is minSize.
                        layoutParams.width = Math.max(minSize, startWidth + (int) (event.getRawX() - startRawX));
                        layoutParams.height = Math.max(minSize, startHeight + (int) (event.getRawY() - startRawY));
                        updateLayout();
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });
    }

    private void setupDrag(final View target) throws Exception {
        target.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private float startRawX;
            private float startRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Position is the start offset plus total finger travel, e.g. start x 40
                        // and a 120 px move right gives x 160.
                        layoutParams.x = startX + (int) (event.getRawX() - startRawX);
                        layoutParams.y = startY + (int) (event.getRawY() - startRawY);
                        updateLayout();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Movement under 10 px on both axes counts as a tap. For example, down at
                        // raw (300, 500) and up at (305, 497) gives deltas 5 and -3, which
                        // restores the window when the touched view is the icon.
                        int deltaX = (int) (event.getRawX() - startRawX);
                        int deltaY = (int) (event.getRawY() - startRawY);
                        // A short tap on the minimized icon restores the window
                        if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10 && target.getId() == R.id.btn_window_control_icon) {
                            setMinimized(false);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public void startForegroundNotice() {
        // The app name serves as channel ID, channel name and notification title.
        String CHANNEL_ID = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel; creating one with an existing
            // ID does not add a second channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(CHANNEL_ID)
                .setContentText("Đang sử dụng Cửa sổ nhỏ")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true);
        // startForeground needs a non-zero ID. The ongoing notification stays until
        // stopForeground(true) runs in stopService.
        startForeground(1, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Either field is null when addOverlayView failed early; a removal that throws is
            // logged.
            if (rootView != null && windowManager != null) {
                windowManager.removeView(rootView);
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    protected abstract int getContentLayoutId();

    /**
     * Defaults are a 200x260 dp starting size and a 160 dp resize minimum; subclasses override
     * these getters to change them.
     */
    protected int getWidthDp() {
        return 200;
    }

    protected int getHeightDp() {
        return 260;
    }

    protected int getMinSizeDp() {
        return 160;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
