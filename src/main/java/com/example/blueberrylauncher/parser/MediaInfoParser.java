/*
 * Fetches JSON through the shared HttpClient2 cache and turns it into the launcher's model
 * objects, branching on a site code of "mov", "baiduyun", "tvb", "show" or "comic". loadList fills
 * a list with short Attribute summaries and returns the feed's total count. fillDetail clears and
 * rebuilds one item's details, recommendations, play sources and episode lists, and loadHotList
 * builds a short list of VideoItem entries. All three write the same parse fields, so one instance
 * should not be used by two threads at once, and failures are printed rather than thrown.
 */
package com.example.blueberrylauncher.parser;

import android.content.Context;
import android.util.Log;

import com.dorsavo.common.net.HttpClient2;
import com.dorsavo.common.resolver.VideoResolver;
import com.example.blueberrylauncher.model.Attribute;
import com.example.blueberrylauncher.model.Episode;
import com.example.blueberrylauncher.model.EpisodeItem;
import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.blueberrylauncher.model.ItemBase;
import com.example.blueberrylauncher.model.Movie;
import com.example.blueberrylauncher.model.Series;
import com.example.blueberrylauncher.model.VideoItem;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaInfoParser {

	private static String logTag = "JSON";

	private URL url = null;
	/**
	 * Scratch parse state shared by every method; each call overwrites it, and fillDetail relies
	 * on currentItem still pointing at the first info entry when it reads playlink.
	 */
	private JSONObject rootJson = null;
	private JSONObject currentItem;
	private JSONArray listArray;

	private Context context;
	
	/**
	 * One HttpClient2 instance from getInstance serves every fetch; a null result from fetch is
	 * treated as no response.
	 */
	HttpClient2 cache = HttpClient2.getInstance();
	
	public MediaInfoParser(Context context) {

		this.context = context;
	}
	
	/**
	 * Treats the score as tenths and divides by 10.0, so "85" gives "评分8.5" and "7" gives "评分0.7";
	 * a non-integer string throws NumberFormatException.
	 */
	private String formatScore(String _score) {
			return "评分" + Integer.parseInt(_score)/10.0;
	}
	
	/**
	 * A finish of "1" gives "<episode>集完", and any other finish, or none, gives "更新至<episode>集"; a
	 * null episode yields "" either way, so "12" with "0" gives "更新至12集".
	 */
	private String formatUpdateStatus(String _episode, String _finish) {

		String text = "";

		if (_finish != null) {
			if ("1".equals(_finish)) {
				if (_episode != null) {
					text = _episode + "集完";
				}
			} else {
				if (_episode != null) {
					text = "更新至" + _episode + "集";
				}
			}
		} else {
			if (_episode != null) {
				text = "更新至" + _episode + "集";
			}
		}

		return text;
	}
	
	/**
	 * Returns the feed's "count" field, not the number of entries added. A null list returns 0
	 * untouched; otherwise the list is cleared first, so a failed fetch leaves it empty, and an
	 * unknown site adds nothing yet still returns count.
	 */
	public int loadList(String site, ArrayList list, String list_url) {
		
		int count = 0;
		
		if (list == null) {
			return count;
		}
		
		if (list.size() > 0) {
			list.clear();
		}
		
		try {
			
			String response = cache.fetch(list_url);
			
			if (response == null) {
				return 0;
			}

			rootJson = new JSONObject(response);
			// A missing or non-numeric count throws before any entry is added, and the method then
			// returns 0.
			count = Integer.parseInt(rootJson.getString("count"));
			
			if ("mov".equals(site)||"baiduyun".equals(site)) {
				listArray = rootJson.getJSONArray("lists");
				// Only the first ten entries are read: 25 entries give 10, and 4 give 4.
				int len = listArray.length() > 10 ? 10 : listArray.length();
				for (int i = 0; i < len; i++) {
					
					currentItem = (JSONObject) listArray.opt(i);
					
					// The rating goes through formatScore, so "72" is shown as "评分7.2".
					list.add(new Attribute(currentItem.getString("id"),
							formatScore(currentItem.getString("rating")),currentItem.getString("title") ));
				}
			} else if ("tvb".equals(site)) {

				listArray = rootJson.getJSONArray("lists");
												
				int len = listArray.length() > 10 ? 10 : listArray.length();				
				for (int i = 0; i < len; i++) {

					currentItem = (JSONObject) listArray.opt(i);
					
					list.add(new Attribute(currentItem.getString("id"), formatUpdateStatus(currentItem.getString("cur_episodes"), currentItem.getString("finish")), currentItem.getString("title") ));
				}
			} else if ("show".equals(site)) {
				
				listArray = rootJson.getJSONArray("lists");

				int len = listArray.length() > 10 ? 10 : listArray.length();				
				for (int i = 0; i < len; i++) {

					currentItem = (JSONObject) listArray.opt(i);
					
					// Show entries use the raw max_episode text as their status, without
					// formatting.
					list.add(new Attribute(currentItem.getString("id"), currentItem.getString("max_episode"), currentItem.getString("title") ));
				}
			} else if ("comic".equals(site)) {
				
				listArray = rootJson.getJSONArray("lists");

				int len = listArray.length() > 10 ? 10 : listArray.length();				
				for (int i = 0; i < len; i++) {

					currentItem = (JSONObject) listArray.opt(i);
					
					list.add(new Attribute(currentItem.getString("id"), formatUpdateStatus(currentItem.getString("cur_episodes"), currentItem.getString("finish")) , currentItem.getString("title") ));
				}				
			}			
		} catch (Exception e) {
			System.out.println("3333");
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Clears the item's old lists first, then fetches detail_url and rebuilds the item for the
	 * site. The casts expect a VideoItem for "mov" and "baiduyun" and an Episode for the other
	 * sites; a mismatch throws ClassCastException, which the catch below swallows. seriesItem is
	 * used only by the "mov" and "tvb" play-url lookups.
	 */
	public void fillDetail(String site, ItemBase item ,String detail_url, String seriesItem) {
		
		// Old lists are emptied in place before fetching, so a failed fetch leaves the item with
		// empty lists rather than stale ones; "baiduyun" skips this step.
		if ("mov".equals(site)) {
			
			if (item == null) {
				return;
			}
		
			if (item instanceof VideoItem) {
				if (((VideoItem) item).getRecommendations() != null) {
					((VideoItem) item).getRecommendations().clear();
				}
				if (((VideoItem) item).getCategory() != null ) {
					if (((VideoItem) item).getCategory().getSources() != null) {
						((VideoItem) item).getCategory().getSources().clear();
					}					
				}
			}
		}
		else if ("tvb".equals(site) || "show".equals(site) || "comic".equals(site)) {
			
			if (item == null) {
				return;
			}			

			if (item instanceof Episode) {
				if (((Episode)item).getSeries() != null ) {
					if (((Episode)item).getSeries().getSources() != null) {
						((Episode)item).getSeries().getSources().clear();
					}
					if (((Episode)item).getSeries().getEpisodeLists() != null) {
						((Episode)item).getSeries().getEpisodeLists().clear();
					}					
				}
			}
		}
		
		try {
		
			String response = cache.fetch(detail_url);
			
			// A null response leaves the already cleared item unchanged.
			if (response == null) {
				return;
			}			

			rootJson = new JSONObject(response);

			
			if ("mov".equals(site)||"baiduyun".equals(site)) {
				
				ArrayList list = new ArrayList();
				Movie category = new Movie();
				
				
				listArray = rootJson.getJSONArray("like_videos");
				// Up to seven like_videos entries become recommendations, and they keep the raw
				// rating text instead of formatting it as loadList does.
				int len = listArray.length() > 7 ? 7 : listArray.length();
				ArrayList<Attribute> recommendList = new ArrayList<Attribute>();
				for (int i = 0; i < len; i++) {
					currentItem = (JSONObject) listArray.opt(i);
					recommendList.add(new Attribute(currentItem.getString("id"), currentItem.getString("rating") ,currentItem.getString("title")));
				}
				((VideoItem) item).setRecommendations(recommendList);				
				
				listArray = rootJson.getJSONArray("info");
				// Only the first info entry is read; its keys map across as id to title, title to
				// subtitle, director to url, actor to cover and brief to description.
				if (listArray.length() > 0) {
		        	currentItem = (JSONObject) listArray.opt(0);
		         		         	
		        	((VideoItem) item).setTitle(currentItem.getString("id"));
		        	((VideoItem) item).setSubtitle(currentItem.getString("title"));
		        	((VideoItem) item).setUrl(currentItem.getString("director"));
		        	((VideoItem) item).setCover(currentItem.getString("actor"));
		        	((VideoItem) item).setDescription(currentItem.getString("brief"));
				}
				
      				        
				// chks holds source codes in order and chks_urls maps each code to a list of play
				// urls; chks_titles is passed along but never read here.
				List chks = new ArrayList();
                Map chks_urls = new HashMap();
                HashMap chks_titles = new HashMap();
                int i;
				if ("baiduyun".equals(site)) {
					// the play link from the info block is the only source; without one there is none
					if (listArray.length() > 0) {
					 ArrayList chk_urls = null;
					chk_urls = new ArrayList();
					// currentItem still holds the first info entry, since listArray was last
					// pointed at "info" above.
					chk_urls.add(currentItem.getString("playlink"));
					chks_urls.put("yun", chk_urls);
					chks.add("yun");
					}
				} else {
					// Hands the three collections, the site and seriesItem to VideoResolver; the
					// loop below reads back whatever is left in chks and chks_urls.
					VideoResolver.getInstance().loadPlayUrls(
							site, seriesItem, chks,
							chks_urls, chks_titles);					
				}


                String chk;                
                List chk_urls;
                
                for (i = 0; i < chks.size(); i++) {
                	
                    chk = (String) chks.get(i);
                    Log.e("mov", "chk: " + chk);
                    
                    chk_urls = (List)chks_urls.get(chk);
                    	
                    // Each source keeps only its first url; a code with no url list, or with an
                    // empty one, throws, and the catch drops the rest of the detail.
                    list.add(new EpisodeItem(chk, (String) chk_urls.get(0)));
                }
                
	            category.setSources(list);				        	
				((VideoItem) item).setCategory(category);
			} else if ("tvb".equals(site)) {
				
				
				List chks = new ArrayList();
                Map chks_urls = new HashMap();
                HashMap chks_titles = new HashMap();
                String chk;
                
                
                VideoResolver.getInstance().loadPlayUrls(
						"tvb", seriesItem, chks,
						chks_urls, chks_titles);
                
            	Series series = new Series();
         		
	       		ArrayList sources = new ArrayList();
	            // episodes runs parallel to sources: entry k is the EpisodeLink list for source k.
	            ArrayList episodes = new ArrayList();
	                         
	            int i, j;           
	            List chk_urls;
	            // Each source's urls become its episodes, numbered from 1 in
	            // list order; three urls give "1", "2" and "3".
	            for (i = 0; i < chks.size(); i++) {
	            	
	                chk = (String) chks.get(i);
	                Log.e("tvb", "chk: " + chk);
	                
	                sources.add(chk);
	                
	                chk_urls = (List)chks_urls.get(chk);
	                ArrayList list = new ArrayList();
	                
	                for (j = 0; j < chk_urls.size(); j++) {
	                	list.add(new EpisodeLink(String.valueOf(j+1), chk, (String)chk_urls.get(j)));
	                }
	                
	                episodes.add(list);
	            }
	            
	            series.setSources(sources);
	            series.setEpisodeLists(episodes);
	            // The first source's episodes become the default items; with no sources, items
	            // keeps the value Series starts with.
	            if( episodes.size() > 0){
	            	series.items=((ArrayList)episodes.get(0));
	            }
	            series.SOURCE= "tvb";
	            
	            
				// The series is attached only when an info entry exists, and without one the built
				// series is dropped; director, actor and brief land in duration, rating and
				// summary.
				listArray = rootJson.getJSONArray("info");
				if (listArray.length() > 0) {
		        	currentItem = (JSONObject) listArray.opt(0);
		         		         	
		        	((Episode) item).setTitle(currentItem.getString("id"));
		        	((Episode) item).setPoster(currentItem.getString("title"));
		        	((Episode) item).setDuration(currentItem.getString("director"));
		        	((Episode) item).setRating(currentItem.getString("actor"));
		        	((Episode) item).setSummary(currentItem.getString("brief"));
		        	
		        	((Episode) item).setSeries(series);		        	
				}
			} else if ("show".equals(site)) {
				
				listArray = rootJson.getJSONArray("lists");

				Series series = new Series();
				
				ArrayList episodes = new ArrayList();
				for (int i = 0; i < listArray.length(); i++) {
					
					currentItem = (JSONObject) listArray.opt(i);
					// Each lists entry becomes an EpisodeLink from its idx, episode and url;
					// EpisodeComparator then orders them by idx as an integer, so a non-numeric
					// idx aborts the rest.
					episodes.add(new EpisodeLink(currentItem.getString("idx"), currentItem.getString("episode"), currentItem.getString("url")));
				}
				
				Collections.sort(episodes, new EpisodeComparator());
				series.items=episodes;
				series.SOURCE="show";
				
				listArray = rootJson.getJSONArray("info");
				if (listArray.length() > 0) {
		        	// For shows, emcee fills both duration and rating.
		        	currentItem = (JSONObject) listArray.opt(0);
		         		         	
		        	((Episode) item).setTitle(currentItem.getString("id"));
		        	((Episode) item).setPoster(currentItem.getString("title"));
		        	((Episode) item).setDuration(currentItem.getString("emcee"));
		        	((Episode) item).setRating(currentItem.getString("emcee"));
		        	((Episode) item).setSummary(currentItem.getString("brief"));
		        	
		        	ArrayList sites = new ArrayList();
		        	// allsite is split on semicolons, codes VideoResolver does not support are
		        	// dropped, and the rest are ordered by ShowSiteComparator to form the series
		        	// sources.
		        	String[] temp = currentItem.getString("allsite").split(";");
		        	for (int i = 0; i < temp.length; i++) {
		        		Log.e("show", "chk: [" + temp[i] + "]");
		        		if (VideoResolver.isSupportedSite(temp[i])) {
		        			sites.add(temp[i]);
		        		}
		        	}
		        	
		        	Collections.sort(sites, new ShowSiteComparator());
		        	
		        	series.setSources(sites);
		        	((Episode) item).setSeries(series);		        	
				}
			} else if ("comic".equals(site)) {
				
				listArray = rootJson.getJSONArray("lists");

				Series series = new Series();
				
				ArrayList episodes = new ArrayList();
				for (int i = 0; i < listArray.length(); i++) {
					
					currentItem = (JSONObject) listArray.opt(i);
					// Comic episodes pass the entry's site value where show episodes pass episode.
					episodes.add(new EpisodeLink(currentItem.getString("idx"), currentItem.getString("site"), currentItem.getString("url")));
				}
				
				Collections.sort(episodes, new EpisodeComparator());
				series.items=episodes;
				series.SOURCE="comic";				
				
				listArray = rootJson.getJSONArray("info");
				if (listArray.length() > 0) {
		        	currentItem = (JSONObject) listArray.opt(0);
		         		         	
		        	((Episode) item).setTitle(currentItem.getString("id"));
		        	((Episode) item).setPoster(currentItem.getString("title"));
		        	((Episode) item).setDuration(currentItem.getString("director"));
		        	((Episode) item).setRating(currentItem.getString("dub"));
		        	((Episode) item).setSummary(currentItem.getString("brief"));
		        	
		        	ArrayList<String> sites = new ArrayList<String>();
		        	String[] temp = currentItem.getString("allsite").split(";");
		        	for (int i = 0; i < temp.length; i++) {
		        		Log.e("comic", "chk: " + temp[i]);
		        		if (VideoResolver.isSupportedSite(temp[i])) {
		        			sites.add(temp[i]);
		        		}
		        	}
		        	
		        	Collections.sort(sites, new ComicSiteComparator());
		        	
		        	series.setSources(sites);
		        	((Episode) item).setSeries(series);		        	
				}				
			}			
       	
		} catch (Exception e) {
			
			// Fetch, parse and cast failures all end here, and the item keeps whatever was set
			// before the failure.
			e.printStackTrace();
		}

	}
	
	/**
	 * Clears list, which must not be null, then fills it with up to six VideoItem entries; each is
	 * given a Movie category with an empty source list, so callers find sources present.
	 */
	public void loadHotList(ArrayList list, String guess_url) {	
		
		list.clear();
		
		try {
			String response = cache.fetch(guess_url);
			
			
			rootJson = new JSONObject(response);	
			
			listArray = rootJson.getJSONArray("lists");
			
			int len = listArray.length() > 6 ? 6 : listArray.length();
			
			if (response != null) {
				for (int i = 0; i < len; i++) {

					if (listArray.length() > 0) {
						
		        		currentItem = (JSONObject) listArray.opt(i);
		        		
		        		ArrayList items = new ArrayList();
		        		Movie category = new Movie();
	                	category.setSources(items);
	                	VideoItem videoItem = new VideoItem();
		        		videoItem.setCategory(category);
		        		// Keys map across as in fillDetail: id to title, title to subtitle,
		        		// director to url, actor to cover and brief to description.
		        		videoItem.setTitle(currentItem.getString("id"));
		        		videoItem.setSubtitle(currentItem.getString("title"));
		        		videoItem.setUrl(currentItem.getString("director"));
		        		videoItem.setCover(currentItem.getString("actor"));
		        		videoItem.setDescription(currentItem.getString("brief"));
		        		
			        	list.add(videoItem);	                	
		            }
				}			
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

}
