/*
 * Holds the filter vocabularies for the video categories and fills caller-owned lists in place
 * with the Chinese labels shown for a category. The static arrays match the labels fillFilters
 * adds in length; for example, movieGenres and the mov genre labels both have 20 entries, and
 * sortOrders has as many entries as the three mov sort labels.
 */
package com.example.blueberrylauncher.news;

import java.util.ArrayList;

public class CategoryFilters {

	public static String[] movieGenres = {"all","xi_ju","dong_zuo","ai_qing","wu_xia","fan_zui","kong_bu","zhan_zheng","mao_xian","ke_huan","dong_hua","lun_li","chuan_ji","jing_song","xuan_yi","ju_qing","yin_le","yun_dong","qi_huan","gu_zhuang"};
	
	/**
	 * 13 entries, the same count as the tvb genre labels.
	 */
	public static String[] dramaGenres = {"all","jia_ting","qing_chun","li_shi","fan_zui","ai_qing","ju_qing","xi_ju","dong_zuo","zhan_zheng","qi_huan","gu_zhuang","wu_xia"};
	       
	/**
	 * 16 entries, the same count as the show genre labels.
	 */
	public static String[] showGenres = {"all","zong_yi","xuan_xiu","qing_gan","fang_tan","bo_bao","lv_you","yin_le","mei_shi","ji_shi","qu_yi","sheng_huo","you_xi","hu_dong","cai_jing","qiu_zhi"};
	       
	/**
	 * 21 entries, the same count as the comic genre labels.
	 */
	public static String[] animeGenres = {"all","ke_huan","re_xue","tui_li","gao_xiao","mao_xian","luo_li","xiao_yuan","dong_zuo","ji_zhan","yun_dong","dan_mei","zhan_zheng","shao_nian","shao_nv","she_hui","yuan_chuang","qin_zi","yi_zhi","li_zhi","bai_he"};
	
	/**
	 * Category codes; fillFilters also accepts shoucang and history, which are not in this list.
	 */
	public static String[] categoryTypes ={"all","mov","tvb","show","comic"};
	
	public static String[] sortOrders = {"hot","pubtime","rating"};
	
	/**
	 * 12 entries, the same count as the year labels fillFilters adds for the four video types.
	 */
	public static String[] years = {"全部","2013","2012","2011","2010","2009","2008","2007","2006","2005","2004","2003"};
	
	public static String[] movieRegions = {"全部", "内地", "香港", "台湾", "美国", "日本", "韩国", "其他"};
	
	public static String[] dramaRegions = { "全部", "内地", "香港", "台湾", "美国","日本", "韩国", "泰国", "英国", "新加坡", "其他"};
	
	/**
	 * The same strings as the show region labels below, including the trailing space in "日韩 ".
	 */
	public static String[] showRegions = {"全部","内地", "港台", "日韩 ","欧美","其他"};
	
	/**
	 * The same strings as the comic region labels, including the trailing space after 日本.
	 */
	public static String[] comicRegions = {"全部","日本 ", "欧美", "国产", "其他"};	
	
	
	
	/**
	 * 生成分类标签
	 * 
	 * @param type
	 *            分类，包括（mov,tvb,show,comic,shoucang,history）
	 * @param region
	 *            地区，如全部,内地,香港等
	 * @param genre
	 *            类型，如全部,喜剧,动作等
	 * @param year
	 *            年份，如全部,2013年等
	 * @param sort
	 *            排序，如热门,最新等
	 */
	public static void fillFilters(String type,ArrayList region,ArrayList genre,ArrayList year,ArrayList sort) {
		
		
		// The checks are nested, so the lists are filled only when all four are non-null: a null
		// region skips everything, and a null genre after a non-null region leaves region cleared
		// but empty.
		if (region != null) {
			if (region.size() > 0) {
				region.clear();
			}
		
		if (genre != null) {
			if (genre.size() > 0) {
				genre.clear();
			}
		if (year != null) {
			if (year.size() > 0) {
				year.clear();
			}

			if (sort != null) {
				if (sort.size() > 0) {
					sort.clear();
				}

		// The year labels are the same for all four video types and are added before the lists
		// specific to each type.
		if ("mov".equals(type)
				|| "tvb".equals(type) || "show".equals(type)
				|| "comic".equals(type)) {
			
		
			
			year.add("全部");
			year.add("2013年");
			year.add("2012年");
			year.add("2011年");
			year.add("2010年");
			year.add("2009年");
			year.add("2008年");
			year.add("2007年");
			year.add("2006年");
			year.add("2005年");
			year.add("2004年");
			year.add("2004年之前");
		}

		// mov is the only type that gets a third sort label, 好评.
		if ("mov".equals(type)) {

			genre.add("全部");
			genre.add("喜剧");
			genre.add("动作");
			genre.add("爱情");
			genre.add("武侠");
			genre.add("犯罪");
			genre.add("恐怖");
			genre.add("战争");
			genre.add("冒险");
			genre.add("科幻");
			genre.add("动画");
			genre.add("伦理");
			genre.add("传记");
			genre.add("惊悚");
			genre.add("悬疑");
			genre.add("剧情");
			genre.add("音乐");
			genre.add("运动");
			genre.add("奇幻");
			genre.add("古装");

			sort.add("热门");
			sort.add("最新");
			sort.add("好评");

			region.add("全部");
			region.add("内地");
			region.add("香港");
			region.add("台湾");
			region.add("美国");
			region.add("日本");
			region.add("韩国");
			region.add("其他");

		} else if ("tvb".equals(type)) {

			genre.add("全部");
			genre.add("家庭");
			genre.add("青春");
			genre.add("历史");
			genre.add("犯罪");
			genre.add("爱情");
			genre.add("剧情");
			genre.add("喜剧");
			genre.add("动作");
			genre.add("战争");
			genre.add("奇幻");
			genre.add("古装");
			genre.add("武侠");

			sort.add("热门");
			sort.add("最新");

			region.add("全部");
			region.add("内地");
			region.add("香港");
			region.add("台湾");
			region.add("美国");
			region.add("日本");
			region.add("韩国");
			region.add("泰国");
			region.add("英国");
			region.add("新加坡");
			region.add("其他");
		}

		else if ("show".equals(type)) {


			genre.add("全部");
			genre.add("综艺");
			genre.add("选秀");
			genre.add("情感");
			genre.add("访谈");
			genre.add("播报");
			genre.add("旅游");
			genre.add("音乐");
			genre.add("美食");
			genre.add("纪实");
			genre.add("曲艺");
			genre.add("生活");
			genre.add("游戏");
			genre.add("互动");
			genre.add("财经");
			genre.add("求职");

			sort.add("热门");
			sort.add("最新");

			region.add("全部");
			region.add("内地");
			region.add("港台");
			region.add("日韩 ");
			region.add("欧美");
			region.add("其他");

		} else if ("comic".equals(type)) {
	
			genre.add("全部");
			genre.add("科幻");
			genre.add("热血");
			genre.add("推理");
			genre.add("搞笑");
			genre.add("冒险");
			genre.add("萝莉");
			genre.add("校园");
			genre.add("动作");
			genre.add("机战");
			genre.add("运动");
			genre.add("耽美");
			genre.add("战争");
			genre.add("少年");
			genre.add("少女");
			genre.add("社会");
			genre.add("原创");
			genre.add("亲子");
			genre.add("益智");
			genre.add("励志");
			genre.add("百合");

			sort.add("热门");
			sort.add("最新");

			region.add("全部");
			region.add("日本 ");
			region.add("欧美");
			region.add("国产");
			region.add("其他");

		} else if ("shoucang".equals(type)) {

			genre.add("全部");
			genre.add("电影");
			genre.add("电视剧");
			genre.add("综艺");
			genre.add("动漫");

		} else if ("history".equals(type)) {

			genre.add("全部");
			genre.add("电影");
			genre.add("电视剧");
			genre.add("综艺");
			genre.add("动漫");

		} 
			}
		}
		}
		}
		
	}
}
