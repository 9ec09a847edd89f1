/*
 * Draws a search screen into an off-screen bitmap and pushes it to a surface view: a 39-key
 * on-screen keyboard that builds a query, and a list that shows up to seven results at a time. The
 * int cursor holds the focus, with 1-39 for keys and 40-46 for visible result rows, and
 * keyboardMode says which area has it. D-pad keys, taps and swipes move or activate the cursor.
 * Activating a key edits the query and starts a thread running loadRunnable. updateView fetches
 * matches from the server into results and calls refreshView. onCreate must read the screen size
 * before it builds the canvas and bitmaps, since both are sized from it.
 */
package com.example.blueberrylauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.net.HttpClient2;
import com.example.blueberrylauncher.model.MediaLink;
import com.example.blueberrylauncher.ui.searchSurfaceView;
import com.example.fireplay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity {
	
	/**
	 * Every drawScreen call paints into this full-screen ARGB bitmap through canvas; it is static,
	 * so each createCanvas call replaces the one instance other classes can reach.
	 */
	public static Bitmap canvasBitmap;
	private searchSurfaceView surfaceView;
	
	private float scaleY;
	private Paint paint ;
	private float scaleX;
	private int screenWidth;
	private int screenHeight;
	private WindowManager windowManager = null;
    /**
     * Text typed on the keyboard; activateSelection caps it at 15 characters, and updateView
     * appends it unchanged to the request URL.
     */
    public String query = "";
    /**
     * Starts on key 1. Value 0 is handled by the move methods but matches no key; values 40-46
     * focus result rows, and row c shows results entry scrollOffset + c - 40.
     */
    private int cursor = 1;
    
    public Canvas canvas;
    private MainActivity mainActivity = null;
    
    /**
     * Holds MediaLink entries; updateView replaces the whole list, and drawScreen and the input
     * handlers read it.
     */
    public ArrayList results = null;
    
	/**
	 * The URL already ends in "?", so updateView appends "pinyin=" and the query directly.
	 */
	private String searchUrl = AppConfig.getServerUrl("blumedia/video_search.php?");
    public Bitmap backgroundBitmap;
    public Bitmap pinyinBitmap;
    public Bitmap pinyinFocusBitmap;
    public Bitmap searchFocusBitmap;
    
    /**
     * Set to screenHeight/320 in onCreate, and text is drawn at 9*textScale; at 720 pixels high
     * this gives 2.25 and 20.25-pixel text.
     */
    private float textScale = 1f;
    /**
     * Shared by loadBitmaps, which resets it before each new scale factor.
     */
    private Matrix matrix = new Matrix();
    
	
	  /**
	   * Posts one extra redraw 800 ms after onResume; onDestroy removes it.
	   */
	  Handler delayHandler = new Handler();
		
		private Runnable refreshRunnable = new Runnable() {
	        public void run(){
	        	refreshView();
	        }
	    };
    
	/**
	 * Needs screenWidth and screenHeight set first; the scaled copy has the same size as the blank
	 * source, so the canvas covers the whole screen.
	 */
	public void createCanvas() {
		Bitmap b = Bitmap.createBitmap(screenWidth, screenHeight,Bitmap.Config.ARGB_8888);
		canvasBitmap = Bitmap.createScaledBitmap(b, screenWidth,
				screenHeight, false);
		canvas = new Canvas(canvasBitmap);
	}
	/**
	 * Used by touch input to jump the focus directly. Any value up to 39 switches back to keyboard
	 * mode without a range check.
	 */
	public void setCursor(int c) {
		// result rows (40+) are only selectable when a result exists there
		if (c>39) {
			if  (results.size()>scrollOffset+c-40) {
				cursor = c;
				keyboardMode = false;
			}
		} else {
			cursor = c;
			keyboardMode = true;
		}
	}
	public int getCursor() {
		return cursor;
	}	
	/**
	 * An empty query is left as is; otherwise only the final character is dropped.
	 */
	public void deleteLastChar() {
		if (query.equals(""))
			return;
		else {
			if (query.length()>0) {
				StringBuffer buffer = new StringBuffer(query);
				buffer.deleteCharAt(query.length()-1);
				query=buffer.toString();
			}
		}
	}
	public void clearQuery() {
		query = "";
	}
	/**
	 * Each image is decoded, then scaled to a fixed fraction of the screen: the background to the
	 * full screen, the keyboard to 72.65% by 74.30%, and the row highlight to 18.74% by 5.56%. On
	 * a 1280x720 screen the keyboard becomes about 930 by 535 pixels.
	 */
	public void loadBitmaps() {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_details_bg);
		matrix.reset();
		matrix.postScale((float) screenWidth / backgroundBitmap.getWidth(),
				(float) screenHeight / backgroundBitmap.getHeight());
		backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0,
				backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
				matrix, true);
		pinyinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pingyin);
		matrix.reset();
		matrix.postScale((0.7265f*(float) screenWidth )/pinyinBitmap.getWidth(), 
				(0.7430f*(float)screenHeight) / pinyinBitmap.getHeight());
		pinyinBitmap=Bitmap.createBitmap(pinyinBitmap,0,0,pinyinBitmap.getWidth(),pinyinBitmap.getHeight(),matrix,true);
		pinyinFocusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pingyinfous);
		// The matrix is not reset here, so the key highlight is scaled by the keyboard image's
		// factors and is not fitted to its own size.
		pinyinFocusBitmap=Bitmap.createBitmap(pinyinFocusBitmap,0,0,pinyinFocusBitmap.getWidth(),pinyinFocusBitmap.getHeight(),matrix,true);
		searchFocusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soufocus);
		matrix.reset();
		matrix.postScale((0.1874f*(float) screenWidth )/searchFocusBitmap.getWidth(), 
				(0.0556f*(float)screenHeight) / searchFocusBitmap.getHeight());
		searchFocusBitmap=Bitmap.createBitmap(searchFocusBitmap,0,0,searchFocusBitmap.getWidth(),searchFocusBitmap.getHeight(),matrix,true);
	}
	/**
	 * Each bitmap is set to null so that drawScreen's null and isRecycled checks skip it;
	 * canvasBitmap is left as is.
	 */
	public void recycleBitmaps() {
		if (pinyinBitmap!=null) {
			pinyinBitmap.recycle();
			pinyinBitmap=null;
		}
		if (pinyinFocusBitmap!=null) {
			pinyinFocusBitmap.recycle();
			pinyinFocusBitmap = null;
		}
		if (searchFocusBitmap!=null) {
			searchFocusBitmap.recycle();
			searchFocusBitmap=null;
		}
		if (backgroundBitmap!= null) {
			backgroundBitmap.recycle();
			backgroundBitmap=null;
		}
		System.gc();
	}
	// Maps a touch point to a keyboard key (1-39) or a result row (40-46); -1 if none
	public int getButtonAt(float x, float y) {
		// Keys are 47-unit cells on a 1280x720 layout, in columns at x 209, 284, 358, 433, 508,
		// 580 and 654 and rows at y 203, 270, 337, 406, 473 and 540. Each is scaled by scaleX and
		// scaleY, and key n sits at row (n-1)/7, column (n-1)%7. The last row has only four keys,
		// 36-39. The bounds are strict, so a point exactly on an edge returns -1.
		int result = -1;
		if (x > 209*scaleX && x < 256*scaleX
				&& y > 203*scaleY && y < 246*scaleY) {
			result = 1;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 2;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 3;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 4;
		} else if (x > 508*scaleX && x < 555*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 5;
		} else if (x > 580*scaleX && x < 627*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 6;
		} else if (x > 654*scaleX && x < 701*scaleX && y > 203*scaleY
				&& y < 246*scaleY) {
			result = 7;
		} else if (x > 209*scaleX && x < 256*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 8;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 9;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 10;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 11;
		} else if (x > 508*scaleX && x < 555*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 12;
		} else if (x > 580*scaleX && x < 627*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 13;
		} else if (x > 654*scaleX && x < 701*scaleX && y > 270*scaleY
				&& y < 313*scaleY) {
			result = 14;
		} else if (x > 209*scaleX && x < 256*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 15;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 16;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 17;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 18;
		} else if (x > 508*scaleX && x < 555*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 19;
		} else if (x > 580*scaleX && x < 627*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 20;
		} else if (x > 654*scaleX && x < 701*scaleX && y > 337*scaleY
				&& y < 380*scaleY) {
			result = 21;
		} else if (x > 209*scaleX && x < 256*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 22;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 23;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 24;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 25;
		} else if (x > 508*scaleX && x < 555*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 26;
		} else if (x > 580*scaleX && x < 627*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 27;
		} else if (x > 654*scaleX && x < 701*scaleX && y > 406*scaleY
				&& y < 449*scaleY) {
			result = 28;
		} else if (x > 209*scaleX && x < 256*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 29;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 30;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 31;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 32;
		} else if (x > 508*scaleX && x < 555*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 33;
		} else if (x > 580*scaleX && x < 627*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 34;
		} else if (x > 654*scaleX && x < 701*scaleX && y > 473*scaleY
				&& y < 516*scaleY) {
			result = 35;
		} else if (x > 209*scaleX && x < 256*scaleX && y > 540*scaleY
				&& y < 583*scaleY) {
			result = 36;
		} else if (x > 284*scaleX && x < 331*scaleX && y > 540*scaleY
				&& y < 583*scaleY) {
			result = 37;
		} else if (x > 358*scaleX && x < 405*scaleX && y > 540*scaleY
				&& y < 583*scaleY) {
			result = 38;
		} else if (x > 433*scaleX && x < 480*scaleX && y > 540*scaleY
				&& y < 583*scaleY) {
			result = 39;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 193*scaleY
				&& y < 235*scaleY) {
			result = 40;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 253*scaleY
				&& y < 295*scaleY) {
			result = 41;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 313*scaleY
				&& y < 355*scaleY) {
			result = 42;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 373*scaleY
				&& y < 415*scaleY) {
			result = 43;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 433*scaleY
				&& y < 475*scaleY) {
			result = 44;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 493*scaleY
				&& y < 535*scaleY) {
			result = 45;
		}
		else if (x > 823*scaleX && x < 1051*scaleX && y > 553*scaleY
				&& y < 595*scaleY) {
			result = 46;
		}
		return result;
	}
	public void activateSelection() {
		// Keys below 39 edit the query in the switch below and then start a background search. Key
		// 39 only clears it. Result rows open the details screen and finish this activity.
		if (cursor>39) {
				// Entry index is scrollOffset + cursor - 40. When that index has no entry, nothing
				// happens and the method carries on to the switch.
				if  (results!=null) {
						if (results.size()>scrollOffset+cursor-40) {
							final Intent intent = new Intent(SearchActivity.this,
									VideoDetailsActivity.class);
							// The extra holds a single string: the entry's id and videoType joined
							// by a comma.
							intent.putExtra("VIDEODEAIL", ((MediaLink) results.get(scrollOffset+cursor-40)).id + ","
									+ ((MediaLink) results.get(scrollOffset+cursor-40)).videoType);
							startActivity(intent);
							SearchActivity.this
									.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
							finish();
						}
			}
		}
		// Cases 1-26 append a-z, 27-36 append the digits 0-9, and 37 appends a space. A result row
		// or 0 matches no case.
		switch (cursor) 
		{
		case 1:
			query += "a";
			break;
		case 2:
			query += "b";
			break;
		case 3:
			query += "c";
			break;
		case 4:
			query += "d";
			break;
		case 5:
			query += "e";
			break;
		case 6:
			query += "f";
			break;
		case 7:
			query += "g";
			break;
		case 8:
			query += "h";
			break;
		case 9:
			query += "i";
			break;
		case 10:
			query += "j";
			break;
		case 11:
			query += "k";
			break;
		case 12:
			query += "l";
			break;
		case 13:
			query += "m";
			break;
		case 14:
			query += "n";
			break;
		case 15:
			query += "o";
			break;
		case 16:
			query += "p";
			break;
		case 17:
			query += "q";
			break;
		case 18:
			query += "r";
			break;
		case 19:
			query += "s";
			break;
		case 20:
			query += "t";
			break;
		case 21:
			query += "u";
			break;
		case 22:
			query += "v";
			break;
		case 23:
			query += "w";
			break;
		case 24:
			query += "x";
			break;
		case 25:
			query += "y";
			break;
		case 26:
			query += "z";
			break;
		case 27:
			query += "0";
			break;
		case 28:
			query += "1";
			break;
		case 29:
			query += "2";
			break;
		case 30:
			query += "3";
			break;
		case 31:
			query += "4";
			break;
		case 32:
			query += "5";
			break;
		case 33:
			query += "6";
			break;
		case 34:
			query += "7";
			break;
		case 35:
			query += "8";
			break;
		case 36:
			query += "9";
			break;
		case 37:
			query += " ";
			break;
		case 38:
			deleteLastChar();
			break;
		case 39:
			clearQuery();
			break;
		}
		// Each key adds one character, so this cuts a 16-character query back to 15 and shows a toast.
		if (query.length()>15) {
			query = query.substring(0,query.length()-1);
			Toast.makeText(this, "请按拼音首字母搜索  (长度限制为15)",Toast.LENGTH_SHORT).show();
		}
		if (cursor<39)
			this.startLoadThread();
	}
	/**
	 * True while the keyboard has focus and false while a result row has it; setCursor, moveRight
	 * and moveLeft switch it.
	 */
	private boolean keyboardMode = true;
	/**
	 * Index of the results entry shown in row 40. updateView resets it to 0, and the list moves
	 * change it when more than seven results exist.
	 */
	private int scrollOffset = 0;
	/**
	 * In the keyboard, the top row and 0 wrap to 39, and other keys move up 7, so 36 goes to 29.
	 * In the list, row 40 scrolls the window up by one, or at the top wraps to the last entry.
	 * With 10 results, offset 0 and cursor 40, it sets offset 3 and cursor 46, showing entries 3-9
	 * with the last one focused. With seven or fewer results it wraps to row 39+size.
	 */
	public void moveUp() {
		if (keyboardMode) {
			if (cursor > 0 && cursor <= 7)
				cursor = 39;
			else if (cursor > 7) {
				cursor -= 7;
			} else if (cursor == 0)
				cursor = 39;
		} else {
			if (results.size()>0) {
			if (results.size()>7) {
				if (cursor==40) {
					if (scrollOffset>0) {
						scrollOffset--;
					} else {
						scrollOffset = results.size()-7;
						cursor = 46;
					}
				} else 
				cursor--;
			} else {
				if (cursor==40) {
					cursor = 39+results.size();
					scrollOffset = 0;
				} else {
					cursor--;
				}
			}
		}
		}
	}

	/**
	 * In the keyboard, 0 goes to 1, keys 1-32 move down 7, 33-35 go to 39, and 39 goes to 4; keys
	 * 36-38 stay put. The list mirrors moveUp: row 46 scrolls until the offset reaches size-7,
	 * then wraps to row 40 with offset 0.
	 */
	public void moveDown() {
		if (keyboardMode) {
			if (cursor == 0)
				cursor = 1;
			else if (cursor > 0 && cursor < 33) {
				cursor += 7;
			} else if (cursor > 32 && cursor < 36)
				cursor = 39;
			else if (cursor == 39)
				cursor = 4;
		} else {
			if (results.size()>0) {
			if (results.size()>7) {
				if (cursor==46) {
					if (scrollOffset<results.size()-7) {
						scrollOffset++;
					} else {
						scrollOffset = 0;
						cursor = 40;
					}
				} else 
				cursor++;
			} else {
				if (cursor==39+results.size()) {
					cursor = 40;
					scrollOffset = 0;
				} else {
					cursor++;
				}
			}
		}
		}
	}

	/**
	 * Keys 7, 14, 21, 28, 35 and 39, plus 0, enter the list at row 40, but only when results
	 * exist; other keys step one right, so 36 goes to 37. In list mode nothing changes.
	 */
	public void moveRight() {
		if (keyboardMode) {
			if (cursor == 0 || cursor == 7 || cursor == 14 || cursor == 21
				|| cursor == 28 || cursor == 35 || cursor == 39) {
			if (results.size()>0) {
				cursor = 40;
				keyboardMode = false;
			}
			} else {
				cursor +=1;
			}
		}
	}

	/**
	 * A first-column key wraps to the last key of its row, so 1 goes to 7 and 36 goes to 39.
	 * Cursor 0 stays put. Leaving the list always lands on key 7.
	 */
	public void moveLeft() {
		if (keyboardMode) {
			if (cursor == 1)
				cursor = 7;
			else if (cursor == 8)
				cursor = 14;
			else if (cursor == 15)
				cursor = 21;
			else if (cursor == 22)
				cursor = 28;
			else if (cursor == 29)
				cursor = 35;
			else if (cursor == 36)
				cursor = 39;
			else if (cursor != 0)
				cursor -= 1;
		} else {
			cursor = 7;
			keyboardMode = true;
		}
	}
	/**
	 * Each call starts a new thread, so several searches can be in flight at once.
	 */
	public void startLoadThread() {
		new Thread(loadRunnable).start();
	}
	Handler messageHandler = new SearchHandler(this);
	
	Runnable loadRunnable = new SearchUpdateRunnable(this);
	/**
	 * Synchronized on the activity, so overlapping calls run one after another; refreshView then
	 * runs on the calling thread.
	 */
	final synchronized void updateView() {
		// The list is replaced by an empty one and the scroll reset before fetching, so a failed
		// request or bad JSON leaves it empty, and the screen still redraws.
		results = new ArrayList();
		scrollOffset = 0;
		int size = 0;
		try {
			String content = HttpClient2.getInstance().fetchString(searchUrl + "pinyin=" + query);
			if (content !=null) {
		    	try {
					JSONArray jsonArray = new JSONObject(content).getJSONArray("lists");
					size = jsonArray.length();
					for (int i = 0;i<size;i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						// Each entry needs id, title, video and pubtime strings. A missing key
						// throws JSONException, which ends the loop but keeps the entries already
						// added.
						results.add(new MediaLink(jsonObject.getString("id"), jsonObject.getString("title"),
							jsonObject.getString("video"), jsonObject.getString("pubtime")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		refreshView();
	}
	/**
	 * After each ACTION_UP these are reset to -1, so moveX of -1 means no ACTION_MOVE has arrived
	 * since the last gesture ended.
	 */
	private float downX,downY,moveX,moveY,upX,upY;
	private int pressedButton;
	
	/**
	 * Draws in layers: the background, the keyboard at (0.1367w, 0.1292h), the key highlight, the
	 * query text, the row highlight and then the titles. Nothing clears the canvas first; the
	 * full-screen background covers the previous frame.
	 */
	public void drawScreen() {
		paint.setTextSize(9*textScale);
		if (backgroundBitmap!=null && !backgroundBitmap.isRecycled())
			canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
		if (pinyinBitmap!=null && !pinyinBitmap.isRecycled())
			canvas.drawBitmap(pinyinBitmap, (float)(0.13671875*screenWidth),(float)(screenHeight*0.12916666666666668), new Paint());
			if (this.getCursor()>0 &&this.getCursor()<40) {
				// keyboard is a 7-column grid
				int i = (this.getCursor()-1)%7,j=(this.getCursor()-1)/7;
				if (pinyinFocusBitmap!=null && !pinyinFocusBitmap.isRecycled()) 
					canvas.drawBitmap(pinyinFocusBitmap, (float)((208+i*75)/1280.0*screenWidth), (float)(screenHeight*((203+j*67)/720.0)), new Paint());
			}
			canvas.drawText(query, (float) (0.23828125*screenWidth), (float) (screenHeight*(153.0/720.0)), paint);
		
			if (this.getCursor()>39) {
				if (searchFocusBitmap!=null && !searchFocusBitmap.isRecycled())
					
				canvas.drawBitmap(searchFocusBitmap, (float)(0.640625*screenWidth), (float)(screenHeight*((205+(this.getCursor()-40)*(53+5.0))/720)), new Paint());
			}
			ArrayList results = this.results; // read once: the load thread replaces it
			// At most seven rows are drawn, using entries scrollOffset through scrollOffset + size
			// - 1.
			int size = results.size()>7?7:results.size();
			for (int m = 0; m < size; m++) {
				// A year of "0" shows a note in its place.
				if ((((MediaLink) results.get(scrollOffset+m)).year).equals("0"))
					canvas.drawText(((MediaLink) results.get(scrollOffset+m)).title+"(以实际年份为准)", (float) (0.6484375*screenWidth), (float)(screenHeight*((230+m*(53+5.0))/720.0)), paint);
				else
					canvas.drawText(((MediaLink) results.get(scrollOffset+m)).title+"("+(((MediaLink) results.get(scrollOffset+m)).year)+"年)", (float) (0.6484375*screenWidth), (float)(screenHeight*((230+m*(53+5.0))/720.0)), paint);
			}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Uses the default display's size to size the canvas and bitmaps, and to derive the scale
		// factors against the 1280x720 layout used in getButtonAt and drawScreen.
		windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		setContentView(R.layout.search);
		// Set before any drawing, so drawScreen and the move methods find an empty list rather
		// than null.
		results = new ArrayList();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		textScale =  (float) (screenHeight/320.0);
		paint = new Paint();
		paint.setColor(android.graphics.Color.WHITE);
		paint.setStrokeWidth(1f);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		createCanvas();
		
		loadBitmaps();
		this.surfaceView = ((searchSurfaceView) findViewById(R.id.UiView));
		
		 scaleX = (float) (screenWidth / 1280.0);
		 scaleY = (float) (screenHeight / 720.0);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending 800 ms redraw before the bitmaps are recycled.
		delayHandler.removeCallbacks(refreshRunnable);
		recycleBitmaps();
	}
	/**
	 * Runs on whatever thread calls it: it paints into canvas and then asks the surface view to
	 * draw its frame.
	 */
	final void refreshView() {
		drawScreen();
		surfaceView.drawFrame();
		Log.e("TT", "updataupdataupdata ");
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			activateSelection();
			refreshView();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			moveDown();
			refreshView();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			moveRight();
			refreshView();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			moveLeft();
			refreshView();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			moveUp();
			refreshView();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			SearchActivity.this.overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
		delayHandler.postDelayed(refreshRunnable, 800);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		refreshView();
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The button under the finger is remembered on ACTION_DOWN, and a tap counts only if
		// ACTION_UP lands on the same button.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
				pressedButton = getButtonAt(downX, downY);
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			moveX = event.getX();
			moveY = event.getY();
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			upX = event.getX();
			upY = event.getY();
			
			// small movement counts as a tap, larger movement as a swipe
			if (Math.abs(downX - upX) < (screenWidth * 4 / 100)	&& Math.abs(downY - upY) < (screenHeight * 4 / 100)) {
				if (pressedButton != -1 && pressedButton == getButtonAt(upX, upY)) {
					this.setCursor(pressedButton);
					activateSelection();
					refreshView();
				}
			}
			else if (moveX!=-1 && Math.abs(downX - moveX) < (screenWidth * 4 / 100)	&& Math.abs(downY - moveY) < (screenHeight * 4 / 100)) {
				if (pressedButton != -1 && pressedButton == getButtonAt(upX, upY)) {
					this.setCursor(pressedButton);
					activateSelection();
					refreshView();
				}
			}
			else if (this.moveX!=-1){
				if ((Math.abs(downX - moveX) > (screenWidth * 4 / 100))) {
					if ((moveX - downX) > (screenWidth * 4 / 100))
						moveRight();
					else if ((downX - moveX) > (screenWidth * 4 / 100))
						this.moveLeft();
				} else {
					if ((moveY - downY) > (screenHeight * 4 / 100)) {
						moveDown();
					} else if ((downY - moveY) > (screenHeight * 4 / 100))
						this.moveUp();
					}
			}
			// Reset to -1 so the next gesture does not reuse this one's move point.
			downX = -1;
			downY = -1;
			moveX = -1;
			moveY = -1;
			upX = -1;
			upY = -1;
		}
		return true;
	}
}
