package com.example.blueberrylauncher.parser;

import com.dorsavo.common.resolver.VideoResolver;

import java.util.Comparator;

/**
 * Orders site codes by VideoResolver.siteIndex, ascending, so sites with a lower index come first.
 */
class ShowSiteComparator implements Comparator
{
	public ShowSiteComparator() {
	}
 
	public int compareSiteCodes(String arg1, String arg2) {
			
			int site1 = VideoResolver.siteIndex(arg1);
			int site2 = VideoResolver.siteIndex(arg2);
			
		return site1 - site2;
	}
	
	@Override
	public int compare(Object arg1, Object arg2) {
		return compareSiteCodes((String)arg1, (String)arg2);
	}
}
