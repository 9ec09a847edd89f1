/*
 * Downloads one file on a background thread and reports completion to the launcher activity
 * through ActivityProxy. run rewrites the URL with resolveDownloadLink, saves the file with
 * HttpClient2, checks it against the expected checksum if one was given, then sends the finished
 * message that matches action.
 */
package com.dorsavo.common;

import android.content.Context;

import com.dorsavo.common.net.HttpClient2;
import com.dorsavo.upgrade.ActivityProxy;

public class DownloadTask implements Runnable {

	private ActivityProxy proxy;
	HttpClient2 httpClient;
	

	private String savePath;
	private String url;
	private String action;
	private String checksum;
	
	
	
	public DownloadTask(Context context, String aUrl, String aSavePath,
			String anAction) {
		this(context, aUrl, aSavePath, anAction, null);
	}
	
	public DownloadTask(Context context, String aUrl, String aSavePath,
			String anAction, String aChkSum) {
		proxy = new ActivityProxy(context);
		httpClient = new HttpClient2();
		url = aUrl;
		savePath = aSavePath;
		action =  anAction;
		checksum = aChkSum;
	}
	
	private String resolveDownloadLink(String link) {
		String real = null;
		if(link.indexOf("pan.baidu.com")!=-1){
			try {
				String r = httpClient.fetchString(link);
				String key = "dlink\\\":\\\"";
				String endFlag = "\\\"";
				
				int start = r.indexOf(key);
				int end = r.indexOf(endFlag, start+key.length());
				
				real = r.substring(start+key.length(), end);
				real = real.replaceAll("\\\\", "");
				Logger.verbose("DownLoadApp", "real "+real);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			link = real;
		}		
		
		return link;
	};

	@Override
	public void run() {

		try {	
			Logger.verbose("DownLoadApp", url);
			Logger.verbose("DownLoadApp", "==>" + savePath);
			// 解析下载地址
			String link = resolveDownloadLink( url );
			
			// A null link or a failed download ends run without sending any message.
			if( null != link && httpClient.download(link, savePath)) {
				Thread.sleep(2000);
				Logger.verbose("DownLoadApp", "finished");
				
				// 校验
				if( null != checksum ) {
					checksum = checksum.toUpperCase();
					String filesum = KeyGenerator.fileChecksum(savePath);
					Logger.verbose("DownLoadApp", "server " + checksum );
					Logger.verbose("DownLoadApp", " local " + filesum );

					// On a mismatch run returns without notifying. The check passes only when
					// fileChecksum returns exactly the uppercased expected value.
					if( !checksum.equals(filesum)) {
						return;
					}
					
					Logger.verbose("DownLoadApp", "chk ok");
				}
				
				// Other actions download without notifying, and a null action throws into the
				// catch below.
				if( action.equals("info")) {
					proxy.sendUpdateInfoFinished();
				}
				else if( action.equals("app")) {
					proxy.sendApkDownloadFinished();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} 
	}
}
