/*
 * Runs HTTP GET requests with a 20 second connect and read timeout. open builds the connection and
 * copies any headers onto it. The status methods return only the response code. getBytesByGetType
 * reads a 200 body fully into memory and gives null for any other status, and getContentByGetType
 * decodes those bytes. Each call opens its own connection and disconnects it in a finally block,
 * so calls share no state, and I/O failures go up to the caller.
 */
package com.pelroro.voicechanger.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP GETs of the ad side. Failures throw, and the callers log them.
 */
public class VoicechangerNetWorkHelper {

	/**
	 * Milliseconds, applied separately to connecting and to each blocking read, so a slow body can
	 * take well over 20 s in total.
	 */
	private static final int TIMEOUT = 20000;

	private HttpURLConnection open(String url, HashMap<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// A null map means no extra request properties are set.
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return connection;
	}

	public int getStatusCodeByGetType(String url) throws IOException {
		return getStatusCodeByGetType(url, null);
	}

	public int getStatusCodeByGetType(String url, HashMap<String, String> headers) throws IOException {
		HttpURLConnection connection = open(url, headers);
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The body of a 200 answer as UTF-8, or null for any other status.
	 */
	public String getContentByGetType(String url) throws IOException {
		byte[] body = getBytesByGetType(url);
		return body == null ? null : new String(body, "UTF-8");
	}

	public byte[] getBytesByGetType(String url) throws IOException {
		HttpURLConnection connection = open(url, null);
		try {
			// Any other status, such as 204 or 404, returns null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
