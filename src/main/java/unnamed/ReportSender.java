/*
 * Writes diagnostic reports to a Firebase Realtime Database, under a node for each report type,
 * app, day and device. Each send method builds its text, asks getReportRef for the node and writes
 * to it. Any exception, including those getReportRef throws, is caught and logged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.bravevel.base.ABC;
import com.bravevel.base.BaseApplication;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.Logger;

import java.util.Calendar;
import java.util.Random;

public class ReportSender {

    /**
     * Path is REPORT-ANDROID/<reportType>/<package without "com.bravevel.">/392/<yyyy-MM-dd>/<device id>.
     * The date is read on every call, so reports group per day.
     */
    protected static DatabaseReference getReportRef(String reportType) throws Exception {
        String packageName = BaseApplication.getInstance().getPackageName().replace("com.bravevel.", "");
        String dateToday = TimeUtils.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
        return FirebaseDatabase.getInstance(ABC.getConfig(null, ABC.severBigdata))
                .getReference().child(REPORT_ANDROID)
                .child(reportType)
                .child(packageName)
                .child(String.valueOf(392))
                .child(dateToday)
                .child(getDeviceId());
    }

    private static String getDeviceId() {
        String deviceId = DeviceUtils.getMacAddress();
        // Without a MAC address, a random number labelled "Mac: " is used instead, so each such
        // call lands under a different node.
        return deviceId == null || deviceId.isEmpty() ? "Mac: " + new Random().nextInt() : deviceId;
    }

    private static String getAppInfo() {
        // A null messaging token is reported as "none".
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null) {
            token = "none";
        }
        // Yields text of the form " - Device:<name> - Api:<level> - Version: ... - Token:
        // <token>", appended after the report content.
        return " - Device:" + DeviceUtils.getDeviceName() + " - Api:" + Build.VERSION.SDK_INT
                + " - Version: 392 - Token: " + token;
    }

    public static void sendAppInfo() {
        String content = getAppInfo();
        try {
            // setValue replaces the node, so only the latest app info for each device and day is
            // kept.
            getReportRef("UNZIP").setValue(content);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void sendSpamMessage(String content) {
        try {
            // push adds a child with a generated key, so every spam message is kept instead of
            // replacing the last one.
            getReportRef("SPAM-MESSAGE").push().setValue(content);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void sendKeyHash(String content) {
        try {
            // The Object cast selects the setValue(Object) overload explicitly. As with feedback
            // and quiz errors, a later call on the same day replaces the earlier one.
            getReportRef("KEYHASH").setValue((Object) (content + getAppInfo()));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void sendFeedback(Context context, String content) {
        try {
            getReportRef("FEEDBACK").setValue(content + getAppInfo());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void sendQuizError(Context context, String content) {
        try {
            getReportRef("QUIZ-ERROR").setValue(content + getAppInfo());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private static final String REPORT_ANDROID = "REPORT-ANDROID";
}
