/*
 * Reads an HTTP or HTTPS connection's response and reports it through subclass callbacks. A 2xx
 * status leads to the whole body being read into a byte array and passed to onSuccess. Any other
 * status, or a caught exception, goes to onError with a message and a code. Both handle methods
 * take the same steps: check the status, pass the content type and length to onResponseInfo, read
 * the body, then close the stream and call finish in every case.
 */
package com.chuanglan.shanyan_sdk.e;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public abstract class ResponseHandler {

	/**
	 * 网络请求成功回调
	 * 
	 * @param content
	 */
	protected abstract void onSuccess(byte[] content);

	/**
	 * 网络请求失败回调
	 * 
	 * @param msg
	 *            错误信息
	 * @param code
	 *            错误码或异常类名
	 */
	public abstract void onError(String msg, String code);

	/**
	 * 网络请求响应类型与长度
	 * 
	 * @param info
	 *            响应类型与长度
	 */
	private void onResponseInfo(ResponseInfo info) {
	}

	/**
	 * 请求响应体数据保存到 byte[]，读取出错时抛出异常
	 * 
	 * @param is
	 * @return byte[]
	 */
	private byte[] readAll(InputStream is) throws IOException {
		// A read error is thrown on, so a broken body reaches onError, not onSuccess. An empty
		// body yields an empty array.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			byte[] b = new byte[2048];
			int len = 0;
			while ((len = is.read(b, 0, b.length)) != -1) {
				os.write(b, 0, len);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		return os.toByteArray();
	}

	/**
	 * 请求处理结束后调用
	 */
	private void finish() {

	}

	/**
	 * 普通请求数据解析
	 * 
	 * @param response
	 */
	public void handleResponse(HttpURLConnection response) {

		BufferedInputStream bis = null;
		try {
			int code = response.getResponseCode();
			// Only 200 to 299 count as success. For example, a 404 calls onError with "404" as
			// both message and code, and no body is read.
			if (code < 200 || code >= 300) {
				onError(code + "", code + "");
				return;
			}

			String ctype = response.getContentType();
			int clen = response.getContentLength();
			onResponseInfo(new ResponseInfo(ctype, clen));
			bis = new BufferedInputStream(response.getInputStream());
			onSuccess(readAll(bis));
		} catch (Exception e) {
			// Catches any exception, including one thrown by onSuccess itself, so in that case
			// onError follows onSuccess.
			onError(e.toString(), e.getClass().getSimpleName());

		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			finish();
		}
	}

	/**
	 * 支持https数据解析
	 * 
	 * @param response
	 */
	public void handleSecureResponse(HttpsURLConnection response) {

		BufferedInputStream bis = null;
		try {

			int code = response.getResponseCode();
			if (code < 200 || code >= 300) {
				// Unlike handleResponse, the message here has a prefix with no space, so a 404
				// gives "Bad Response Code404" with code "404".
				onError("Bad Response Code" + code, "" + code);
				return;
			}
			String ctype = response.getContentType();
			int clen = response.getContentLength();
			onResponseInfo(new ResponseInfo(ctype, clen));
			bis = new BufferedInputStream(response.getInputStream());
			onSuccess(readAll(bis));

		} catch (IOException e) {
			// Only IOException is caught here, so other exceptions reach the caller after the
			// finally block runs.
			onError(e.toString(), e.getClass().getSimpleName());
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			finish();
		}
	}

}
