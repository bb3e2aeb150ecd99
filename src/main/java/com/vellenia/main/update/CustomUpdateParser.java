/*
 * Turns the update server's JSON reply into an UpdateEntity, and reports an update only when the
 * reply has code 1 and a version number above the installed versionCode.
 */
package com.vellenia.main.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.app.TianYuan;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

	@Override
	public UpdateEntity parseJson(String json) throws Exception {
		Log.i("更新json:",json);
		UpdateEntity updateEntity=null;
		// If parsing yields null, the method returns null, because updateEntity keeps its initial
		// value.
		JSONObject jsonObject= JSONObject.parseObject(json);
		if (jsonObject!=null){
			int code=jsonObject.getIntValue("code");
			if (code==1){
				int version=getVersionCode(TianYuan.getApplicationContext());
				JSONObject data= jsonObject.getJSONObject("data");
				int ver=data.getIntValue("ver");
				String title=data.getString("title");
				String detail=data.getString("detail");
				String url=data.getString("url");
				long size=data.getLong("size");
				// For example, an installed versionCode of 5 with ver 6 offers the update, while
				// ver 5 or lower reports none.
				if (ver>version){
					// The size is divided by 1000 with long division, so a size of 2,500,500
					// becomes 2500 and the remainder is dropped.
					updateEntity= new UpdateEntity()
							.setHasUpdate(true)
							.setVersionCode(ver)
							.setVersionName(title)
							.setUpdateContent(detail)
							.setDownloadUrl(url)
							.setSize(size/1000);
				}else {
					updateEntity= new UpdateEntity().setHasUpdate(false);
				}

			}else {
				updateEntity= new UpdateEntity().setHasUpdate(false);
			}

		}



		return updateEntity;
	}

	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails, so any server ver of 1 or more then counts as
		// newer.
		int versionCode = 0;
		try {
			//获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().
					getPackageInfo(context.getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
