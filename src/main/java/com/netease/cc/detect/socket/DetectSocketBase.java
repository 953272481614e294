/*
 * Line-based messaging between processes over an Android LocalSocket. startReading launches one
 * reader thread that opens the socket through the subclass's openSocket and reads
 * newline-terminated messages, handing non-empty ones to the listener. The reader stops on end of
 * stream, on an exception or at a ten-minute deadline, then closes everything. sendCommand writes
 * one line on the background executor through the same socket and can close the streams
 * afterwards. The reader thread, the executor and callers all share the socket and stream fields.
 */
package com.netease.cc.detect.socket;

import android.net.LocalSocket;
import android.text.TextUtils;

import com.netease.cc.common.log.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import executor.BackgroundExecutor;

public abstract class DetectSocketBase {
    public static final int POLL_INTERVAL_MS = 100;

    /**
     * Ten minutes (600,000 ms), counted from startReading.
     */
    private static final int SERVER_TIMEOUT_MS = 1000 * 60 * 10;
    private LocalSocket localSocket = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    public OnMessageListener listener;
    private long deadline;
    private Thread readThread;

    public interface OnMessageListener {
        void onMessage(String message);
    }

    /**
     * Blocks until a full line, end of stream or a read error, and returns the line without its
     * terminator.
     */
    private String readLine2(InputStream is) {
        try {
            Logger.verbose("CCDetectService", getClass().getSimpleName() + " block to wait input ");
            BufferedReader input = new BufferedReader(new InputStreamReader(is));
            String content = input.readLine();
            Logger.verbose("CCDetectService", "readInput -- " +content);
            return content;
        } catch (Exception e) {
            Logger.warn("CCDetectService", "server read exception " + e.getMessage());
            // Empty, not null: after a read timeout (the client's 3 s SO_TIMEOUT) the loop polls
            // again; null means end of stream.
            return "";
        }
    }

    public void runReadLoop() {
        try {
           // For the server this waits in accept until a peer connects. For the client it returns
           // the socket that is already connected.
           localSocket = openSocket();

           if (localSocket == null) {
               Logger.warn("CCDetectService", "localSocket is null");
               return;
           }

            while (true) {
                // This is only logged; the loop still tries to read.
                if (!localSocket.isConnected()) {
                    Logger.info("CCDetectService", "localSocket not Connected ");
                }
                inputStream = localSocket.getInputStream();
                String message = readLine2(inputStream);
                // Null means the peer has closed its side of the stream.
                if (message == null) {
                    Logger.info("CCDetectService", "localSocket input ended");
                    break;
                }
                // Empty strings also come back after read errors, so they are skipped rather than
                // passed on.
                if (!TextUtils.isEmpty(message) && listener != null) {
                    listener.onMessage(message);
                }
                // The deadline is checked only after a read returns, so a read that keeps blocking
                // holds the loop open past it.
                if (System.currentTimeMillis() >= deadline) {
                    Logger.info("CCDetectService", "server dead on time");
                    break;
                }
                Thread.sleep(POLL_INTERVAL_MS);
            }
        } catch (Throwable e) {
            Logger.warn("CCDetectService", "server accept exception " + e.getMessage());
        } finally {
            // Runs on every exit from the loop, including the early return for a null socket.
            closeStreams();
        }
    }

    public abstract LocalSocket openSocket();

    /**
     * Closes input, output and socket in that order. closeQuietly skips nulls and catches
     * failures, so closing before anything was opened does nothing.
     */
    public void closeStreams() {
        Logger.info("CCDetectService", getClass().getSimpleName() + " finishSocket");
        try {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            closeQuietly(localSocket);
        } catch (Exception ex) {
            Logger.warn("CCDetectService", "Failed closing ServerSocket" + ex.getMessage());
        }
    }

    public void setListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void startReading() {
        Logger.info("CCDetectService", "startReadThread");
        // Only the first call starts a thread. Later calls return without resetting the deadline,
        // and the field is never cleared, so a reader cannot be restarted on the same object.
        if (readThread != null) {
            return;
        }
        deadline = System.currentTimeMillis() + SERVER_TIMEOUT_MS;

        readThread = new Thread(new Runnable() {
            public void run() {
                 runReadLoop();
            }
        }, getClass().getSimpleName());
        readThread.start();
    }

    public void sendCommand(final String command, final boolean closeStreamsAfter) {
        // Opens the socket on the calling thread if none exists yet. For the server this blocks in
        // accept.
        if (localSocket == null) {
            localSocket = openSocket();
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.info("CCDetectService", "writeCommand : " +command);
                    // The newline ends the line that the peer's readLine is waiting for.
                    String message = command + "\n";
                    // Encoded with the platform default charset.
                    byte[] msgBuffer = message.getBytes();
                    // The stream is fetched when the job runs, from whatever socket the field
                    // holds at that time.
                    outputStream = getLocalSocket(DetectSocketBase.this).getOutputStream();
                    getOutputStream2(DetectSocketBase.this).write(msgBuffer);
                    getOutputStream2(DetectSocketBase.this).flush();
                    Logger.verbose("CCDetectService", "writeCommand : " + command + " done");
                    // When true, the whole socket is closed after this one write, ending this
                    // side's conversation.
                    if (closeStreamsAfter) {
                        closeStreams();
                    }
                } catch (Exception e) {
                    Logger.error("CCDetectService", e);
                }
            }
        });
    }

    public static OutputStream getOutputStream2(DetectSocketBase serverThread) {
        return serverThread.outputStream;
    }

    public static OutputStream setOutputStream(DetectSocketBase serverThread, OutputStream outputStream) {
        serverThread.outputStream = outputStream;
        return outputStream;
    }

    public static LocalSocket getLocalSocket(DetectSocketBase serverThread) {
        return serverThread.localSocket;
    }

    /**
     * A null-tolerant close whose failures are only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            Logger.warn("CCDetectService", e.getMessage());
        }
    }
}
