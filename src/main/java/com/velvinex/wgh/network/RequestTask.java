/*
 * Carries one HTTP exchange through AsyncTask's three stages. onPreExecute shows the optional
 * progress dialog on the main thread. doInBackground builds the request from the first TaskParams
 * and from the post params and multipart entity held by the task. onPostExecute hides the dialog
 * and passes the TaskResult to the listener. The setters must run before execute, because
 * doInBackground reads postParams on the worker thread. A failure comes back as retObj null, and
 * responseCode stays -1 when no answer arrived.
 */
package com.velvinex.wgh.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.velvinex.wgh.parser.IParser;
import com.velvinex.wgh.utils.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Runs one HTTP request off the main thread with HttpURLConnection (so the JVM's
 * http.proxyHost/http.proxyPort apply), hands the answer's body to the parser and reports the
 * result to the listener on the main thread.
 * <p>
 * "httpmethod" of the TaskParams: "GET", "POST" (the post params form-encoded in UTF-8) or
 * "POST_FILE" (the MultipartEntity with its own content type).
 */
public class RequestTask extends AsyncTask<TaskParams, Void, TaskResult> {
    private static final String TAG = "RequestTask";
    /**
     * Applies to both connecting and reading, so a server that stops responding fails the request
     * after about 15 seconds in either phase.
     */
    private static final int TIMEOUT = 15000;

    private final Context context;
    private final IParser parser;
    private final MultipartEntity multipartEntity;
    private final ProgressDialog progressDialog;
    private String type;
    private List<NameValuePair> postParams;
    private ITaskFinishListener taskFinishListener;

    /**
     * progressDialog may be null; when given it is shown while the request runs.
     */
    public RequestTask(Context context, IParser parser, ProgressDialog progressDialog) {
        this(context, parser, null, progressDialog);
    }

    public RequestTask(Context context, IParser parser, MultipartEntity multipartEntity, ProgressDialog progressDialog) {
        this.context = context;
        this.parser = parser;
        this.multipartEntity = multipartEntity;
        this.progressDialog = progressDialog;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPostParams(List<NameValuePair> postParams) {
        this.postParams = postParams;
    }

    public void setTaskFinishListener(ITaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        TaskResult result = new TaskResult();
        // Without a url no request is made, and the listener gets retObj null with responseCode
        // -1.
        String url = params.length > 0 && params[0] != null ? params[0].get("url") : null;
        if (url == null) {
            return result;
        }
        // Any value other than "POST" or "POST_FILE", null included, sends a GET.
        String method = params[0].get("httpmethod");
        HttpURLConnection conn = null;
        try {
            // encodeUrl first percent-encodes raw spaces and non-ASCII text, then URL parses the
            // result.
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            if ("POST".equals(method)) {
                // The body is built before the connection is set up so its exact byte length is
                // known for fixed-length streaming, which sends a Content-Length header instead of
                // buffering the body.
                byte[] body = formEncode(postParams).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else if ("POST_FILE".equals(method)) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (multipartEntity != null) {
                    Header contentType = multipartEntity.getContentType();
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType.getValue());
                    }
                    long length = multipartEntity.getContentLength();
                    // A negative length means the entity cannot state its size, so no fixed length
                    // is set and the connection keeps its default handling of the body.
                    if (length >= 0) {
                        conn.setFixedLengthStreamingMode(length);
                    }
                }
                OutputStream out = conn.getOutputStream();
                if (multipartEntity != null) {
                    multipartEntity.writeTo(out);
                }
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // getResponseCode sends the request if it has not gone yet, then blocks until the
            // status line arrives.
            result.responseCode = conn.getResponseCode();
            if (result.responseCode >= 200 && result.responseCode < 300) {
                InputStream in = conn.getInputStream();
                // Without a parser the raw body is returned as a String; with one, whatever parse
                // returns is kept, null included.
                result.retObj = parser != null ? parser.parse(in) : HttpUtil.inputStream2String(in);
            } else {
                LogUtil.d(TAG, method + " " + url + " answered HTTP " + result.responseCode);
                // The error body is closed unread and retObj stays null, so listeners can tell
                // this case from a network failure only by responseCode.
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    err.close();
                }
            }
        } catch (Exception e) {
            // Includes a parser that throws on an answer without the object it expects.
            LogUtil.e(TAG, method + " " + url + " failed: " + e, e);
            // Clears any value set before the exception, while responseCode keeps what was read,
            // so a parse failure after a 200 still reports 200.
            result.retObj = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(TaskResult taskResult) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (taskFinishListener != null) {
            taskFinishListener.onTaskFinished(taskResult);
        }
    }

    /**
     * Null pairs give an empty body. For example, [("a", "x y"), ("b", null)] becomes a=x+y&b=,
     * because URLEncoder turns spaces into + and a null value is sent empty.
     */
    private static String formEncode(List<NameValuePair> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Percent-encodes (UTF-8) spaces, control and non-ASCII characters that callers put into URLs
     * unescaped; everything else is kept as written.
     */
    private static String encodeUrl(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Walks code points rather than chars, so a surrogate pair becomes one character's four
        // UTF-8 bytes. For example, "a b" gives "a%20b" and "é" gives "%C3%A9"; '%' is printable
        // ASCII and is kept, so existing escapes are not doubled.
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            i += Character.charCount(cp);
            if (cp > 0x20 && cp < 0x7f) {
                sb.appendCodePoint(cp);
            } else {
                for (byte b : new String(Character.toChars(cp)).getBytes("UTF-8")) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }
}
