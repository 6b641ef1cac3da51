/*
 * Sends form-encoded POST requests or query-string GET requests over HttpURLConnection and returns
 * the response body as one string, or null when the status is not 200 or any exception is thrown.
 * Both request methods build their parameter text with urlParamsFormat, which URL-encodes each
 * usable key and value and joins them as key=value pairs separated by '&'. HTTPS connections get a
 * host name verifier that hands the check to the platform default. Each call opens, uses and
 * disconnects its own connection, so calls share no state.
 */
package com.example.sdklibrary.net;

import android.text.TextUtils;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class LeLanHttpUtils {
	private static final String PARAMETER_SEPARATOR = "&";
	private static final String NAME_VALUE_SEPARATOR = "=";

	/**
	 * Returns null for a malformed URL, a network failure, a timeout or a status other than 200,
	 * because every exception is caught and logged here and none reaches the caller.
	 */
	public static String LeLanHttpPost(String urlParam, Map<String, String> params) {
		String result = null;
		InputStreamReader isr = null;
		HttpURLConnection connection = null;
		try {
			String paramStr = "";
			if (params != null) {
				// Only the keys are logged, the values may hold passwords or tokens
				LeLanLog.e("params=" + params.keySet());
				paramStr = urlParamsFormat(params, "UTF-8");
			}

			URL url = new URL(urlParam);

			LeLanLog.d("httpPost the urlStr is " + urlParam);
			// The scheme check ignores case. A scheme whose connection is not an HttpURLConnection
			// fails the cast, and the call returns null.
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection https;
				https = (HttpsURLConnection) url.openConnection();
				connection = https;
				https.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// If the 5 s connect limit or the 20 s read limit is hit, an exception is thrown and
			// the method returns null.
			connection.setConnectTimeout(5 * 1000); // 5s
			connection.setReadTimeout(20 * 1000); // 20s
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8"); // 设置编码

			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char. The body still arrives intact
			// because urlParamsFormat percent-encodes everything into ASCII.
			dos.writeBytes(paramStr);
			dos.flush();
			dos.close();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				isr = new InputStreamReader(connection.getInputStream());
				BufferedReader br = new BufferedReader(isr);
				StringBuffer sb = new StringBuffer();
				String tmp = "";
				// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
				}
				result = sb.toString();
				// Only the length is logged, the body may hold passwords or tokens
				LeLanLog.d("HttpPostResult length = " + result.length());
			} else {
				LeLanLog.e("post connection failed. code:" + connection.getResponseCode() + ";url:" + urlParam);
			}
		} catch (Exception e) {
			LeLanLog.e("httpPost Exception ====" + e);
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * No request method is set, so HttpURLConnection uses its default of GET. A null map leaves
	 * the URL ending in a bare '?'.
	 */
	public static String LeLanHttpGet(String urlParam, Map<String, String> params) {

		String result = null;
		InputStreamReader isr = null;
		HttpURLConnection connection = null;

		try {
			LeLanLog.d("LeLanHttpUtils LeLanHttpGet");
			// For url "h/x" and a map {a=1, b="c d"}, this builds "h/x?a=1&b=c+d", with the pairs
			// in the map's iteration order. URLEncoder turns the space into '+'.
			String urlParams = urlParam + "?"
					+ ((params != null) ? urlParamsFormat(params, "UTF-8") : "");
			URL url = new URL(urlParams);

			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection https;
				https = (HttpsURLConnection) url.openConnection();
				connection = https;
				https.setReadTimeout(20 * 1000); // 20s
				https.setConnectTimeout(5 * 1000); // 5s
				https.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
			} else {
				connection = (HttpURLConnection) url.openConnection();
				connection.setReadTimeout(20 * 1000); // 20s
				connection.setConnectTimeout(5 * 1000); // 5s
			}

			// Nothing is written to the connection, so getResponseCode is what connects and sends
			// the request.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				isr = new InputStreamReader(connection.getInputStream());
				BufferedReader br = new BufferedReader(isr);
				StringBuffer sb = new StringBuffer();
				String tmp = "";
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
				}
				result = sb.toString();
			} else {
				LeLanLog.d("get connection failed. code:" + connection.getResponseCode() + "message:" + connection.getResponseMessage() + ";url:" + urlParams);
			}
		} catch (Exception e) {
			LeLanLog.e("LeLanHttpUtils catch Exception e="+e);
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	// Delegates to the platform's default host name check
	public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * Pairs with a null or empty key, or with a null value, are skipped. An empty value is kept as
	 * "k=". The '&' is added only once text exists, so skipped leading entries leave no stray
	 * separator. A null map throws NullPointerException, and an unknown charset throws
	 * UnsupportedEncodingException.
	 */
	public static String urlParamsFormat(Map<String, String> params, String charset) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (!TextUtils.isEmpty(key) && value != null) {
				key = URLEncoder.encode(key, charset);
				value = URLEncoder.encode(value, charset);
				if (result.length() > 0) {
					result.append(PARAMETER_SEPARATOR);
				}
				result.append(key);
				result.append(NAME_VALUE_SEPARATOR);
				result.append(value);
			}
		}
		return result.toString();
	}
}
