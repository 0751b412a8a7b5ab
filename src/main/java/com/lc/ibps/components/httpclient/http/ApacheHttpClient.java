/*
 * Sends one form-encoded POST with the given headers and returns the response body as a UTF-8
 * string, opening a new default client for each call and closing it afterwards.
 */
package com.lc.ibps.components.httpclient.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 基于 Apache HttpClient 的 HTTP 调用。
 */
public class ApacheHttpClient {

	/**
	 * 以表单提交 POST 请求，返回响应内容。
	 */
	public static String doPost(String url, List<NameValuePair> nameValuePairs, Header[] headers) {
		HttpPost post = new HttpPost(url);
		post.setHeaders(headers);
		// Parameters are sent as application/x-www-form-urlencoded in UTF-8, so a value such as "a
		// b" goes out as a+b.
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs, StandardCharsets.UTF_8));
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			// The status code is not read, so the body of an error response is returned like any
			// other; I/O failures reach the caller as RuntimeException.
			return EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
