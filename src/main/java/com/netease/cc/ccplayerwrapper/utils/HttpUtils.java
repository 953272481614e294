/*
 * Runs simple HTTP requests: GET, JSON or form POST, and multipart file upload. Each public helper
 * fills an HttpRequest and passes it to dispatch, which posts a RequestRunnable to a main-looper
 * Handler. That runnable starts an HttpTask AsyncTask, whose background step picks the method,
 * performs the call with HttpURLConnection and reports the status and body to the optional
 * ResponseCallback. initHandler must run before any request, because dispatch silently drops
 * requests while the handler is null, including after releaseHandler.
 */
package com.netease.cc.ccplayerwrapper.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.UUID;

import player.util.PlayerLog;

public class HttpUtils {
   /**
    * Shared by all requests; it is set and cleared under lock and read without the lock in
    * dispatch.
    */
   private static Handler handler = null;
   private static Object lock = new Object();

   /**
    * Creates the handler once; later calls leave it in place until releaseHandler clears it.
    */
   public static void initHandler() {
      synchronized(lock) {
         if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
         }

      }
   }

   public static void releaseHandler() {
      synchronized(lock) {
         handler = null;
      }
   }

   public static void dispatch(HttpRequest request) {
      // Reading the field once into a local keeps a concurrent releaseHandler from nulling it
      // between the check and the post.
      Handler current = handler;
      if (current != null) {
         current.post(new RequestRunnable(request));
      }

   }

   /**
    * The callback is null, so the status and body of this GET are dropped.
    */
   public static void get(String url) {
      HttpRequest request = new HttpRequest();
      request.method = HttpRequest.HttpMethod.GET;
      request.url = url;
      request.params = null;
      request.callback = null;
      dispatch(request);
   }

   public static void getWithCallback(String url, HttpRequest.ResponseCallback callback) {
      HttpRequest request = new HttpRequest();
      request.method = HttpRequest.HttpMethod.GET;
      request.url = url;
      request.params = null;
      request.callback = callback;
      dispatch(request);
   }

   public static void post(String url, String json) {
      postWithCallback(url, json, (HttpRequest.ResponseCallback)null);
   }

   /**
    * HttpTask sends a request without params as a JSON body; this helper leaves params null.
    */
   public static void postWithCallback(String url, String json, HttpRequest.ResponseCallback callback) {
      try {
         HttpRequest request = new HttpRequest();
         request.method = HttpRequest.HttpMethod.POST;
         request.url = url;
         request.body = json;
         request.callback = callback;
         dispatch(request);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * A non-null params array makes HttpTask send a form body instead of JSON.
    */
   public static void postForm(String url, String[] params) {
      HttpRequest request = new HttpRequest();
      request.method = HttpRequest.HttpMethod.POST;
      request.url = url;
      request.params = params;
      request.callback = null;
      dispatch(request);
   }

   public static void postFormWithCallback(String url, String[] params, HttpRequest.ResponseCallback callback) {
      try {
         HttpRequest request = new HttpRequest();
         request.method = HttpRequest.HttpMethod.POST;
         request.url = url;
         request.params = params;
         request.callback = callback;
         dispatch(request);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Upload results are only logged: no callback is set, and HttpTask reports nothing for uploads.
    */
   public static void uploadFile(String url, File file, int key, int uploadId) {
      HttpRequest request = new HttpRequest();
      request.method = HttpRequest.HttpMethod.UPLOAD_FILE;
      request.url = url;
      request.params = null;
      request.callback = null;
      request.file = file;
      request.uploadKey = key;
      request.uploadId = uploadId;
      dispatch(request);
   }

   /**
    * Each instance serves one HttpRequest; a null request makes execute2 do nothing.
    */
   public static class HttpTask extends AsyncTask {
      private HttpRequest request = null;

      public HttpTask(HttpRequest r) {
         this.request = r;
      }

      /**
       * Returns null in every case. The callback runs on the AsyncTask's background thread with
       * the status code and the body. For UPLOAD_FILE the code stays 0 and the body stays empty,
       * since uploadFile returns nothing.
       */
      public Integer execute2(String... params) {
         if (this.request == null) {
            return null;
         } else {
            int code = 0;
            StringBuffer buffer = new StringBuffer();
            if (this.request.method == HttpRequest.HttpMethod.GET) {
               code = this.get(this.request.url, buffer);
            } else if (this.request.method == HttpRequest.HttpMethod.POST) {
               // A POST with params goes as a form. Otherwise the body string is sent as JSON, so
               // it must then be non-null.
               if (this.request.params != null) {
                  code = this.postForm(this.request.url, this.request.params, buffer);
               } else {
                  code = this.postJson(this.request.url, this.request.body, buffer);
               }
            } else if (this.request.method == HttpRequest.HttpMethod.UPLOAD_FILE) {
               this.uploadFile(this.request.url, this.request.file, this.request.uploadKey, this.request.uploadId);
            }

            if (this.request.callback != null) {
               this.request.callback.onResponse(code, buffer.toString());
            }

            return null;
         }
      }

      /**
       * Returns the HTTP status, or -1 for a timeout or bad URL, -2 for an encoding error and -3
       * for other I/O errors. The buffer gets the body only on 200, with each line ending in CRLF.
       */
      public int postForm(String url, String[] params, StringBuffer buffer) {
         int result = -1;
         HttpURLConnection http = null;

         try {
            URL _url = new URL(url);
            URLConnection con = _url.openConnection();
            http = (HttpURLConnection)con;
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setDoInput(true);
            http.setUseCaches(false);
            http.setInstanceFollowRedirects(true);
            http.setConnectTimeout(20000);
            http.setReadTimeout(20000);
            con.connect();
            // params holds key/value pairs
            if (params != null && params.length > 0 && params.length % 2 == 0) {
               OutputStream os = con.getOutputStream();
               String p = "";

               for(int i = 0; i < params.length; i += 2) {
                  String key = params[i];
                  String value = params[i + 1];
                  if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                     // Adds & before every pair but the first.
                     p = p + (p.isEmpty() ? "" : "&");
                     p = p + key + "=" + URLEncoder.encode(value, "UTF-8");
                  }
               }

               os.write(p.getBytes());
               os.close();
            }

            // The status is read even when no body was written, and the response is read only on
            // 200.
            result = ((HttpURLConnection)con).getResponseCode();
            if (result == 200) {
               InputStream ins = http.getInputStream();
               BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));

               String line;
               while((line = reader.readLine()) != null) {
                  buffer.append(line);
                  buffer.append("\r\n");
               }

               reader.close();
            }
         } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result = -1;
         } catch (MalformedURLException e) {
            e.printStackTrace();
            result = -1;
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = -2;
         } catch (IOException e) {
            e.printStackTrace();
            result = -3;
         } finally {
            if (http != null) {
               http.disconnect();
            }
         }

         return result;
      }

      /**
       * Uses the same result codes as postForm; the whole JSON string is sent, with its byte
       * length as Content-Length.
       */
      public int postJson(String url, String json, StringBuffer buffer) {
         int result = -1;
         HttpURLConnection http = null;

         try {
            URL _url = new URL(url);
            URLConnection con = _url.openConnection();
            http = (HttpURLConnection)con;
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setDoInput(true);
            http.setUseCaches(false);
            http.setInstanceFollowRedirects(true);
            byte[] data = json.toString().getBytes();
            http.setRequestProperty("CharSet", "UTF-8");
            http.setRequestProperty("Content-Length", String.valueOf(data.length));
            http.setRequestProperty("Content-Type", "application/json");
            http.setConnectTimeout(20000);
            http.setReadTimeout(20000);
            http.connect();
            OutputStream os = http.getOutputStream();
            os.write(data);
            os.flush();
            os.close();
            result = ((HttpURLConnection)con).getResponseCode();
            if (result == 200) {
               InputStream ins = http.getInputStream();
               BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));

               String line;
               while((line = reader.readLine()) != null) {
                  buffer.append(line);
                  buffer.append("\r\n");
               }

               reader.close();
            }
         } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result = -1;
         } catch (MalformedURLException e) {
            e.printStackTrace();
            result = -1;
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = -2;
         } catch (IOException e) {
            e.printStackTrace();
            result = -3;
         } finally {
            if (http != null) {
               http.disconnect();
            }
         }

         return result;
      }

      /**
       * Uses 5-second timeouts instead of the POST helpers' 20 seconds. Returns the status, -1 on
       * timeout or -2 on any other exception. On 200 the body lines are joined with no separators,
       * and on other codes the buffer stays empty.
       */
      public int get(String url, StringBuffer result) {
         HttpURLConnection conn = null;
         int code = -1;

         int returnCode;
         try {
            URL restURL = new URL(url);
            conn = (HttpURLConnection)restURL.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            code = conn.getResponseCode();
            // The early return still runs the finally block, so the connection is disconnected.
            if (code != 200) {
               return code;
            }

            InputStream inputStream = conn.getInputStream();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));

            String outputStr;
            while((outputStr = buffer.readLine()) != null) {
               result.append(outputStr);
            }

            buffer.close();
            returnCode = code;
            return returnCode;
         } catch (SocketTimeoutException e) {
            e.printStackTrace();
            code = -1;
            return code;
         } catch (Exception e) {
            e.printStackTrace();
            code = -2;
            returnCode = code;
         } finally {
            if (conn != null) {
               conn.disconnect();
            }

         }

         return returnCode;
      }

      @Override
      public Object doInBackground(Object[] params) {
         return this.execute2((String[])params);
      }

      /**
       * Sends a two-part multipart body: an auth field holding key and uploadId joined by a dash
       * (key 3 and uploadId 7 give 3-7), then the file's bytes in 1024-byte chunks. Nothing is
       * sent when file is null, and errors and the server's reply are only logged.
       */
      public void uploadFile(String url, File file, int key, int uploadId) {
         byte[] buffer = new byte[1024];
         HttpURLConnection con = null;
         URL _url = null;
         DataOutputStream ds = null;
         // A random UUID serves as the multipart boundary for this request.
         String BOUNDARY = UUID.randomUUID().toString();

         try {
            _url = new URL(url);
            con = (HttpURLConnection)_url.openConnection();
            con.setReadTimeout(5000);
            con.setConnectTimeout(5000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "utf-8");
            con.setRequestProperty("connection", "keep-alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            if (file != null) {
               ds = new DataOutputStream(con.getOutputStream());
               // multipart body: an "auth" part followed by the file part
               StringBuffer sb = new StringBuffer();
               sb.append("--").append(BOUNDARY).append("\r\n");
               sb.append("Content-Disposition: form-data; name=\"auth\"" + "\r\n");
               sb.append("\r\n");
               sb.append(key + "-" + uploadId).append("\r\n");
               sb.append("--").append(BOUNDARY).append("\r\n");
               sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
               sb.append("Content-Type: application/octet-stream; charset=utf-8" + "\r\n");
               sb.append("\r\n");
               ds.write(sb.toString().getBytes());
               InputStream is = new FileInputStream(file);

               try {
                  int len;
                  while((len = is.read(buffer)) != -1) {
                     ds.write(buffer, 0, len);
                  }
               } finally {
                  is.close();
               }
               // The CRLF ends the file part before the closing boundary, whose trailing -- marks
               // the end of the body.
               ds.write("\r\n".getBytes());
               byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
               ds.write(end_data);
               ds.flush();
               // The response code is requested only after the closing boundary is flushed, which
               // completes the request.
               int res = con.getResponseCode();
               if (res == 200) {
                  BufferedReader input = new BufferedReader(new InputStreamReader(con.getInputStream()));
                  StringBuffer sb1 = new StringBuffer();

                  String ss;
                  while((ss = input.readLine()) != null) {
                     sb1.append(ss);
                  }

                  PlayerLog.logToFileTagged("HttpUtils", "upload file suc " + _url + " " + sb1.toString());
               } else {
                  PlayerLog.logToFileTagged("HttpUtils", "upload file suc " + _url + " " + res);
                  Log.e("HttpUtils", "upload file error " + res);
               }
            }
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            // Both cleanups run whether or not the upload succeeded; a failure to close the stream
            // is only printed.
            try {
               if (con != null) {
                  con.disconnect();
               }

               if (ds != null) {
                  ds.close();
               }
            } catch (IOException e) {
               e.printStackTrace();
            }

         }

      }
   }

   /**
    * Bridges dispatch to HttpTask. Running on the Handler's main-looper thread, it creates a fresh
    * AsyncTask for each request, since an AsyncTask instance can run only once.
    */
   public static class RequestRunnable implements Runnable {
      public HttpRequest request = null;

      public RequestRunnable(HttpRequest r) {
         this.request = r;
      }

      @Override
      public void run() {
         (new HttpTask(this.request)).execute(new String[0]);
      }
   }

   /**
    * Plain holder filled by the HttpUtils helpers. Which fields HttpTask reads depends on method:
    * url in every case, params or body for POST, and file, uploadKey and uploadId for UPLOAD_FILE.
    */
   public static class HttpRequest {
      public String url;
      public String[] params;
      public String body;
      public ResponseCallback callback;
      public File file;
      public int uploadKey;
      public int uploadId;
      public HttpMethod method;

      /**
       * Defaults to GET; params, body, callback and file start null.
       */
      public HttpRequest() {
         this.method = HttpMethod.GET;
      }

      /**
       * Receives the status code, or a negative error code, and the response text; it is called
       * off the main thread.
       */
      public interface ResponseCallback {
         void onResponse(int code, String response);
      }

      public static enum HttpMethod {
         GET,
         POST,
         UPLOAD_FILE;
      }
   }
}
