/*
 * Stores and reads small values in separate private SharedPreferences files, one file per kind of
 * data: download ids, account strings, first-run flags, ad counts and times, URL counts, progress
 * positions and popup show counts. Each getter returns a fixed default when its key is absent, and
 * each put commits before returning. Each clear method empties its whole file. getMark keeps one
 * generated identifier in a static field and in the "mark" file.
 */
package com.news.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.UUID;

public class SpUtil {
	
	/**
	 * commit() writes synchronously, so this blocks the calling thread until the value is on disk.
	 */
	public static void putDownloadId(Context context, String key, long value){
		SharedPreferences sp = context.getSharedPreferences("urls", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * Returns 0 when the key is absent, so a stored 0 looks the same as no entry.
	 */
	public static long getDownloadId(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences("urls", Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}
	
	public static void putAccount(Context context, String key , String value){
		SharedPreferences sp  = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns null when no value is stored under the key.
	 */
	public static String getAccount(Context context, String key){
		 SharedPreferences sp  = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		 return sp.getString(key, null);
	}
	
	public static void putFirst(Context context, String key, boolean value){
		SharedPreferences sp = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Defaults to false; the overload below lets the caller pick the default instead.
	 */
	public static boolean getFirst(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	
	public static boolean getFirst(Context context, String key, boolean def){
		SharedPreferences sp = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		return sp.getBoolean(key, def);
	}
	
	public static void putAdCount(Context context, String key, int count){
		SharedPreferences sp  = context.getSharedPreferences("adCount", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, count);
		editor.commit();
	}
	
	/**
	 * clear() removes every key in the "adCount" file, not just one.
	 */
	public static void clearAdCount(Context context){
		SharedPreferences sp  = context.getSharedPreferences("adCount", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	public static int getAdCount(Context context, String key){
		 SharedPreferences sp  = context.getSharedPreferences("adCount", Context.MODE_PRIVATE);
		 return sp.getInt(key, 0);
	}
	
	public static void putAdTime(Context context, String key, long time){
		SharedPreferences sp  = context.getSharedPreferences("adTime", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(key, time);
		editor.commit();
	}
	
	public static long getAdTime(Context context, String key){
		 SharedPreferences sp  = context.getSharedPreferences("adTime", Context.MODE_PRIVATE);
		 return sp.getLong(key, 0);
	}
	
	/**
	 * Empties the whole "adTime" file, so every key reads 0 again.
	 */
	public static void clearAdTime(Context context){
		SharedPreferences sp  = context.getSharedPreferences("adTime", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	public static long getUrlCount(Context context, String key){
		 SharedPreferences sp  = context.getSharedPreferences("urlCount", Context.MODE_PRIVATE);
		 return sp.getLong(key, 0);
	}
	/**
	 * Overwrites the value; incrementing is up to the caller via getUrlCount.
	 */
	public static void putUrlCount(Context context, String key, long count){
		SharedPreferences sp  = context.getSharedPreferences("urlCount", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(key, count);
		editor.commit();
	}
	/**
	 * Resets every URL count at once, because clear() wipes the whole file.
	 */
	public static void clearUrlCount(Context context){
		SharedPreferences sp  = context.getSharedPreferences("urlCount", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Defaults to -1 rather than 0, so a saved position 0 can be told apart from no saved
	 * position.
	 */
	public static int getPosition(Context context, String key){
		SharedPreferences sp  = context.getSharedPreferences("progress_pos", Context.MODE_PRIVATE);
		return sp.getInt(key, -1);
	}
	
	public static void putPosition(Context context, String key, int value){
		SharedPreferences sp  = context.getSharedPreferences("progress_pos", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getPopShow(Context context, String key){
		SharedPreferences sp  = context.getSharedPreferences("pop_show", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
	public static void putPopShow(Context context, String key, int value){
		SharedPreferences sp  = context.getSharedPreferences("pop_show", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Wipes every key in "pop_show"; "pop_total_show" keeps its counts.
	 */
	public static void clearPopShow(Context context){
		SharedPreferences sp  = context.getSharedPreferences("pop_show", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
		
	public static int getTotalPopShow(Context context, String key){
		SharedPreferences sp  = context.getSharedPreferences("pop_total_show", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
	public static void putTotalPopShow(Context context, String key, int value){
		SharedPreferences sp  = context.getSharedPreferences("pop_total_show", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Clears the totals file separately from the per-key popup counts.
	 */
	public static void clearTotalPopShow(Context context){
		SharedPreferences sp  = context.getSharedPreferences("pop_total_show", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	
	/**
	 * Holds the identifier for the life of the process once it has been loaded or created.
	 */
	private static String mark;
	// Cached identifier; generated once and persisted when none is stored yet
	public synchronized static String getMark(Context context){
		// The field is checked first so preferences are read at most once while the value is set,
		// and synchronized keeps two threads from creating two different identifiers.
		if(TextUtils.isEmpty(mark)){
			SharedPreferences sp = context.getSharedPreferences("mark", Context.MODE_PRIVATE);
			mark = sp.getString("mark", null);
			if(TextUtils.isEmpty(mark)){
				// A random UUID is lowercased and its dashes removed, giving 32 hex characters.
				// The first 16 are kept and the current millisecond timestamp is appended as
				// decimal digits.
				mark = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "").substring(0, 16) + System.currentTimeMillis();
				// Committed at once so later calls, and later processes reading the file, get this
				// same value.
				sp.edit().putString("mark", mark).commit();
			}
		}
		return mark;
	}
}
