// Stand-in for the WebView of the 3DSView library (eu.livotov.labs.android.d3s.D3SView), which is not served by
// any registry: it does the 3-D Secure form flow itself and tells its listener (a_2) the outcome.
package eu.livotov.labs.android.d3s;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView that posts MD, TermUrl and PaReq to the bank's ACS page and shows the page. Each page is fetched
 * here and shown; when a page's form goes back to the TermUrl, the PaRes of that form goes to the listener.
 * A challenge form that posts elsewhere (a password, say) is sent on through {@link #submit} when the user
 * submits it.
 */
public class D3SView extends WebView {
    /** Where the bank's page returns to; the page's form is read, the TermUrl itself is never loaded. */
    public static final String TERM_URL = "https://d3s.termurl.invalid/";

    private static final Pattern FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern INPUT = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private final Handler main = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean done;
    private String pageUrl;

    public D3SView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public D3SView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "D3S");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Sends the user's form submits through post() instead of the browser.
                view.loadUrl("javascript:for(var f of document.forms)f.onsubmit=function(){var p=[];"
                        + "for(var e of this.elements)if(e.name)p.push(encodeURIComponent(e.name)+'='"
                        + "+encodeURIComponent(e.value));D3S.submit(this.action,p.join('&'));return false;}");
            }
        });
    }

    public void setAuthorizationListener(a_2 listener) {
        this.listener = listener;
    }

    /** authorize(acsUrl, md, paReq): posts the three fields to the ACS page. */
    public void a(String acsUrl, String md, String paReq) {
        done = false;
        post(acsUrl, "MD=" + Uri.encode(md == null ? "" : md) + "&TermUrl=" + Uri.encode(TERM_URL)
                + "&PaReq=" + Uri.encode(paReq == null ? "" : paReq));
    }

    /** The page's form was submitted: action (relative to the page) and its fields, form-encoded. */
    @JavascriptInterface
    public void submit(String action, String form) {
        main.post(() -> {
            try {
                post(new URL(new URL(pageUrl), action).toString(), form);
            } catch (java.net.MalformedURLException e) {
                done = true;
                listener.a();
            }
        });
    }

    private void post(String url, String form) {
        if (listener != null) listener.a(0);
        new Thread(() -> {
            String html;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                html = buf.toString("UTF-8");
            } catch (Exception e) {
                html = null;
            }
            String page = html;
            main.post(() -> show(url, page));
        }).start();
    }

    private void show(String url, String html) {
        if (done || listener == null) return;
        if (html == null) {
            done = true;
            listener.a();
            return;
        }
        pageUrl = url;
        loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
        listener.a(100);
        Matcher form = FORM.matcher(html);
        while (form.find()) {
            if (TERM_URL.equals(attr(form.group(1), "action"))) {
                Matcher input = INPUT.matcher(form.group(2));
                while (input.find()) {
                    if ("PaRes".equals(attr(input.group(), "name"))) {
                        done = true;
                        listener.a(attr(input.group(), "value"));
                        return;
                    }
                }
            }
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1).replace("&amp;", "&").replace("&quot;", "\"") : null;
    }
}
