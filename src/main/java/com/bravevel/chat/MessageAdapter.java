/*
 * Shows chat messages in a RecyclerView as three row kinds: the current user's own messages, other
 * users' messages, and notices of message type 3. items holds the display order. addMessage
 * appends live messages after skipping ids already seen, addMessages prepends older batches, and
 * clearMessages resets both lists. Rows with an image string parse a size from it and load the
 * picture with Glide from the storage bucket. Long-pressing a row opens a dialog to delete the
 * message from Firebase and then from the list, or to report it. Tapping an image opens a gallery
 * of every image in the list.
 */
package com.bravevel.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.bravevel.base.R;
import com.bravevel.base.ABC;
import com.bravevel.base.BaseDialog;
import com.bravevel.chat.model.IMessage;
import com.bravevel.login.User;
import com.bravevel.login.UserSession;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.ImageLoader;
import com.bravevel.utils.Logger;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.view.activity.GalleryActivity;
import com.bravevel.widget.text.GodFonts;
import com.vanniktech.emoji.EmojiInformation;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.EmojiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import unnamed.TimeUtils;
import unnamed.ReportSender;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Read once at construction; its getIdFace is compared with each message's id to pick the
   * own-message layout.
   */
  private final User currentUser;
  private Context context;
  private List<IMessage> items = new ArrayList<>();
  /**
   * Used as a set of message ids; only addMessage reads and fills it, and clearMessages empties
   * it.
   */
  private Map<String, String> messageIds = new HashMap<>();
  private int textMaxWidth;
  private int imageWidth;
  private String databaseUrl;

  public MessageAdapter(Context context, String databaseUrl) {
    this.context = context;
    this.databaseUrl = databaseUrl;

    // The context must be an Activity, or this cast throws ClassCastException.
    float screenWidth = DeviceUtils.getScreenWidth((Activity) context);
    // On a 1080 px wide screen, text may span 648 px and images are 432 px wide.
    textMaxWidth = (int) (screenWidth * 0.6f);
    imageWidth = (int) (screenWidth * 0.4f);

    currentUser = UserSession.getUser(context);
  }

  @Override
  public int getItemViewType(int position) {
    try {
      if (items.get(position)
          .getType() == 3) {
        return 3;
      }
      if (items.get(position)
          .getId()
          .equals(currentUser.getIdFace())) {
        // my chat
        return 1;
      } else {
        // others chat
        return 2;
      }
    } catch (Exception e) {
      Logger.log(e);
    }

    return 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // These branches mirror the view type values returned by getItemViewType.
    if (type == 1) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.chat_item_message_my, parent, false);
      MessageMy holder = new MessageMy(v);

      return holder;
    } else if (type == 2) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.chat_item_message_others, parent, false);
      MessageOthers holder = new MessageOthers(v);

      return holder;
    } else if (type == 3) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.chat_item_message_notify, parent, false);
      MessageNotify holder = new MessageNotify(v);

      return holder;
    }

    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    try {
      IMessage message = items.get(position);

      // A single emoji alone is drawn at 30 dp, several emojis alone at 25 dp, and anything with
      // text at 19 dp.
      EmojiInformation emojiInfo = EmojiUtils.emojiInformation(message.getContent());
      int textSize = 19;
      if (emojiInfo.isOnlyEmojis && emojiInfo.emojis.size() == 1) {
        textSize = 30;
      } else if (emojiInfo.isOnlyEmojis && emojiInfo.emojis.size() > 1) {
        textSize = 25;
      }
      int textSizePix = DeviceUtils.dpToPx(context, textSize);

      // getTime must hold epoch digits; anything else throws NumberFormatException, and the outer
      // catch leaves the row partly bound.
      String time = message.getTime() != null ? TimeUtils.timeAgo(Long.parseLong(message.getTime())) : "";
      // An empty string makes loadImage hide the image views.
      String img = message.getImg() != null ? message.getImg() : "";

      if (holder instanceof MessageMy) {
        // My message
        MessageMy holderMessage = (MessageMy) holder;

        holderMessage.tvContent.setEmojiSize(textSizePix, false);
        CryptoUtils.setText(holderMessage.tvContent, message.getContent());

        // Kept so onViewRecycled can cancel this load.
        holderMessage.imageRequest =
            loadImage(holderMessage.imvContent, holderMessage.imvContentHolder, holderMessage.tvContent, img);

        holderMessage.tvTime.setText(time);
      } else if (holder instanceof MessageOthers) {
        // Others message
        MessageOthers holderMessage = (MessageOthers) holder;
        holderMessage.tvContent.setEmojiSize(textSizePix, false);

        // Senders of type 1 get their name wrapped in bold red font tags. An empty content shows
        // just the name; otherwise the row reads "name : content".
        String name = message.getType() == 1 ? wrapSenderName(message.getName()) : message.getName();
        String contentWithUserName = message.getContent().isEmpty() ? name : name + " : " + message.getContent();

        CryptoUtils.setText(holderMessage.tvContent, contentWithUserName);

        // The avatar URL is the configured server prefix, then the sender id, then
        // "/picture?width=1000".
        String linkImage = ABC.getConfig(context, ABC.severFacebook) + message.getId() + "/picture?width=1000";
        ImageLoader.displayImage(context, linkImage, holderMessage.imvAvatar);

        holderMessage.imageRequest =
            loadImage(holderMessage.imvContent, holderMessage.imvContentHolder, holderMessage.tvContent, img);

        holderMessage.tvTime.setText(time);
      } else {
        // Notify message
        MessageNotify holderMessage = (MessageNotify) holder;

        // Notice rows skip both the emoji sizing and CryptoUtils.
        holderMessage.tvContent.setText(message.getContent());
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  /**
   * The image string has the form "path--WxH". For "210--1000x1200" with imageWidth 432, the
   * height is 432 × 1.2 = 518, under the cap of 864. A 1000x3000 image would give 1296 and be
   * capped at 864. A string without "--" or "x" throws here, and the exception reaches
   * onBindViewHolder's catch.
   */
  private Target<GlideDrawable> loadImage(ImageView view, ImageView holder, TextView content, String url) {
    if (!url.isEmpty()) {
      // Caption text is narrowed to the image width when an image is shown.
      content.setMaxWidth(imageWidth);

      view.setVisibility(View.VISIBLE);
      holder.setVisibility(View.VISIBLE);

      // Calculate image size ratio
      // EX: 210--1000x1200
      String[] split = url.split("--");
      String[] sizeParts = split[1].split("x");

      float w = Float.parseFloat(sizeParts[0]);
      float h = Float.parseFloat(sizeParts[1]);

      int heightTmp = (int) (imageWidth * (h / w));
      int height = Math.min(2 * imageWidth, heightTmp);

      view.getLayoutParams().height = height;
      view.getLayoutParams().width = imageWidth;

      // Slashes in the path become %2F; for example, "a/b.jpg" becomes "a%2Fb.jpg" after the
      // bucket prefix, followed by "?alt=media".
      final String firebaseUrl =
          context.getString(R.string.google_storage_bucket) + split[0].replace("/", "%2F") + "?alt" +
              "=media";

      return Glide.with(context)
          .load(firebaseUrl)

          .centerCrop()
          .into(view);
    } else {
      content.setMaxWidth(textMaxWidth);

      view.setVisibility(View.GONE);
      holder.setVisibility(View.GONE);
      // Drops any bitmap left over from this holder's previous binding.
      view.setImageBitmap(null);

      return null;
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    try {
      if (holder instanceof MessageMy) {
        MessageMy holderMessage = (MessageMy) holder;
        holderMessage.imvContent.setImageBitmap(null);

        if (holderMessage.imageRequest != null) {
          Glide.clear(holderMessage.imageRequest);
        }
      }
      if (holder instanceof MessageOthers) {
        MessageOthers holderMessage = (MessageOthers) holder;
        holderMessage.imvAvatar.setImageBitmap(null);
        holderMessage.imvContent.setImageBitmap(null);

        if (holderMessage.imageRequest != null) {
          Glide.clear(holderMessage.imageRequest);
        }
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  private String wrapSenderName(String s) {
    return "<b><font color=\"red\">" + s + "</font></b>";
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Each distinct getIdMessage is appended once at the end; repeats are ignored.
   */
  public void addMessage(IMessage message) {
    try {
      if (!messageIds.containsKey(message.getIdMessage())) {
        messageIds.put(message.getIdMessage(), message.getIdMessage());

        items.add(message);
        notifyItemInserted(items.size() - 1);
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  /**
   * A non-empty batch is prepended in its given order; after a batch of exactly one,
   * loadMoreMessages also runs after 300 ms. An empty batch does nothing.
   */
  public void addMessages(List<IMessage> data, ChatFragment fragment) {
    try {
      if (data.size() == 1) {
        // new Handler() binds to the calling thread's Looper, so this method must run on a Looper
        // thread. Otherwise the constructor throws, the exception is logged, and the batch is not
        // inserted.
        new Handler().postDelayed(() -> {
          loadOlderMessages(fragment);
        }, 300);
      }
      if (!data.isEmpty()) {
        // Prepending shifts every existing position up by data.size(), which
        // notifyItemRangeInserted(0, n) reports.
        items.addAll(0, data);

        notifyItemRangeInserted(0, data.size());
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  /**
   * Runs later from the handler, so its failures are logged here rather than in addMessages.
   */
  private static void loadOlderMessages(ChatFragment fragment) {
    try {
      fragment.loadMoreMessages();
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  public void onDetach() {
  }

  /**
   * Clearing both lets previously seen ids be added again.
   */
  public void clearMessages() {
    items.clear();
    messageIds.clear();

    notifyDataSetChanged();
  }

  /**
   * Runs once per holder from its constructor. The listeners read getAdapterPosition at click
   * time, so they follow the row after inserts and removals. type is the holder kind passed on to
   * the dialog. image is null for notice rows.
   */
  private void setupListeners(View root, RecyclerView.ViewHolder holder, int type, TextView content, ImageView image) {
    content.setTypeface(GodFonts.getFontsRegular(context));

    root.setOnLongClickListener(view -> {
      return onMessageLongClick(holder, type, view);
    });
    if (image != null) {
      image.setOnLongClickListener(view -> {
        return onImageLongClick(holder, type, view);
      });

      image.setOnClickListener(view -> {
        openGallery(holder, view);
      });
    }
  }

  private boolean onMessageLongClick(RecyclerView.ViewHolder holder, int type, View view) {
    showMessageDialog(holder.getAdapterPosition(), type);
    // Returning false reports the long click as not consumed.
    return false;
  }

  private boolean onImageLongClick(RecyclerView.ViewHolder holder, int type, View view) {
    showMessageDialog(holder.getAdapterPosition(), type);
    return false;
  }

  /**
   * Gathers the URL of every message with a non-empty image, in list order, and opens the gallery
   * at the tapped row's place among them. For rows [text, imgA, text, imgB], tapping row 3 opens
   * [A, B] at index 1. If no row matches, index 0 is used.
   */
  private void openGallery(RecyclerView.ViewHolder holder, View view) {
    try {
      int position = holder.getAdapterPosition();

      ArrayList<String> imagesUrlList = new ArrayList<>();
      int imageOpenIndex = 0;
      for (int i = 0; i < items.size(); i++) {
        IMessage it = items.get(i);

        if (it.getImg() != null && !it.getImg().isEmpty()) {
          String[] split = it.getImg().split("--");

          String firebaseUrl =
              context.getString(R.string.google_storage_bucket) + split[0].replace("/", "%2F") +

                  "?alt" + "=media";

          imagesUrlList.add(firebaseUrl);

          if (position == i) {
            imageOpenIndex = imagesUrlList.size() - 1;
          }
        }
      }

      GalleryActivity.start(context, imagesUrlList, imageOpenIndex);
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  private void showMessageDialog(final int position, final int type) {
    // A row being removed has no adapter position.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    final IMessage message = items.get(position);

    Logger.log(message);

    // The dialog captures the message and position as they were at long-press time.
    new BaseDialog(context) {
      @Override
      protected int getLayoutId() {
        return R.layout.dialog_message;
      }

      @Override
      protected void initViews(View root) {
        View btnDelete = root.findViewById(R.id.btn_delete);
        // Delete is offered when the current user is of type 1 or the row is an own-message row;
        // here type is the holder kind, not the message type.
        if (currentUser.getType() == 1 || type == 1) {
          btnDelete.setVisibility(View.VISIBLE);
        } else {
          btnDelete.setVisibility(View.GONE);
        }

        btnDelete.setOnClickListener(v -> confirmDelete(message, position, v));

        root.findViewById(R.id.btn_report)
            .setOnClickListener(v -> reportMessage(message, v));


        root.findViewById(R.id.btn_star)
            .setOnClickListener(v -> dismissDialog(v));
      }

      private void confirmDelete(IMessage message, int position, View v) {
        try {
          Logger.log(databaseUrl);
          // The node path is CHAT, then the message date as yyyy/MM/dd, then DATA, then the
          // message id; the slashes in the date make nested children.
          FirebaseDatabase.getInstance(databaseUrl)
              .getReference()
              .child("CHAT")
              .child(TimeUtils.formatDate(Long.parseLong(message.getTime()), "yyyy/MM/dd"))
              .child("DATA")
              .child(message.getIdMessage())
              .removeValue()
              .addOnSuccessListener(result -> {
                onDeleted(message, position, result);
              });
          dismiss();
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      private void onDeleted(IMessage message, int position, Void result) {
        try {
          Toast.makeText(context, "Đã xóa", Toast.LENGTH_SHORT)
              .show();

          // The index is looked up now: rows may have been prepended or cleared since the dialog
          // opened.
          int index = items.indexOf(message);
          if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
          }
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      private void reportMessage(IMessage message, View v) {
        try {
          // The whole message is serialized to JSON with Gson for the report.
          ReportSender.sendSpamMessage(new Gson().toJson(message));
          Toast.makeText(context, "Đã báo cho quản trị viên", Toast.LENGTH_SHORT)
              .show();

          dismiss();
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      private void dismissDialog(View v) {
        try {
          dismiss();
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      @Override
      protected void setupData() {

      }
    }.show();
  }

  public class MessageMy extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_content)
    EmojiTextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.imv_content)
    ImageView imvContent;
    @BindView(R.id.imv_content_holder)
    ImageView imvContentHolder;
    @BindView(R.id.v_image)
    View vImage;

    /**
     * Set on every bind; null for text-only rows.
     */
    public Target<GlideDrawable> imageRequest;

    public MessageMy(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // Own messages align content and time to the end. These casts require the parent to be a
      // LinearLayout.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
      layoutParams.gravity = Gravity.RIGHT | Gravity.END;

      tvContent.setLayoutParams(layoutParams);

      LinearLayout.LayoutParams layoutParamsTime = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
      layoutParamsTime.gravity = Gravity.RIGHT | Gravity.END;
      tvTime.setLayoutParams(layoutParamsTime);

      setupListeners(itemView, this, 1, tvContent, imvContent);
    }
  }

  public class MessageOthers extends RecyclerView.ViewHolder {
    @BindView(R.id.imv_avatar)
    ImageView imvAvatar;
    @BindView(R.id.tv_content)
    EmojiTextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.imv_content)
    ImageView imvContent;
    @BindView(R.id.imv_content_holder)
    ImageView imvContentHolder;
    @BindView(R.id.v_image)
    View vImage;
    public Target<GlideDrawable> imageRequest;

    public MessageOthers(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      setupListeners(itemView, this, 2, tvContent, imvContent);

      imvAvatar.setOnClickListener(v -> onAvatarClick(v));
    }

    private void onAvatarClick(View v) {
      try {
        // getAdapterPosition is NO_POSITION (-1) for a row being removed, so items.get throws and
        // the exception is logged.
        final String id = items.get(getAdapterPosition())
            .getId();
        final String linkImage = ABC.getConfig(context, ABC.severFacebook) +
            id + "/picture?width=1000";

        GalleryActivity.start(context, linkImage);
      } catch (Exception e) {
        Logger.log(e);
      }

    }
  }

  public class MessageNotify extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_content)
    TextView tvContent;

    public MessageNotify(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // With no image view, only the long-press on the row is wired.
      setupListeners(itemView, this, 3, tvContent, null);
    }
  }
}
