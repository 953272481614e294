/*
 * Initializes the NordeTro library with an OkHttp client whose interceptor captures each request
 * body instead of sending it, builds a RecyclerView of hot words, and obtains the observer from
 * the exposure service. The steps run in a set order: sourceType is set and the observer is added
 * to the lifecycle before any word arrives, and the page pauses only after the words are in. With
 * a count of 3 and only two words inserted, the paused page must send no clk_new_11_4_23 log.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.component.ServiceRegistry;
import app.room.ui.ItemSource;
import app.services.ExposureLifecycleProvider;

import com.netease.cc.nordetro.NordeTroConfig;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nordetro.NordeTro;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Hot word exposure, as the exposure service builds it for a list: the words that stayed on screen
 * are sent in one batch log (clk_new_11_4_23) when the page pauses. A caller's sourceType, assigned
 * before the page's lifecycle starts, is the number of words the list must pass before the words
 * that arrive count as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HotWordExposureLifecycleObserverTest {

    /**
     * Synchronized because the interceptor may add entries from a worker thread while the test
     * thread reads the list; the final check also locks it while streaming over it.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void wordsUpToTheAssignedCountAreNotReported() throws Exception {
        // The interceptor answers every call itself with a 200 "ok", so no request leaves the
        // process and each body is recorded first.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            // The body is URL-decoded so that event names in it can be matched as plain
            // substrings.
            sent.add(URLDecoder.decode(body.readUtf8(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }).build();
        // The library is initialized before the observer exists, so every log it sends goes
        // through the capturing client.
        NordeTro.initialize(new NordeTroConfig().setTest(true).setOkHttpClient(client));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = controller.get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            WordAdapter adapter = new WordAdapter();
            list.setAdapter(adapter);
            activity.setContentView(list);
            // The cast holds only if the provider returns this concrete observer class; sourceType
            // is a field that the test writes directly.
            HotWordExposureLifecycleObserver observer = (HotWordExposureLifecycleObserver) ServiceRegistry
                    .getService(ExposureLifecycleProvider.class).initSolneNiaHotWordExposureLifecycleObserver(list, false);
            // The count to pass is 3 and only 2 words are inserted below, so no word gets past the
            // count and nothing should be reported.
            observer.sourceType = 3;
            activity.getLifecycle().addObserver(observer);

            // The words are inserted after the observer is attached, so it sees the insertion
            // notifications as it would for a list that fills in later.
            adapter.words.addAll(Arrays.asList("开黑", "上分"));
            adapter.notifyItemRangeInserted(0, 2);
            // Advancing the clock 3 s lets any delayed exposure work run while the page is still
            // resumed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The pause is the point where a batch would be sent; the loop then gives worker
            // threads 30 × 100 ms = 3 s of real time and runs whatever they post to the main
            // thread.
            controller.pause();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            synchronized (sent) {
                // On failure, the message lists every captured log.
                assertTrue(sent.toString(), sent.stream().noneMatch(log -> log.contains("clk_new_11_4_23")));
            }
        } finally {
            controller.stop().destroy();
        }
    }

    /** A hot word list's adapter: one text row a word, the words as the exposure items. */
    private static class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSource {

        private final List<String> words = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(words.get(position));
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int index) {
            return words.get(index);
        }
    }
}
