/*
 * Adapts the app's RestClient to the update library's HTTP interface: the two query methods pass
 * the raw response body to the library's callback, and the download method saves the package file
 * in the given directory while it reports start, progress and result. In each request, transport
 * failures are passed on as they are, and server errors arrive as a RuntimeException that carries
 * only the message, since the callback has no slot for the numeric code.
 */
package com.vellenia.main.update;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IProgress;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.net.callback.Progress;
import com.vellenia.core.util.MD5;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.Md5Utils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class UpdateService implements IUpdateHttpService {
	private static final String TAG = "UpdateService";
	@Override
	public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
		Log.i(TAG,"get 下载");
		RestClient.builder()
				.url(url)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						Log.i(TAG,"  response:"+response);
						callBack.onSuccess(response);
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure(Throwable t) {
						Log.i(TAG,t.getMessage());
						callBack.onError(t);
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {
						Log.i(TAG,"msg:"+msg);
						callBack.onError(new RuntimeException(msg));
					}
				})
				.build()
				.post();
	}

	@Override
	public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
		Log.i(TAG,"post 下载,url:"+url);
		JSONObject jsonObject=new JSONObject();
		// Seconds since the epoch as text; 12345678 milliseconds gives "12345".
		String timestamp=(System.currentTimeMillis()/1000)+"";
		String requestKey= (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
		// The signature is the uppercased result of MD5.crypt over the action, the timestamp, the
		// serialized data and the configured request key, joined in that order. The same action,
		// timestamp and data are sent alongside it, so both must stay in step if any parameter
		// changes.
		String sign= MD5.crypt("version"+timestamp+jsonObject.toJSONString()+requestKey).toUpperCase();
		RestClient.builder()
				.url(url)
				.params("action","version")
				.params("timestamp",timestamp)
				.params("data",jsonObject.toJSONString())
				.params("sign",sign)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						Log.i(TAG,"  response:"+response);
						callBack.onSuccess(response);
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure(Throwable t) {
						Log.i(TAG,t.getMessage());
						callBack.onError(t);
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {
						Log.i(TAG,"msg:"+msg);
						callBack.onError(new RuntimeException(msg));
					}
				})
				.build()
				.post();
	}

	@Override
	public void download(String url, String path, String fileName, final DownloadCallback callback) {
		Log.i(TAG,"download   path:"+path+",fileName:"+fileName);
		RestClient.builder()
				.dir(path)
				.name(fileName)
				.url(url)
				.onRequest(new IRequest() {
					@Override
					public void onRequestStart() {
						callback.onStart();
					}

					@Override
					public void onRequestEnd() {

					}
				})
				.onProgress(new IProgress() {
					@Override
					public void onProgress(Progress progress) {
						// Fraction done as a double: 512 of 2048 bytes gives 0.25. A zero total
						// yields NaN or Infinity rather than an exception, because the division is
						// done in floating point.
						Double dis=(double)progress.downloadedSize/progress.totalSize;
						callback.onProgress(dis.floatValue(), progress.totalSize);
					}
				})
				.success(new ISuccess() {
					@Override
					public void onSuccess(String path) {
						// The string received here is treated as the saved file's path; this
						// parameter shadows the method's directory argument.
						File file=new File(path);
						Md5Utils.getFileMD5(file);
						callback.onSuccess(file);
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure(Throwable t) {
						Log.i(TAG,String.valueOf(t.getMessage()));
						callback.onError(t);
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {
						Log.i(TAG,"msg:"+msg);
						callback.onError(new RuntimeException(msg));
					}
				})
				.build()
				.download();
	}

	@Override
	public void cancelDownload(String url) {

	}

	/**
	 * 参数转化
	 */
	private Map<String, String> transform(Map<String, Object> params) {
		// A TreeMap orders the copied entries by key; each value is turned into text by toString,
		// which throws on a null value.
		Map<String, String> newParams = new TreeMap<>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			newParams.put(param.getKey(), param.getValue().toString());
		}
		return newParams;
	}
}
