package com.torbedor.idsmart.service.studio;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.util.IOUtils;
import com.torbedor.idsmart.util.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Class <code>DocumentAuthenticationService</code> provides functionality for communication with
 * the studio web service.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class DocumentAuthenticationService {
	/**
	 * The tag is taken from IDSmart, not from this class.
	 */
	static final String TAG = IDSmart.class.getSimpleName();
	private static boolean DEBUG = false;
	/**
	 * Request method used for the web service calls
	 */
	private static final String HTTP_POST = "POST";
	/**
	 * Both timeouts are 90 seconds, given in milliseconds (1000 * 90).
	 */
	private static final int CONNECTION_TIME_OUT = 1000 * 90;
	private static final int READ_TIME_OUT = 1000 * 90;

	/**
	 * Read once from the global configuration when the object is built; setEnterpriseWebServiceUrl
	 * can replace it later.
	 */
	private String mUrlPrefix = IDSmart.getInstance().getConfiguration().enterpriseWebServiceUrl;
	private String mUrlSuffixRef = "IDScanEnterpriseSvc/Scan/Send"; // send request
	private String mUrlSuffixLogin = "IDScanEnterpriseSvc/account/login"; // get user token
	/**
	 * Posts the JSON body and returns the response body as text, using the error stream for HTTP
	 * 400 and above. Returns null only after a URISyntaxException.
	 */
	private String sendRequest(String jsonRequest, String url, String token) throws IOException {
		HttpURLConnection connection = null;
		try {
			CookieManager cookieManager = new CookieManager();
			// Sets a new default cookie handler for the whole process on every call.
			CookieHandler.setDefault(cookieManager);
			
			if (token != null) {
				String[] hostList = url.split("//");
				String[] param = hostList[1].split("/");
				String host = param[0];

				HttpCookie cookie = new HttpCookie("token", token);
				cookie.setDomain(host);
				cookie.setPath("/");
				cookie.setVersion(0);

				// The cookie is stored against mUrlPrefix, not against the request url.
				cookieManager.getCookieStore().add(new URI(mUrlPrefix), cookie);
			}
			
			URL uri = new URL(url);
			connection = (HttpURLConnection) uri.openConnection();
			connection.setConnectTimeout(CONNECTION_TIME_OUT);
			connection.setReadTimeout(READ_TIME_OUT);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("charset", "utf-8");

			if (cookieManager.getCookieStore().getCookies().isEmpty()) {
				String cookie = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
				connection.setRequestProperty("Cookie", cookie);
			}

			if (token != null) {
				connection.setRequestProperty("token", token);
			}

			if (token != null) {
				connection.setRequestProperty("Authorization", token);
			}

			connection.setDoInput(true);
			connection.setRequestMethod(HTTP_POST);

			// An empty or null body sends no output, and the request stays a POST with no payload.
			if (!TextUtils.isEmpty(jsonRequest)) {
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");

				byte[] requestBody = jsonRequest.getBytes("UTF-8");
				// Fixed-length streaming sends the exact UTF-8 byte count rather than buffering
				// the body.
				connection.setFixedLengthStreamingMode(requestBody.length);
				connection.getOutputStream().write(requestBody);
			}

			if (DEBUG) {
				new StringBuilder().append("URL: ").append(uri.toString());

				LogWriter.writeLog("IDScanEnterpriseSvc_request.txt", jsonRequest);
			}

			final int responseCode = connection.getResponseCode();
			InputStream in;
			// Statuses 400 and up are read from the error stream, so the error body is returned
			// like a normal response.
			if (responseCode >= 400) {
				in = connection.getErrorStream();
			} else {
				in = connection.getInputStream();
			}

			String result = IOUtils.toString(in);

			if (DEBUG) {
				LogWriter.writeLog("IDScanEnterpriseSvc_response.txt", result);
			}
			
			return result;
		} catch (URISyntaxException ex) {
			ThrowableExtension.printStackTrace(ex);
		} finally {
			// Disconnect runs on every path, including the returns and exceptions thrown above.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}

	/**
	 * Sends login data to the Web Service and returns <code>ResponseLogin</code> object
	 * which contains service response.
	 *
	 * @param preferences Parameters for logging
	 * @param context     The application context
	 * @return <code>ResponseLogin</code> object which contains service response
	 * @throws IOException if I/O error occurs
	 */
	public ResponseLogin login(RequestLogin preferences, Context context) throws IOException {
		Gson gson = new Gson();
		String jsonData = gson.toJson(preferences);

		String response = null;
		// An empty or null prefix throws before any network call.
		if (!TextUtils.isEmpty(mUrlPrefix)) {
			response = sendRequest(jsonData, mUrlPrefix + mUrlSuffixLogin, null);
		} else {
			throw new RuntimeException("WebService url is not provided");
		}
		// If sendRequest returned null, Gson gives null here, so callers must handle a null
		// ResponseLogin.
		return gson.fromJson(response, ResponseLogin.class);
	}

	/**
	 * Sends <code>Request</code> with all collected data to the Web Service and returns <code>Response</code>
	 * object which contains recognized data
	 *
	 * @param request {@link Request} object which is sent to the Web Service
	 * @param context The application context
	 * @param token {@link ResponseLogin#getToken()}
	 * @return <code>Response</code> object which contains recognized data
	 * @throws IOException if I/O error occurs
	 */
	public Response recognise(Request request, Context context, String token) throws IOException {
		String response = null;
		Gson gson = new Gson();
		String jsonData = gson.toJson(request);
		if (!TextUtils.isEmpty(mUrlPrefix)) {
			response = sendRequest(jsonData, mUrlPrefix + mUrlSuffixRef, token);
		} else {
			throw new RuntimeException("WebService url is not provided");
		}

		// The raw JSON is attached only when parsing gave an object; a null response yields a null
		// Response.
		Response instance = gson.fromJson(response, Response.class);
		if (instance != null) {
			instance.setRawJson(response);
		}

		return instance;
	}

	/**
	 * Sets Enterprise Web Service url
	 *
	 * @param url url of Enterprise Web Service
	 */
	public void setEnterpriseWebServiceUrl(String url) {
		mUrlPrefix = url;
	}

	/**
	 * Enables logging of the web requests and responses
	 *
	 * @param enabled whether requests and responses are logged
	 */
	public void setEnableLoging(boolean enabled) {
		DEBUG = enabled;
	}
}
