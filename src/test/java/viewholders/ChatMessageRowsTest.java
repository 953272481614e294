/*
 * Each test builds ChannelMessageModel objects by type code and loads them into a ChatMessageList.
 * It puts them behind a RecyclerView with a vertical LinearLayoutManager inside a Robolectric
 * activity, then forces measure and layout at a fixed 1080x1920 size. That makes the adapter
 * create and bind its rows synchronously, so the checks can read the child views in adapter order.
 * The first test sets the agreement flag and resets it in its finally block.
 */
package viewholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.common.config.AppConfig;

import app.chat.MessageFormat;
import app.chat.message2.ChannelMessageUtils;
import app.roommsg.ChatMessageAdapter;
import app.roommsg.ChatMessageList;
import channel.message.ChannelMessageModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Room public-chat rows: the room's message list, shown through ChatMessageAdapter as
 * RoomMsgViewChooseController sets it up, renders each message with the view holder of its type:
 * a system text (the highlight notice GameHighlightController posts), a highlight photo with its
 * sender line, and the list's footer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRowsTest {

    @Test
    public void messagesRenderWithTheirTypesHolders() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        // Runs after the flag is set and before any row is bound, following the order the comment
        // above gives for the image loader setup.
        PicassoImageLoader.reinitPicasso(false);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            ChannelMessageModel notice = new ChannelMessageModel();
            // Type 1 gives the system-text row checked at child 0; type 11 below gives the photo
            // row checked at child 1.
            notice.type = 1;
            // The check compares against systemMsg.toString(), so the exact notice wording does
            // not matter here.
            notice.systemMsg = ChannelMessageUtils.buildHighlightMakingText(false);
            ChannelMessageModel photo = new ChannelMessageModel();
            photo.type = 11;
            photo.capturePhotoInfo = new CapturePhotoInfo();
            photo.capturePhotoInfo.nick = "alice";
            photo.capturePhotoInfo.url = "https://img.example/p.png";

            ChatMessageList list = new ChatMessageList();
            // Two messages go in, and the adapter adds a footer row after them, which is why three
            // children are expected below.
            list.replaceMessages(Arrays.asList(notice, photo), 0);
            RecyclerView recycler = new RecyclerView(host.get());
            recycler.setLayoutManager(new LinearLayoutManager(host.get()));
            recycler.setAdapter(new ChatMessageAdapter(list, null));
            // Attaching the recycler to the activity gives it a window, as on a real screen.
            host.get().setContentView(recycler);
            // EXACTLY specs followed by layout make RecyclerView create and bind its rows now
            // instead of on a later frame.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);

            assertEquals(3, recycler.getChildCount());
            TextView text = recycler.getChildAt(0).findViewById(R.id.tv_message);
            assertEquals(notice.systemMsg.toString(), text.getText().toString());
            TextView sender = recycler.getChildAt(1).findViewById(R.id.tv_user_name);
            // startsWith, because the sender line may hold more than the nick.
            assertTrue(sender.getText().toString().startsWith("alice"));
            // The footer comes last, after the two messages: 2 + 1 = 3 children.
            assertTrue(recycler.getChildViewHolder(recycler.getChildAt(2)) instanceof FootViewHolder);
        } finally {
            // The flag is reset in finally, so a failed assertion still restores it.
            host.pause().stop().destroy();
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }

    /**
     * Only a text row is bound here, so neither the agreement flag nor the image loader is
     * touched.
     */
    @Test
    public void chatWithPlainSpannableShowsItsText() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            ChannelMessageModel chat = new ChannelMessageModel();
            chat.type = 0;
            chat.chatMsg = new MessageFormat();
            chat.chatMsg.spannable = new SpannableString("Alice: hello");

            ChatMessageList list = new ChatMessageList();
            // With a single message, child 0 is the chat row; the footer after it is not checked.
            list.replaceMessages(Collections.singletonList(chat), 0);
            RecyclerView recycler = new RecyclerView(host.get());
            recycler.setLayoutManager(new LinearLayoutManager(host.get()));
            recycler.setAdapter(new ChatMessageAdapter(list, null));
            host.get().setContentView(recycler);
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);

            TextView text = recycler.getChildAt(0).findViewById(R.id.tv_message);
            assertEquals("Alice: hello", text.getText().toString());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
