/*
 * Orders site code strings by the number VideoResolver.siteIndex gives each one, so the code with
 * the lower index sorts first.
 */
package com.example.blueberrylauncher.parser;

import com.dorsavo.common.resolver.VideoResolver;

import java.util.Comparator;

class ComicSiteComparator implements Comparator
{
	public ComicSiteComparator() {
	}
 
	public int compareSiteCodes(String a, String b) {
			
			int site1 = VideoResolver.siteIndex(a);
			int site2 = VideoResolver.siteIndex(b);
			
		return site1 - site2;
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareSiteCodes((String)a, (String)b);
	}
}
