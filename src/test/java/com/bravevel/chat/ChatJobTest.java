/*
 * Robolectric tests that drive the chat tab end to end: signing in, loading a day's messages,
 * sending text and pictures, paging back through older days, row types and the long-press menu,
 * the change of day at midnight, and the heart and firework effects. Messages are stored per day
 * under CHAT/yyyy/MM/dd/DATA keys, and the tests seed and check that data with Host.http. Shared
 * helpers open the chat and wait for rows, read the centre pixel of an image view, build message
 * JSON, and collect views as they are added to a container so short-lived animations can still be
 * counted.
 */
package com.bravevel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.base.BaseApplication;
import com.bravevel.base.R;
import com.bravevel.chat.model.IMessage;
import com.bravevel.core.view.activity.MainTabsActivity;
import com.bravevel.view.activity.GalleryActivity;
import com.bravevel.widget.flyview.FlyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Host;
import unnamed.HostTest;
import unnamed.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends HostTest {
    /**
     * The signed-in user's id; pictures this user uploads carry it in their storage path, and
     * messages planted with it count as the user's own.
     */
    static final String ME = "a1b2c3d4e5f60718";

    /** Taps the chat tab and signs in; answers the message list once the day's messages show. */
    static RecyclerView openChat(MainTabsActivity home, int count) throws Exception {
        ((ViewGroup) home.findViewById(R.id.ntb)).getChildAt(3).performClick();
        // Lets half a second of scheduled work run so the chat tab is showing before the sign-in
        // button is tapped.
        Host.run(500);
        home.findViewById(R.id.btn_login_facebook).performClick();
        RecyclerView list = home.findViewById(R.id.rcv_message);
        // The wait result is ignored, so the list is returned even after the ten-second timeout;
        // callers then fail on their own checks.
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count, 10000);
        return list;
    }

    /** The colour at the middle of the picture an image view shows; 0 while it shows none. */
    static int centre(ImageView view) {
        Drawable picture = view.getDrawable();
        // A crossfade leaves a TransitionDrawable in the view; layer 1 is the picture it fades to.
        if (picture instanceof TransitionDrawable) picture = ((TransitionDrawable) picture).getDrawable(1);
        // Bitmaps may be wrapped by the platform or by Glide; any other drawable, or none, gives
        // no bitmap.
        Bitmap bitmap = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap()
                : picture instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) picture).getBitmap() : null;
        // For a 64x48 bitmap this reads pixel (32, 24).
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static String day(int daysAgo) {
        // 86400000 ms is one day, so daysAgo 1 gives yesterday's key and -1 gives tomorrow's, as
        // pastMidnight uses.
        return "CHAT/" + TimeUtils.formatDate(System.currentTimeMillis() - daysAgo * 86400000L, "yyyy/MM/dd") + "/DATA";
    }

    static String message(String id, String name, String content, int type, int minutesAgo) {
        // The JSON is built by concatenation, so the arguments must hold no quotes or backslashes;
        // time is epoch milliseconds minutesAgo back, written as a string, and img is always
        // empty.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"content\":\"" + content + "\",\"img\":\"\",\"type\":" + type
                + ",\"time\":\"" + (System.currentTimeMillis() - minutesAgo * 60000L) + "\"}";
    }

    @Test
    public void chat() throws Exception {
        MainTabsActivity home = Host.home();
        RecyclerView list = openChat(home, 6);
        // Signing in must also have synced the chat clock with the time server.
        assertTrue(BaseApplication.getInstance().chatClock.isSynced());
        assertTrue(Host.texts(list).contains("Quốc Bảo : Chào cả nhà, hôm nay ôn phân số nhé."));

        // A sender's row and the gallery its picture opens show the picture stored for that sender.
        View row = null;
        // The last row that holds the line wins; if none does, row stays null and the test fails
        // on the next line.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains("Quốc Bảo : Chào cả nhà, hôm nay ôn phân số nhé.")) row = list.getChildAt(i);
        }
        ImageView avatar = row.findViewById(R.id.imv_avatar);
        // The avatar loads asynchronously, so the test waits for the expected centre colour
        // instead of checking at once.
        assertTrue(Host.runUntil(() -> centre(avatar) == 0xFF43A047, 10000));
        Host.tap(avatar);
        // Host.follow gives the activity the tap started, which must be the gallery.
        GalleryActivity picture = (GalleryActivity) Host.follow();
        // The gallery's first page fragment shows its picture under the same imv_avatar id.
        ImageView large = picture.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.imv_avatar);
        assertTrue(Host.runUntil(() -> centre(large) == 0xFF43A047, 10000));

        ((EditText) home.findViewById(R.id.edt_chat)).setText("Mình cũng ôn phân số.");
        home.findViewById(R.id.imv_send).performClick();
        Host.runUntil(() -> Host.texts(list).contains("Mình cũng ôn phân số."), 10000);
        // The sent text must reach today's stored data on the server, not just the list.
        assertTrue(Host.http("GET", day(0) + ".json", null).contains("Mình cũng ôn phân số."));

        // A picture picked from the phone's gallery is uploaded and sent as a message.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/storage/img/placeholder.png"));
        // Robolectric's content resolver is made to serve the placeholder PNG bytes for the URI
        // the picker will return.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // Without the storage permission the picker asks for it: denied, a notice; granted, the picker opens.
        String[] read = {"android.permission.READ_EXTERNAL_STORAGE"};
        Host.tap(home.findViewById(R.id.btn_img));
        // The storage permission is not held yet, so the tap requests it; Robolectric records that
        // request as an activity started for result, carrying request code 112.
        assertEquals(112, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // The permission result is delivered by hand; a denial must bring up the notice within two
        // seconds.
        home.onRequestPermissionsResult(112, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Host.runUntil(() -> Host.texts(home).contains("We need permission send image"), 2000));
        // Granting at the shadow first means the permission check passes when the granted result
        // arrives, so the picker opens.
        shadowOf(home.getApplication()).grantPermissions(read);
        home.onRequestPermissionsResult(112, read, new int[]{PackageManager.PERMISSION_GRANTED});
        // The next activity started for result is the picker; answering it with RESULT_OK and the
        // photo URI is what a real pick returns.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Host.run(500);
        home.findViewById(R.id.imv_send).performClick();
        int count = list.getAdapter().getItemCount();
        Host.runUntil(() -> list.getAdapter().getItemCount() > count, 10000);
        // The stored path ends with --WIDTHxHEIGHT after the sender's id; group 1 captures the
        // path without that size suffix.
        Matcher img = Pattern.compile("\"(chat/[^\"]*-" + ME + ")--64x48\"").matcher(Host.http("GET", day(0) + ".json", null));
        assertTrue(img.find());
        // The uploaded file must be readable from storage under that path.
        assertTrue(Host.http("GET", "storage/" + img.group(1), null).length() > 0);

        // Tapping the sent picture opens the gallery on both pictures of the chat, at the tapped one.
        list.scrollToPosition(count);
        Host.run(500);
        // count was the row count before the picture arrived, so the picture's row is at adapter
        // position count.
        list.findViewHolderForAdapterPosition(count).itemView.findViewById(R.id.imv_content).performClick();
        GalleryActivity gallery = (GalleryActivity) Host.follow();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // The gallery receives every picture message of the chat in order: two exist here, and the
        // tapped one is the second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Each page shows its picture, fetched from the local server the upload went to.
        for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            ImageView image = page.getView().findViewById(R.id.imv_avatar);
            // Each page loads its picture asynchronously, so each gets up to ten seconds.
            assertTrue(Host.runUntil(() -> image.getDrawable() != null, 10000));
        }
    }

    /** A picture over 1280 px goes out at 1280 px, and the picture the image loader keeps of it stays whole. */
    @Test
    public void largePicture() throws Exception {
        MainTabsActivity home = Host.home();
        RecyclerView list = openChat(home, 6);
        Uri photo = Uri.parse("content://media/external/images/media/8");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2000x1500 JPEG; scaled so its longer side is 1280, it becomes 1280x960 (1500 × 1280 /
        // 2000 = 960), keeping its 4:3 shape.
        Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Granted up front, so the tap opens the picker directly with no permission round.
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Host.tap(home.findViewById(R.id.btn_img));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        Host.run(500);
        int count = list.getAdapter().getItemCount();
        home.findViewById(R.id.imv_send).performClick();
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > count, 10000));
        // The size suffix in the stored path shows the picture went out scaled to 1280x960.
        assertTrue(Host.http("GET", day(0) + ".json", null).contains("--1280x960"));
        // Picked again, the picture comes from the image loader's cache, and must still be whole.
        Bitmap[] kept = new Bitmap[1];
        // The one-slot array lets the anonymous target hand its bitmap out of the callback; the
        // same URI is loaded again through Glide.
        Glide.with(home).load(photo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                kept[0] = resource;
            }
        });
        assertTrue(Host.runUntil(() -> kept[0] != null, 10000));
        // The bitmap Glide keeps must not have been recycled when the scaled copy was made.
        assertFalse(kept[0].isRecycled());
    }

    /** Older days come one a page as the list reaches its top; a one-message day shows; an empty day no longer stops paging; a loaded day comes back from the cache. */
    @Test
    public void olderDays() throws Exception {
        MainTabsActivity home = Host.home();
        StringBuilder today = new StringBuilder("{");
        // Twelve messages, -A10 to -A21, written 20 down to 9 minutes ago (minutesAgo = 30 - i),
        // so their order by time matches their order by key.
        for (int i = 10; i < 22; i++) {
            today.append(i > 10 ? "," : "").append("\"-A").append(i).append("\":").append(message("1", "An", "Hôm nay " + i, 0, 30 - i));
        }
        Host.http("PUT", day(0) + ".json", today + "}");
        // Yesterday holds two messages one minute apart, written 1440 and 1439 minutes ago.
        Host.http("PUT", day(1) + ".json", "{\"-B1\":" + message("2", "Bình", "Hôm qua 1", 0, 1440)
                + ",\"-B2\":" + message("2", "Bình", "Hôm qua 2", 0, 1439) + "}");
        // Two days ago is emptied, so paging must step over an empty day to reach the one before.
        Host.http("PUT", day(2) + ".json", "null");
        // Three days ago holds a single message, checking that a one-message day still shows.
        Host.http("PUT", day(3) + ".json", "{\"-C1\":" + message("3", "Chi", "Ba hôm trước", 0, 3 * 1440) + "}");
        // Waits for all twelve of today's rows before paging starts.
        RecyclerView list = openChat(home, 12);
        scrollUntil(list, "Chi : Ba hôm trước");
        // Rows run oldest first, so yesterday's earlier message must sit at position 1 once the
        // older days are in.
        assertEquals("Bình : Hôm qua 1", Host.texts(list.findViewHolderForAdapterPosition(1).itemView).get(0));

        // Signed out and in again, with the days gone from the server: they come from the cache.
        home.findViewById(R.id.btn_logout).performClick();
        // Yesterday and three days ago are wiped on the server, so after signing in again they can
        // only come from the cache.
        Host.http("PUT", day(1) + ".json", "null");
        Host.http("PUT", day(3) + ".json", "null");
        Host.run(500);
        assertTrue(home.findViewById(R.id.login_view).isShown());
        // Signing out must show the login view and empty the list.
        assertEquals(0, list.getAdapter().getItemCount());
        openChat(home, 12);
        scrollUntil(list, "Chi : Ba hôm trước");
        assertEquals("Bình : Hôm qua 1", Host.texts(list.findViewHolderForAdapterPosition(1).itemView).get(0));
    }

    /**
     * Up to five rounds: jumping to the bottom and then the top reaches the list's top again each
     * time, letting one more older day load; it stops early once the text shows.
     */
    static void scrollUntil(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 5 && !Host.texts(list).contains(text); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Host.run(300);
            list.scrollToPosition(0);
            Host.run(1000);
        }
        assertTrue(Host.texts(list).contains(text));
    }

    /** Own messages, others' and notices take their own rows; only own messages offer delete; a report goes to the server. */
    @Test
    public void messageTypes() throws Exception {
        MainTabsActivity home = Host.home();
        // Writing to a child path adds one message under today's key without replacing the day's
        // other messages.
        Host.http("PUT", day(0) + "/-zz.json", message(ME, "Tôi", "Tin của mình", 0, 1));
        // Emptying the two previous days keeps older messages out of the list, so positions stay
        // fixed.
        Host.http("PUT", day(1) + ".json", "null");
        Host.http("PUT", day(2) + ".json", "null");
        RecyclerView list = openChat(home, 6);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Row view types: 3 for the topmost row, 2 for another user's message, 1 for the user's
        // own message, which is the newest at position 5.
        assertEquals(3, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(5));
        list.scrollToPosition(0);
        Host.run(300);
        // The topmost row is the welcome notice.
        assertEquals("Chào mừng bạn đến phòng trò chuyện!", Host.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));

        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Another user's message offers no delete.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_delete).getVisibility());
        dialog.findViewById(R.id.btn_report).performClick();
        Host.run(1000);
        // The report must reach the server's report store with the reported message's text.
        assertTrue(Host.http("GET", "REPORT-ANDROID.json", null).contains("Hãy trò chuyện lịch sự"));

        list.scrollToPosition(5);
        Host.run(300);
        list.findViewHolderForAdapterPosition(5).itemView.performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_delete).getVisibility());
        // The own message is deleted, and while the delete is under way two older messages are
        // added above; the adapter must still remove the right row.
        dialog.findViewById(R.id.btn_delete).performClick();
        // An older day comes in above while the delete is under way: the own message's row goes, the others stay.
        Gson gson = new Gson();
        ((MessageAdapter) adapter).addMessages(Arrays.asList(gson.fromJson(message("4", "Dũng", "Cũ 1", 0, 2000), IMessage.class),
                gson.fromJson(message("4", "Dũng", "Cũ 2", 0, 1999), IMessage.class)), null);
        Host.run(1000);
        list.scrollToPosition(6);
        Host.run(300);
        // 6 rows plus 2 added, minus the deleted one, leaves 7; the last two must be the day's
        // messages that came before the own one.
        assertEquals(7, adapter.getItemCount());
        assertEquals("Quốc Bảo : Chào cả nhà, hôm nay ôn phân số nhé.", Host.texts(list.findViewHolderForAdapterPosition(5).itemView).get(0));
        assertEquals("Lan Chi : Ok, mình tham gia!", Host.texts(list.findViewHolderForAdapterPosition(6).itemView).get(0));
        // The deletion must reach today's stored data on the server too.
        assertFalse(Host.http("GET", day(0) + ".json", null).contains("Tin của mình"));
    }

    /** Past midnight the chat follows the new day: messages written under its key show. */
    @Test
    public void pastMidnight() throws Exception {
        MainTabsActivity home = Host.home();
        RecyclerView list = openChat(home, 6);
        // The time server's clock (local time, 7 hours ahead) reads a day later.
        BaseApplication.getInstance().chatClock.syncTime(System.currentTimeMillis() + 86400000L + 7 * 3600000L);
        // Runs just over a minute of scheduled work so the chat can act on the new date.
        Host.run(61000);
        // day(-1) is tomorrow by the device clock, the same day the synced clock now reads.
        Host.http("PUT", day(-1) + "/-N1.json", message("4", "Dũng", "Sang ngày mới", 0, 0));
        assertTrue(Host.runUntil(() -> Host.texts(list).contains("Dũng : Sang ngày mới"), 10000));
        ((EditText) home.findViewById(R.id.edt_chat)).setText("Chúc ngủ ngon.");
        home.findViewById(R.id.imv_send).performClick();
        assertTrue(Host.runUntil(() -> Host.texts(list).contains("Chúc ngủ ngon."), 10000));
    }

    /** A heart or firework sent plays for everyone with the sender's card; after signing out and in, fireworks still burst. */
    @Test
    public void effects() throws Exception {
        MainTabsActivity home = Host.home();
        openChat(home, 6);
        TextView total = home.findViewById(R.id.tv_funny_all);
        Host.runUntil(total::isShown, 5000);
        // The counter starts from the server's total of 102; one heart sent must raise it to 103.
        assertEquals("102 lượt", total.getText().toString());
        // Collected as they are added, so views that are removed once their animation ends are
        // still counted.
        List<View> hearts = added(home, R.id.heart_fly_view);
        List<View> cards = added(home, R.id.fly_view);
        sendFunny(home, R.id.action_fly_heart);
        assertTrue(Host.runUntil(() -> hearts.size() >= 10, 5000));
        // The card's text must name the sender and the action.
        assertEquals("robolectric robolectric thả tim", ((TextView) cards.get(0).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("103 lượt", total.getText().toString());
        assertBurst(home);

        // Signing out and in again checks that fireworks still burst in the new session.
        home.findViewById(R.id.btn_logout).performClick();
        Host.run(500);
        openChat(home, 6);
        Host.runUntil(total::isShown, 5000);
        assertBurst(home);
    }

    /** A card flies in each of the four directions: its flight ends wholly past an edge, and it goes. */
    @Test
    public void flyDirections() throws Exception {
        // A bare activity hosts a FlyView on its own, away from the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlyView fly = new FlyView(activity);
        activity.setContentView(fly);
        for (FlyView.GRAVITY gravity : FlyView.GRAVITY.values()) {
            TextView card = new TextView(activity);
            card.setText("Bình thả tim");
            fly.addFlyView(card, gravity);
            // Ten seconds lets each flight finish before its end position is checked.
            Host.run(10000);
            // The card must have been removed once its flight ended.
            assertEquals(0, fly.getChildCount());
            // The card must end wholly past some edge of the view; the gravity's name labels a
            // failure.
            assertTrue(gravity.toString(), card.getX() >= fly.getWidth() || card.getX() + card.getWidth() <= 0
                    || card.getY() >= fly.getHeight() || card.getY() + card.getHeight() <= 0);
        }
    }

    static void sendFunny(MainTabsActivity home, int action) throws Exception {
        home.findViewById(R.id.btn_fly_heart).performClick();
        Host.run(300);
        ListView items = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        // The popup lists firework first and heart second, so the action id maps to position 0 or
        // 1.
        items.performItemClick(null, action == R.id.action_firework ? 0 : 1, 0);
    }

    /** A firework's particles are views laid over the screen's content. */
    static void assertBurst(MainTabsActivity home) throws Exception {
        List<View> particles = added(home, android.R.id.content);
        sendFunny(home, R.id.action_firework);
        // At least 30 particle views must be added to the content frame within five seconds.
        assertTrue(Host.runUntil(() -> particles.size() >= 30, 5000));
    }

    /**
     * Returns a live list that fills as children are added to the view with this id; removals are
     * ignored, so it counts every view ever added.
     */
    static List<View> added(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        ((ViewGroup) activity.findViewById(id)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                views.add(child);
            }

            @Override public void onChildViewRemoved(View parent, View child) {
            }
        });
        return views;
    }
}
