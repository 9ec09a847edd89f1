/*
 * Turns a successful listing into list rows on the UI thread. Folders get a label in ext_name and
 * no size; files get a formatted size, with the extension split off the name. Subfolders of
 * /apps/MyVideo get a parent-folder row first, and torrent files are dropped. An empty listing
 * shows a toast and the help dialog instead of rows, and the loading dialog is hidden in both
 * cases.
 */
package com.baidu.pcs.baiduyun;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.pcs.n;
import com.baidu.pcs.o;
import com.example.fireplay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ListBuildTask implements Runnable
{
	final DirectoryLoadTask loadTask;
	private final o response;
	private final String path;
	private final Context context;

	ListBuildTask(DirectoryLoadTask loadTask, o response, String path, Context context) {
		this.loadTask = loadTask;
		this.response = response;
		this.path = path;
		this.context = context;
	}	public void run() {
		List<n> res_list = this.response.c;
		List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
		HashMap<String, String> map;
		// Emptiness is tested by comparing the list's toString() with "[]".
		if( !"[]".equals(res_list.toString()) )
		{
			if( this.path.equals("/apps/MyVideo") )
			{
				// the root folder gets no entry for the parent folder
			}
			else
			{
				map = new HashMap<String, String>();
				map.put("is_dir", "true");
				// The parent path is everything before the last slash, so /apps/MyVideo/Films
				// gives /apps/MyVideo.
				map.put("full_path", this.path.substring(0, this.path.lastIndexOf("/")));
				map.put("file_name", "返回上一级");
				map.put("size", "");
				map.put("ext_name", "");

				data.add(map);
			}

			Iterator<n> iterator = res_list.iterator();

			while( iterator.hasNext() )
			{
				map = new HashMap<String, String>();

				n li = iterator.next();

				String fullPath = li.c;

				// spos is the index just after the last slash, or 0 when the path has no slash.
				int spos = fullPath.lastIndexOf("/") + 1;

				String fileName = fullPath.substring(spos), extName = "", szStr = "";

				// Entries with li.i true are listed as folders, with no size and no extension
				// split.
				if( li.i )
				{
					extName = "文件夹";
					map.put("is_dir", "true");
				}
				else
				{
					map.put("is_dir", "false");

					int dotPos = fullPath.lastIndexOf(".");

					szStr = loadTask.helper.formatSize(li.h);

					// A dot counts only if it lies in the final name. For /apps/MyVideo/film.mp4
					// the name becomes film and the extension MP4. For /a.b/clip the last dot
					// comes before spos, so the name stays clip and the extension stays empty.
					if( dotPos >= spos )
					{
						fileName = fullPath.substring(spos, dotPos);
						extName = fullPath.substring(dotPos + 1).toUpperCase();
					}
				}

				// The extension is upper-cased first, so .torrent and .TORRENT are both dropped.
				// Folders never match because they carry the folder label.
				if( extName.equals("TORRENT") )
				{
					// torrent files are not listed
				}
				else
				{
					map.put("full_path", li.c);
					map.put("file_name", fileName);
					map.put("size", szStr);
					map.put("ext_name", extName);

					data.add(map);
				}
			}

			// Row keys map to the name, size and extension views in that order. The path header
			// then drops the first five characters of path, so /apps/MyVideo/Films shows as
			// /MyVideo/Films.
			SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.baidu_list_item,
					new String[]{"file_name", "size", "ext_name"}, 
					new int[]{R.id.tvName, R.id.tvSize, R.id.tvFile});

			
			((ContentActivity) this.context).listView.setAdapter(adapter);
			((ContentActivity) this.context).pathView.setText(new StringBuilder().append("文件夹: ").append(this.path.substring(5)).toString());
		
		}
		
		
		else
		{
			data.clear();
			// The adapter is not replaced here, so any rows shown earlier stay on screen under the
			// empty-folder message.
			Toast.makeText(this.context, "您的文件夹为空, 请查看帮助！", Toast.LENGTH_LONG).show();
			new HelpDialog(this.context, R.style.MyDialog).show();
			((ContentActivity) this.context).pathView.setText(new StringBuilder().append(" MyVideo 文件夹里面没有内容 , 请查看帮助！").toString());
		}
		((ContentActivity) this.context).hideLoading();
	}
	
}
