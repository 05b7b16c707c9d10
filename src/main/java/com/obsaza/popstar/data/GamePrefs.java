/*
 * Reads and writes settings, progress and the board grid as key-value pairs in one private
 * SharedPreferences file named "Data". Each setter opens an editor, puts one value and commits it;
 * each getter returns a fixed default when its key is absent. saveGrid and loadGrid share the same
 * row_column key scheme, so a saved grid reads back as Integer values.
 */
package com.obsaza.popstar.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsaza.popstar.board.Tile;

public class GamePrefs {
	public static int getBestScore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		return prefs.getInt("best_score", 0);
	}
	
	public static void setBestScore(Context context, int bestScore) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("best_score", bestScore);
		// commit writes the change synchronously before returning, so a getter called afterwards
		// sees the new value.
		e.commit();
	}
	
	public static void setActive(Context context, String active) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putString("active", active);
		e.commit();
	}
	
	public static String getActive(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		// Returns the given default when no value has been stored yet.
		return prefs.getString("active", "");
	}
	
	public static void setSoundOff(Context context, boolean soundOff) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("sound_off", soundOff);
		e.commit();
	}
	
	public static void saveGrid(Context context, Tile[][] grid) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				// The key joins the outer and inner index, so grid[2][7] is stored under "2_7";
				// every tile must be non-null or this call throws.
				e.putInt(i + "_" + j, grid[i][j].value);
			}
		}
		e.commit();
	}
	
	public static int getStarNum(Context context){
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		// A player with no stored count starts with 20 stars.
		return prefs.getInt("star_num", 20);
	}
	
	public static void setStarNum(Context context, int num) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("star_num", num);
		e.commit();
	}
	
	public static void setFirstPlay(Context context, boolean firstPlay) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("first_play", firstPlay);
		e.commit();
	}
	
	public static int getGameTaskScore(Context context){
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		// Falls back to 1000 until a task score has been saved.
		return prefs.getInt("game_task_score", 1000);
	}
	
	public static void setGameTaskScore(Context context, int score) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("game_task_score", score);
		e.commit();
	}
	
	public static void setFirstStart(Context context, boolean firstStart) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("first_start", firstStart);
		e.commit();
	}
	
	public static int getGameLevel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		// Level numbering starts at 1 when nothing is stored.
		return prefs.getInt("game_level", 1);
	}
	
	public static void setGameLevel(Context context, int level) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("game_level", level);
		e.commit();
	}
	
	public static int getGamePlayScore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		return prefs.getInt("game_play_score", 0);
	}
	
	public static void setGamePlayScore(Context context, int score) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("game_play_score", score);
		e.commit();
	}
	
	public static boolean isSoundOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		return prefs.getBoolean("sound_off", false);
	}
	
	public static boolean isFirstPlay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		// Stays true until setFirstPlay(context, false) has been committed.
		return prefs.getBoolean("first_play", true);
	}
	
	public static boolean isFirstStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		return prefs.getBoolean("first_start", true);
	}
	
	public static Integer[][] loadGrid(Context context) {
		// The result is always 10 by 10, whatever size the saved grid had.
		Integer[][] block = new Integer[10][10];
		SharedPreferences prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
		
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Cells that were never saved read as 0, so a fresh install yields an all-zero
				// grid.
				block[i][j] = prefs.getInt(i + "_" + j, 0);
			}
		}
		return block;
	}
}
