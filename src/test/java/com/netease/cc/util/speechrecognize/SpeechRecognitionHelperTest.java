/*
 * Runs SpeechRecognitionHelper against fakes set up in setUp. A shadowed microphone hands back
 * audio at a real-time pace. An OkHttp interceptor replies to every upload in place of the server.
 * An AppContext2 provider points at a test Activity. The interceptor records the pager and
 * request_id form fields of each upload, so the tests can check chunk numbering and sessions. The
 * end subject stands in for the screen's end of life: the helper's streams are bound to it through
 * bindToEnd2, and tearDown fires it before removing the fakes.
 */
package com.netease.cc.util.speechrecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.entry.ApplicationLike;

import app.ixradex.LifecycleProvider;
import app.speech.EmptySpeechEventListener;
import app.ui.common.AppContext2;

import io.reactivex.subjects.PublishSubject;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Speech input: a tap on the voice button records the microphone, uploads the audio in numbered
 * chunks of one session, and writes the recognized text into the bound field at the caret.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeechRecognitionHelperTest {

    /**
     * One emission ends every stream bound through PausableTransformer.fromSubject; both tests and
     * tearDown use it.
     */
    private final PublishSubject<Boolean> end = PublishSubject.create();
    /**
     * These lists are copy-on-write because the interceptor adds to them on OkHttp threads while
     * the test thread reads them.
     */
    private final List<String> pagers = new CopyOnWriteArrayList<>();
    private final List<String> requestIds = new CopyOnWriteArrayList<>();
    /**
     * Counts microphone reads; a count that stops growing shows that recording has stopped.
     */
    private final AtomicInteger micReads = new AtomicInteger();
    private Activity activity;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized with the application before any code reads its stores.
        MMKV.initialize(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every lookup goes to this test's application and activity; the handler runs on the main
        // looper, and the app always reports itself in the foreground.
        AppContext2.setProvider(new AppContext2.ContextProvider() {
            @Override public Application getApplication() { return app; }
            @Override public ApplicationLike getApplicationLike() { return null; }
            @Override public String getProcessName() { return app.getPackageName(); }
            @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            @Override public FragmentActivity getTopFragmentActivity() { return null; }
            @Override public Activity getTopActivity() { return activity; }
            @Override public boolean isAppInForeground(Context context) { return true; }
            @Override public void setFragmentActivity(FragmentActivity a) { }
            @Override public void setActivity(Activity a) { }
        });
        // The microphone permission is granted up front, so recording can start on the first tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every data source gets an empty MediaInfo, so any sound the helper plays can be prepared
        // under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The microphone delivers audio in real time rather than all at once.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read is counted, and the 50 ms sleep paces reads like a live microphone;
                // returning sizeInBytes reports the whole buffer as filled.
                micReads.incrementAndGet();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        // The recognition server: every chunk so far makes up "hello".
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            // The form body is copied into an okio Buffer, then split on '&' and on the first '='
            // only; values are stored still URL-encoded.
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            for (String field : body.readUtf8().split("&")) {
                String[] pair = field.split("=", 2);
                if ("pager".equals(pair[0])) {
                    pagers.add(pair[1]);
                } else if ("request_id".equals(pair[0])) {
                    requestIds.add(pair[1]);
                }
            }
            // The chain is never continued, so no request leaves the JVM; result is a JSON string
            // holding an array whose only element is hello.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"ret_code\":1,\"result\":\"[\\\"hello\\\"]\"}"))
                    .build();
        }));
    }

    @After
    public void tearDown() {
        // Firing end first stops the bound streams while the fake microphone and client are still
        // in place.
        end.onNext(true);
        HttpClient2.setOkHttpConfigurer(null);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void tapRecordsUploadsAndInsertsTheTextAtTheCaret() throws Exception {
        // With "ab" and the caret at 1, text inserted at the caret gives "ahellob".
        EditText input = new EditText(activity);
        input.setText("ab");
        input.setSelection(1);
        ImageView voiceButton = new ImageView(activity);
        SpeechRecognitionHelper helper = new SpeechRecognitionHelper();
        helper.bindViews(new LifecycleProvider() {
            @Override
            public <T> PausableTransformer<T> bindToEnd2() {
                return PausableTransformer.fromSubject(end);
            }
        }, voiceButton, input, new EmptySpeechEventListener());

        // Past the click debounce window of the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selected state of the button shows that listening is on.
        assertTrue(voiceButton.isSelected());

        // Chunks go out concurrently: the first reply may come before the first chunk is seen.
        for (int i = 0; i < 250 && !("ahellob".equals(input.getText().toString()) && pagers.contains("1")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ahellob", input.getText().toString());
        // Chunks go out concurrently, numbered from 1 within one session.
        assertTrue(pagers.contains("1"));
        // Every chunk of the session carries the same request_id, so exactly one distinct value is
        // seen.
        assertEquals(1, requestIds.stream().distinct().count());

        // reset turns the button's selected state off; setListening(false) after it leaves the
        // helper not listening for tearDown.
        helper.reset();
        assertFalse(voiceButton.isSelected());
        helper.setListening(false);
    }

    @Test
    public void endOfTheScreenStopsTheMicrophone() throws Exception {
        ImageView voiceButton = new ImageView(activity);
        SpeechRecognitionHelper helper = new SpeechRecognitionHelper();
        helper.bindViews(new LifecycleProvider() {
            @Override
            public <T> PausableTransformer<T> bindToEnd2() {
                return PausableTransformer.fromSubject(end);
            }
        }, voiceButton, new EditText(activity), new EmptySpeechEventListener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 250 × 20 ms for the first microphone read, so recording is surely under way
        // before the screen ends.
        for (int i = 0; i < 250 && micReads.get() == 0; i++) {
            Thread.sleep(20);
        }

        // The screen ends while the microphone is recording, without a tap to stop it.
        end.onNext(true);
        // The first second lets a read in progress finish. Then the count is taken, and 500 ms
        // later it must not have grown; at 50 ms a read, about ten more reads would show
        // otherwise.
        Thread.sleep(1000);
        int reads = micReads.get();
        Thread.sleep(500);
        assertEquals(reads, micReads.get());
        helper.setListening(false);
    }
}
