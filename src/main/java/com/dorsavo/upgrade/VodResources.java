/*
 * Chooses the VOD configuration URL and two icon resource ids by comparing fixed literals against
 * "HUAYI". Each comparison is between constants, so only the "HUAYI" branch is ever true.
 * getVodConfigPath therefore returns the huayivodliance.xml server URL, and the icon methods
 * return the huayi_ drawables.
 */
package com.dorsavo.upgrade;

import com.dorsavo.common.AppConfig;
import com.example.fireplay.R;

public class VodResources {

	public final static String getVodConfigPath(){
		String vodCfg;
		if( "BST".equals("HUAYI") ) {
			vodCfg = AppConfig.getServerUrl("download/bst/vod.xml");
		}
		else if( "HUAYI".equals("HUAYI") ) {
			vodCfg = AppConfig.getServerUrl("download/huayivod/huayivodliance.xml");
		}
		else if( "LANMEI".equals("HUAYI") ) {
			vodCfg = AppConfig.getServerUrl("download/blueberry_android/lanmei_vod.xml");
		}else if( "BAOYUE".equals("HUAYI") ) {
			vodCfg = AppConfig.getServerUrl("download/baoyue/baoyueVod.xml");
		}else if( "PYS".equals("HUAYI") ) {
			vodCfg = AppConfig.getServerUrl("download/pengrunsen/vod.xml");
		}else {
			vodCfg = AppConfig.getServerUrl("download/lanxu/vod.xml");
		}
		return vodCfg;
	}
	
	public final static int getTvbIcon(){
		// The default id is kept only when no branch matches.
		int id = R.drawable.tvb;
		if( "BST".equals("HUAYI") ||  "PYS".equals("HUAYI")) {
			id = R.drawable.bst_tvb;
		}
		else if( "HUAYI".equals("HUAYI") ) {
			id = R.drawable.huayi_tvb;
		}
		  
		return id;
	}
	
	public final static int getComicIcon(){
		int id = R.drawable.comic;
		if( "BST".equals("HUAYI") ||  "PYS".equals("HUAYI")) {
			id = R.drawable.bst_comic;
		}
		else if( "HUAYI".equals("HUAYI") ) {
			id = R.drawable.huayi_comic;
		}
		  
		return id;
	}
}
