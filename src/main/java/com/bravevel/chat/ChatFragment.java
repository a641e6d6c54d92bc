/*
 * Runs a live chat whose messages are stored per day in a Firebase Realtime Database chosen by
 * URL, next to a shared stream of animated reactions. loadData checks the login, and a valid
 * session syncs the shared chat clock before loadChat runs. loadChat builds the message list and
 * follows today's DATA node through listenMessages. It also pages older days in through
 * loadMoreMessages as the user scrolls near the top, and follows the FUNNY node through
 * listenFunny. Outgoing text, or the URL of an uploaded image, is pushed under today's key with
 * input disabled until the write completes. Reading, paging and writing all derive day keys from
 * the same adjusted clock, and releaseResources cancels the timer and detaches both listeners.
 */
package com.bravevel.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravevel.base.ABC;
import com.bravevel.base.BaseApplication;
import com.bravevel.base.R;
import com.bravevel.base.BaseFragment;
import com.bravevel.chat.model.Funny;
import com.bravevel.chat.model.IMessage;
import com.bravevel.chat.model.LoadMore;
import com.bravevel.login.LoginManager;
import com.bravevel.login.User;
import com.bravevel.login.UserSession;
import com.bravevel.utils.ImageLoader;
import com.bravevel.utils.Logger;
import com.bravevel.utils.PermissionUtils;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.ServerTimeUtils;
import com.bravevel.widget.firework.FireWorkView;
import com.bravevel.widget.flyheart.HeartFlyView;
import com.bravevel.widget.flyview.FlyView;
import com.bravevel.widget.image.GodImageView;
import com.bravevel.widget.text.GodFonts;
import com.bravevel.widget.text.GodTextView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.emoji.Emoji;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ChatCache;
import androidx.core.content.ContextCompat;
import unnamed.ImageUploader;
import unnamed.TimeUtils;

public class ChatFragment extends BaseFragment {
    @BindView(R.id.btn_emoji)
    ImageButton btnEmoji;
    @BindView(R.id.btn_img)
    ImageView btnImg;
    @BindView(R.id.btn_login_facebook)
    LinearLayout btnLoginFacebook;
    @BindView(R.id.btn_logout)
    ImageView btnLogout;
    @BindView(R.id.btn_new_messages)
    ImageView btnNewMessages;
    @BindView(R.id.btn_reload)
    GodTextView btnReload;
    @BindView(R.id.edt_chat)
    EmojiEditText edtChat;
    @BindView(R.id.fire_work_view)
    FireWorkView fireWorkView;
    @BindView(R.id.fly_view)
    FlyView flyView;
    /**
     * Database URL used by getChatRef for every reference, and also handed to the adapter and the
     * image uploader.
     */
    private String chatServer;
    private MessageAdapter messageAdapter;
    @BindView(R.id.heart_fly_view)
    HeartFlyView heartFlyView;
    /**
     * Tracks page, the day offset loadMoreMessages fetches next, and a loading flag that keeps
     * server fetches from overlapping. It is recreated on each loadChat.
     */
    private LoadMore loadMore;
    @BindView(R.id.imv_message)
    GodImageView imvMessage;
    @BindView(R.id.imv_message_x)
    ImageView imvMessageX;
    @BindView(R.id.imv_send)
    ImageView imvSend;
    /**
     * dataRef, dataKey and dataListener describe the day currently followed. The refresh timer
     * needs all three to detect a new day and detach the old listener.
     */
    private DatabaseReference dataRef;
    private String dataKey;
    private ChildEventListener dataListener;
    /**
     * Kept together with funnyListener so that releaseResources can detach it.
     */
    private DatabaseReference funnyRef;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_message)
    GodTextView layoutMessage;
    @BindView(R.id.layout_progress)
    CircularProgressBar layoutProgress;
    @BindView(R.id.login_view)
    RelativeLayout loginView;
    private ChildEventListener funnyListener;
    private EmojiPopup emojiPopup;
    private User user;
    /**
     * One-minute ticker started by loadChat. It is cancelled before being replaced and in
     * releaseResources.
     */
    private CountDownTimer refreshTimer;
    @BindView(R.id.progress_more)
    SmoothProgressBar progressMore;
    @BindView(R.id.progress_push_image)
    View progressPushImage;
    @BindView(R.id.rcv_message)
    RecyclerView rcvMessage;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * The picked image waiting to be sent, where null means a text-only send. Only setImagePreview
     * assigns it.
     */
    private Uri imageUri;
    @BindView(R.id.tv_funny_all)
    TextView tvFunnyAll;
    @BindView(R.id.v_chat)
    RelativeLayout vChat;
    @BindView(R.id.v_heart_all)
    View vHeartAll;
    @BindView(R.id.v_image)
    View vImage;
    @BindView(R.id.v_root)
    RelativeLayout vRoot;
    /**
     * Set by the scroll listener and read in onChildAdded. It decides whether messages from other
     * users pull the list to the bottom.
     */
    boolean autoScroll = true;
    /**
     * Color resource ids. Each reaction card gets one of them at random.
     */
    public int[] colors = {R.color.red, R.color.blue, R.color.pink, R.color.orange, R.color.green};
    /**
     * Stays false until the first message of the current load arrives, which then replaces the
     * loading view with content.
     */
    boolean initialized = false;
    /**
     * True while Firebase replays reactions that already exist. While it is set, they are only
     * counted and not animated.
     */
    private boolean funnyLoading = true;
    /**
     * Counts every reaction child seen since listenFunny, both replayed and new ones.
     */
    private int funnyCount = 0;
    /**
     * Base count added to funnyCount for the displayed total.
     */
    private int funnyOffset = 0;

    /**
     * Stores the server URL and reaction offset under the same key strings that initViews looks
     * up, so renaming one key requires renaming the other.
     */
    public static ChatFragment newInstance(String chatServer, int funnyOffset) {
        Bundle args = new Bundle();
        args.putString("CHAT_SEVER", chatServer);
        args.putInt("CHAT_FUNNY", funnyOffset);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_chat;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Both values are read from the bundle passed in. getInt yields 0 when the key is absent.
        this.chatServer = savedInstanceState.getString("CHAT_SEVER");
        this.funnyOffset = savedInstanceState.getInt("CHAT_FUNNY");
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData() {
        // There are four outcomes. Success only shows loading, and a valid session starts the
        // load. A required login or an error hides the chat and shows the login view.
        LoginManager.checkLogin(this.activity, this.rootView, new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                ChatFragment.this.showLoading();
                ChatFragment.this.loginView.setVisibility(View.GONE);
            }

            @Override
            public void onSessionValid() {
                ChatFragment.this.loginView.setVisibility(View.GONE);
                ChatFragment.this.syncTimeThenLoad();
            }

            @Override
            public void onLoginRequired() {
                ChatFragment.this.root.setVisibility(View.GONE);
                ChatFragment.this.loginView.setVisibility(View.VISIBLE);
                // Detaches any listeners and the timer left by an earlier load, so a logged-out
                // screen stops receiving messages and reactions.
                ChatFragment.this.releaseResources();
            }

            @Override
            public void onLoginError(String error) {
                // Unlike onLoginRequired, this path calls showContent before hiding the chat and
                // showing the error dialog.
                ChatFragment.this.showContent();
                ChatFragment.this.root.setVisibility(View.GONE);
                ChatFragment.this.loginView.setVisibility(View.VISIBLE);
                ChatFragment.this.releaseResources();
                ChatFragment.this.showDialog(error);
            }
        }, LoginManager.loginConfig);
    }

    /**
     * Each call fetches the database instance for chatServer and returns its root. Messages live
     * under CHAT/<day key>/DATA and reactions under CHAT/FUNNY.
     */
    private DatabaseReference getChatRef() {
        return FirebaseDatabase.getInstance(this.chatServer).getReference();
    }

    /**
     * Once the clock has synced with the server time, the fetch is
     * skipped. On error the chat still loads with the unsynced time. On no data nothing is loaded
     * and the loading view stays up.
     */
    private void syncTimeThenLoad() {
        showLoading();
        if (BaseApplication.getInstance().chatClock.isSynced()) {
            loadChat();
        } else {
            ServerTimeUtils.fetchServerTime(new ServerTimeUtils.TimeCallback() {
                @Override
                public void onTime(long time) {
                    BaseApplication.getInstance().chatClock.syncTime(time);
                    ChatFragment.this.loadChat();
                }

                @Override
                public void onError() {
                    ChatFragment.this.loadChat();
                }

                @Override
                public void onNoData() {
                }
            });
        }
    }

    /**
     * Every call rebuilds the user, the emoji popup, the paging state and the adapter from
     * scratch, then starts both live listeners.
     */
    private void loadChat() {
        this.user = UserSession.getUser(this.activity);
        setupEmoji();
        // Reset so that the first message of this load, not of an earlier one, hides the loading
        // view.
        this.initialized = false;
        this.loadMore = new LoadMore();
        this.loadMore.setLoading(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // Stacking from the end keeps the newest messages anchored at the bottom, like a chat.
        layoutManager.setStackFromEnd(true);
        this.messageAdapter = new MessageAdapter(this.activity, this.chatServer);
        this.rcvMessage.setLayoutManager(layoutManager);
        this.rcvMessage.setAdapter(this.messageAdapter);
        this.rcvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Counts as being at the bottom when the last visible row is within five of the
                // end. With 100 items, row 96 passes (96 >= 95), which hides the button and
                // enables autoScroll. Row 90 shows the button instead.
                if (last >= ChatFragment.this.messageAdapter.getItemCount() - 5) {
                    ChatFragment.this.btnNewMessages.setVisibility(View.GONE);
                    ChatFragment.this.autoScroll = true;
                } else {
                    ChatFragment.this.btnNewMessages.setVisibility(View.VISIBLE);
                    ChatFragment.this.autoScroll = false;
                }
                // Near the top (first visible row below 5) an older day is requested. The loading
                // flag blocks repeats only during server fetches, because cache hits never set it.
                if (!ChatFragment.this.loadMore.isLoading() && first < 5 && ChatFragment.this.messageAdapter.getItemCount() > 0) {
                    ChatFragment.this.loadMoreMessages();
                }
            }
        });
        // Must run before the timer starts, so that dataKey and dataRef are set when the first
        // tick compares keys.
        listenMessages();
        // Cancelling first keeps repeated loads from stacking several minute tickers.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        // Calls messageAdapter.onDetach once a minute for at most a day: 86400000 / 60000 = 1440
        // ticks. Past midnight it follows the new day's key; the day shown so far is then page 1's.
        this.refreshTimer = new CountDownTimer(DateUtils.DAY_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ChatFragment.this.messageAdapter != null) {
                    ChatFragment.this.messageAdapter.onDetach();
                }
                if (!getDateKey(0).equals(ChatFragment.this.dataKey)) {
                    // The old listener must be removed before listenMessages reassigns dataRef and
                    // dataListener. After that, no reference to it remains and it could not be
                    // detached.
                    ChatFragment.this.dataRef.removeEventListener(ChatFragment.this.dataListener);
                    ChatFragment.this.loadMore.setPage(ChatFragment.this.loadMore.getPage() + 1);
                    ChatFragment.this.listenMessages();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        listenFunny();
    }

    /**
     * The whole setup sits in one try block, so a failure is only logged. The popup's shown and
     * dismissed callbacks swap the button between the keyboard and emoji icons.
     */
    private void setupEmoji() {
        try {
            this.edtChat.setTypeface(GodFonts.getFontsRegular(this.activity));
            this.btnEmoji.setOnClickListener(this::toggleEmoji);
            this.emojiPopup = EmojiPopup.Builder.fromRootView(this.vRoot).setOnEmojiBackspaceClickListener(ChatFragment::onBackspaceClick).setOnEmojiClickListener(ChatFragment::onEmojiClick).setOnEmojiPopupShownListener(() -> ChatFragment.this.showKeyboardIcon()).setOnSoftKeyboardOpenListener(ChatFragment::onKeyboardOpen).setOnEmojiPopupDismissListener(() -> ChatFragment.this.showEmojiIcon()).setOnSoftKeyboardCloseListener(ChatFragment::onKeyboardClose).build(this.edtChat);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private void toggleEmoji(View view) {
        this.emojiPopup.toggle();
    }

    /**
     * Backspace, emoji taps, and keyboard open and close events are only written to the log.
     */
    private static void onBackspaceClick(View v) {
        Log.d("ChatFragment", "Clicked on Backspace");
    }

    private static void onEmojiClick(EmojiImageView v, Emoji imageView) {
        Log.d("ChatFragment", "Clicked on emoji");
    }

    private void showKeyboardIcon() {
        this.btnEmoji.setImageResource(R.drawable.ic_keyboard);
    }

    private static void onKeyboardOpen(int keyboardHeight) {
        Log.d("ChatFragment", "Opened soft keyboard");
    }

    private void showEmojiIcon() {
        this.btnEmoji.setImageResource(R.drawable.emoji_ios_category_people);
    }

    private static void onKeyboardClose() {
        Log.d("ChatFragment", "Closed soft keyboard");
    }

    /**
     * Follows the node for getDateKey(0). A ChildEventListener first replays every existing child
     * through onChildAdded, then reports new ones as they arrive.
     */
    private void listenMessages() {
        try {
            String key = getDateKey(0);
            this.dataKey = key;
            this.dataRef = getChatRef().child("CHAT").child(key).child("DATA");
            this.dataListener = new ChildEventListener() {
                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    Logger.log("onChildChanged");
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    Logger.log("onChildRemoved");
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    Logger.log("onChildMoved");
                }

                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Logger.log("onChildAdded : " + s);
                    try {
                        // If today's node has no children, this never runs and the loading view
                        // stays up.
                        if (!ChatFragment.this.initialized) {
                            ChatFragment.this.initialized = true;
                            ChatFragment.this.showContent();
                        }
                        IMessage message = dataSnapshot.getValue(IMessage.class);
                        // The database key is copied onto the message, because the stored value
                        // does not carry it.
                        message.setIdMessage(dataSnapshot.getKey());
                        ChatFragment.this.messageAdapter.addMessage(message);
                        // Messages whose id matches the user's id, ignoring case, always scroll to
                        // the end. Any other message, including one with a null id, scrolls only
                        // while autoScroll is true.
                        if (message.getId() == null || !message.getId().equalsIgnoreCase(ChatFragment.this.user.getIdFace())) {
                            if (ChatFragment.this.autoScroll) {
                                ChatFragment.this.rcvMessage.smoothScrollToPosition(ChatFragment.this.messageAdapter.getItemCount() - 1);
                                return;
                            }
                            return;
                        }
                        ChatFragment.this.rcvMessage.smoothScrollToPosition(ChatFragment.this.messageAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        // A failing child is logged, and the listener keeps receiving later
                        // children.
                        Logger.log(e);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Logger.log("onCancelled");
                }
            };
            this.dataRef.addChildEventListener(this.dataListener);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Page N maps to the key N days before the adjusted now, so page 2 gives the day before
     * yesterday. Cached days are used without a server read. Otherwise a one-shot read fetches the
     * day, caches it if not empty and shows it.
     */
    public void loadMoreMessages() {
        try {
            String key = getDateKey(this.loadMore.getPage());
            Logger.log("key : " + key);
            List<IMessage> messages = ChatCache.loadMessages(this.activity, key);
            if (messages != null) {
                Logger.log("moreDataOff");
                this.loadMore.setPage(this.loadMore.getPage() + 1);
                // loadMoreMessages runs from onScrolled, so posting delays the adapter insert
                // until the current scroll callback returns.
                this.rcvMessage.post(() -> ChatFragment.this.showMessages(messages));
                return;
            }
            Logger.log("moreDataOn");
            this.loadMore.setLoading(true);
            this.progressMore.setVisibility(View.VISIBLE);
            getChatRef().child("CHAT").child(key).child("DATA").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        ChatFragment.this.progressMore.setVisibility(View.GONE);
                        List<IMessage> messages = new ArrayList<>();
                        // Unlike messages from the live listener, these messages are not given
                        // their database key through setIdMessage.
                        for (DataSnapshot snap : dataSnapshot.getChildren()) {
                            messages.add(snap.getValue(IMessage.class));
                        }
                        // An empty day too advances the page and clears the loading flag, so the
                        // next scroll asks for the day before it.
                        ChatFragment.this.loadMore.setPage(ChatFragment.this.loadMore.getPage() + 1);
                        ChatFragment.this.loadMore.setLoading(false);
                        if (!messages.isEmpty()) {
                            // Only non-empty days reach the cache, so an empty day is read from
                            // the server again on any later load that pages to it.
                            ChatCache.saveMessages(ChatFragment.this.activity, key, messages);
                            ChatFragment.this.rcvMessage.post(() -> this.showMessages(messages));
                        }
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }

                private void showMessages(List<IMessage> messages) {
                    ChatFragment.this.messageAdapter.addMessages(messages, ChatFragment.this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On cancel the page is not advanced, so the next scroll near the top retries
                    // the same day.
                    ChatFragment.this.progressMore.setVisibility(View.GONE);
                    ChatFragment.this.loadMore.setLoading(false);
                }
            });
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private void showMessages(List<IMessage> messages) {
        this.messageAdapter.addMessages(messages, this);
    }

    /**
     * day 0 gives today, and each further day subtracts 86,400,000 ms from the adjusted time.
     * Because the key contains slashes, Firebase treats it as nested year, month and day children.
     */
    private String getDateKey(int day) {
        long time = BaseApplication.getInstance().chatClock.getAdjustedTime() - DateUtils.DAY_IN_MILLIS * day;
        return TimeUtils.formatDate(time, "yyyy/MM/dd");
    }

    @OnClick
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The reaction button opens the reaction menu rather
        // than sending anything directly.
        int id = view.getId();
        if (id == R.id.btn_new_messages) {
            try {
                // Jumps to the last row. Any exception, for example from an adapter not yet
                // created, is logged.
                this.rcvMessage.smoothScrollToPosition(this.messageAdapter.getItemCount() - 1);
            } catch (Exception e) {
                Logger.log(e);
            }
        } else if (id == R.id.imv_send) {
            sendMessage();
        } else if (id == R.id.btn_img) {
            pickImage();
        } else if (id == R.id.imv_message_x) {
            setImagePreview(false, null);
        } else if (id == R.id.btn_fly_heart) {
            showFunnyMenu(view);
        }
    }

    private void pickImage() {
        // Request code 112 is for the permission and 113 for the gallery pick, and
        // onActivityResult matches both. If checkPermission returns false, nothing is launched
        // here.
        if (PermissionUtils.checkPermission(this.activity, 112)) {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 113);
        }
    }

    private void sendMessage() {
        // Blank text with no image sends nothing. An image with empty text still goes ahead.
        if (this.edtChat.getText().toString().trim().isEmpty() && this.imageUri == null) {
            return;
        }
        // Input is disabled before the upload or push starts, so a second tap cannot send twice
        // while the first is in flight.
        disableInput();
        if (this.imageUri != null) {
            uploadImage();
        } else {
            pushMessage("");
        }
    }

    private void enableInput() {
        this.progressPushImage.setVisibility(View.GONE);
        this.imvSend.setEnabled(true);
        this.btnEmoji.setEnabled(true);
        this.btnImg.setEnabled(true);
        this.edtChat.setEnabled(true);
        this.imvMessageX.setEnabled(true);
        // This also sets imageUri to null, so after any completion the next send is text-only
        // unless a new image is picked.
        setImagePreview(false, null);
    }

    private void disableInput() {
        this.progressPushImage.setVisibility(View.VISIBLE);
        this.imvSend.setEnabled(false);
        this.btnEmoji.setEnabled(false);
        this.btnImg.setEnabled(false);
        this.edtChat.setEnabled(false);
        this.imvMessageX.setEnabled(false);
    }

    private void pushMessage(String imgUrl) {
        // The text is read when the push happens, which for an image is after the upload finishes.
        // imgUrl is empty for text-only messages.
        String content = this.edtChat.getText().toString().trim();
        IMessage message = new IMessage();
        message.setContent(content);
        message.setName(this.user.getName());
        message.setId(this.user.getIdFace());
        message.setImg(imgUrl);
        message.setType(this.user.getType());
        // The timestamp is the adjusted clock in milliseconds, stored as a decimal string.
        message.setTime(String.valueOf(BaseApplication.getInstance().chatClock.getAdjustedTime()));
        // Messages are written under the key for the current adjusted time, the same key
        // listenMessages follows; past midnight the refresh timer moves it on within a minute.
        getChatRef().child("CHAT").child(TimeUtils.formatDate(BaseApplication.getInstance().chatClock.getAdjustedTime(), "yyyy/MM/dd")).child("DATA").push().setValue(message).addOnCompleteListener(task -> ChatFragment.this.onMessagePushed(task));
    }

    private void onMessagePushed(Task task) {
        // Runs on completion whether the write succeeded or failed. enableInput also clears the
        // image preview. The typed text is cleared once written, and kept with a notice if not.
        enableInput();
        if (task.isSuccessful()) {
            this.edtChat.setText("");
        } else {
            showToastRes(R.string.msg_error_somethings);
        }
    }

    private void uploadImage() {
        // On success the message is pushed with the returned URL, and onMessagePushed later
        // re-enables input. On failure, input is re-enabled at once: the typed text is kept and
        // the image preview is cleared.
        ImageUploader.uploadImage(this.activity, this.chatServer, this.imageUri, this.user.getIdFace(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                ChatFragment.this.pushMessage(imageUrl);
            }

            @Override
            public void onFailure() {
                ChatFragment.this.enableInput();
                ChatFragment.this.showToastRes(R.string.msg_error_somethings);
            }
        });
    }

    /**
     * Choosing an item only writes to FUNNY. The sender's own animation plays when that write
     * comes back through listenFunny.
     */
    private void showFunnyMenu(View view) {
        PopupMenu popup = new PopupMenu(this.activity, view);
        popup.getMenuInflater().inflate(R.menu.funny, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> onFunnyMenuItem(item));
        popup.show();
    }

    private boolean onFunnyMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_firework) {
            sendFunny(Funny.TYPE.FIRE_WORK, FireWorkView.getContent());
        }
        if (id == R.id.action_fly_heart) {
            sendFunny(Funny.TYPE.FLY_HEART, "");
        }
        // Returning true consumes the click for every item, including ids that match neither
        // branch.
        return true;
    }

    private void listenFunny() {
        // The count and loading flag are reset and the total is hidden, so replayed reactions from
        // this attach are counted from zero.
        this.funnyCount = 0;
        this.funnyLoading = true;
        this.vHeartAll.setVisibility(View.GONE);
        this.funnyRef = getChatRef().child("CHAT").child("FUNNY");
        this.funnyListener = new ChildEventListener() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Logger.log("onChildChanged");
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Logger.log("onChildRemoved");
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Logger.log("onChildMoved");
            }

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    ChatFragment.this.funnyCount = ChatFragment.this.funnyCount + 1;
                    if (ChatFragment.this.funnyLoading) {
                        // Each replayed child schedules its own 2000 ms callback. The first one to
                        // fire ends the loading phase, and the later ones rewrite the total with
                        // the count reached by then. Replayed reactions are never animated.
                        new Handler().postDelayed(() -> finishFunnyLoading(), 2000);
                        return;
                    }
                    // The live total is offset plus count, so an offset of 1000 with 31 children
                    // seen passes 1031 to formatCount before the suffix is added.
                    ChatFragment.this.tvFunnyAll.setText(CryptoUtils.formatCount(ChatFragment.this.funnyOffset + ChatFragment.this.funnyCount) + " lượt");
                    Funny funny = dataSnapshot.getValue(Funny.class);
                    ChatFragment.this.playFunny(funny);
                    ChatFragment.this.showFunnyFlyView(funny);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void finishFunnyLoading() {
                ChatFragment.this.funnyLoading = false;
                ChatFragment.this.tvFunnyAll.setText(CryptoUtils.formatCount(ChatFragment.this.funnyOffset + ChatFragment.this.funnyCount) + " lượt");
                ChatFragment.this.vHeartAll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.log("onCancelled");
            }
        };
        this.funnyRef.addChildEventListener(this.funnyListener);
    }

    /**
     * Writes under a push-generated key, so reactions sent at the same time never overwrite each
     * other.
     */
    private void sendFunny(Funny.TYPE type, String content) {
        Funny funny = new Funny();
        funny.setId(this.user.getIdFace());
        funny.setName(this.user.getName());
        funny.setContent(content);
        funny.setType(type);
        getChatRef().child("CHAT").child("FUNNY").push().setValue(funny);
    }

    private void playFunny(Funny funny) throws Exception {
        // Type is compared by its string form. A null type throws here and is caught by the
        // caller's try block.
        String type = funny.getType().toString();
        if (type.equals(Funny.TYPE.FIRE_WORK.toString())) {
            this.fireWorkView.playAnim(funny.getContent());
        }
        if (type.equals(Funny.TYPE.FLY_HEART.toString())) {
            // A 2500 ms timer ticking every 250 ms adds roughly ten hearts.
            new CountDownTimer(2500, 250) {
                @Override
                public void onTick(long l) {
                    try {
                        ChatFragment.this.heartFlyView.addHeart();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    /**
     * Builds one floating card that shows the sender's avatar and name followed by an action
     * label. Types other than the two handled leave the label empty.
     */
    private void showFunnyFlyView(Funny funny) throws Exception {
        String type = funny.getType().toString();
        String action = "";
        if (type.equals(Funny.TYPE.FIRE_WORK.toString())) {
            action = "thả pháo hoa";
        }
        if (type.equals(Funny.TYPE.FLY_HEART.toString())) {
            action = "thả tim";
        }
        CardView view = (CardView) LayoutInflater.from(this.activity).inflate(R.layout.chat_item_user_funny, null, false);
        // nextInt(colors.length) picks an index from 0 to 4, one for each of the five colors.
        view.setCardBackgroundColor(ContextCompat.getColor(this.activity, this.colors[new Random().nextInt(this.colors.length)]));
        ImageView imageView = view.findViewById(R.id.imv_avatar);
        ((TextView) view.findViewById(R.id.tv_message)).setText(funny.getName() + " " + action);
        // The avatar address is a config value followed by the sender id and a size query.
        ImageLoader.displayImage(this.activity, ABC.getConfig(this.activity, ABC.severFacebook) + funny.getId() + "/picture?width=50", imageView);
        this.flyView.addFlyView(view, FlyView.GRAVITY.RIGHT_TO_LEFT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Each step is null-checked because this can run from onLoginRequired before loadChat has ever
     * created these objects.
     */
    private void releaseResources() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.messageAdapter != null) {
            this.messageAdapter.clearMessages();
        }
        if (!(this.dataRef == null || this.dataListener == null)) {
            this.dataRef.removeEventListener(this.dataListener);
        }
        if (!(this.funnyRef == null || this.funnyListener == null)) {
            this.funnyRef.removeEventListener(this.funnyListener);
        }
        if (this.fireWorkView != null) {
            this.fireWorkView.release();
        }
        if (this.heartFlyView != null) {
            this.heartFlyView.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.emojiPopup != null) {
            // Dismissing on stop keeps the popup from staying open while the fragment is not
            // visible.
            this.emojiPopup.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result has code 113, which is not 112, so the return
        // below ends handling for it.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            setImagePreview(true, data.getData());
        }
        // The permission request code goes this way: a granted result retries pickImage, any other
        // result shows a toast.
        if (requestCode != 112) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            pickImage();
        } else {
            showToast("We need permission send image");
        }
    }

    private void setImagePreview(boolean show, Uri uri) {
        // imageUri is assigned even when hiding, so hiding with null also cancels the pending
        // image. Showing loads the preview through Glide.
        this.imageUri = uri;
        if (show) {
            this.vImage.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(this.imageUri).into(this.imvMessage);
            return;
        }
        this.vImage.setVisibility(View.GONE);
        this.imvMessage.setImageBitmap(null);
    }
}
