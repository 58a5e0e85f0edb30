/*
 * Loads a plugin APK from a file path and exposes its resources and classes. loadPlugin builds a
 * Resources over the archive and a DexClassLoader for its code. Resource ids are then looked up by
 * name through reflection on the plugin's generated R classes; every drawable, bitmap, layout, id
 * and animation helper uses that lookup and treats id 0 as not found. Animations are built by
 * walking the anim XML with a pull parser, and assets are read through the class loader.
 * loadPlugin must succeed, and inflater must be set, before these lookups are used.
 */
package com.news.core.framwork;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.news.core.util.AppLog;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Plugin具体操作对象 */
public final class PluginResources {

	/** 插件包的PackageName */
	public String				packageName;

	/**
	 * Read from the archive's package info, and one of the four fields loadPlugin checks to decide
	 * whether the plugin is already loaded.
	 */
	public String versionName;

	/** 插件的类加载器 */
	private DexClassLoader		classLoader;

	/** 插件的资源访问者对象 */
	public Resources			resources;

	/** Layout的填充器 */
	public LayoutInflater		inflater;

	/** 是否通过R类查找资源ID，否则一律返回0 */
	public boolean				useRClass;

	/** 加载Apk */
	public final boolean loadPlugin(Context context, String path) {
		// A null PackageInfo means the archive could not be read; false is returned and no field
		// changes.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			// When all four fields are already set, false is returned, so false means either
			// already loaded or failed.
			if (resources != null && packageName != null && classLoader != null && versionName != null) {
				AppLog.logInfo("load resource:" + path);
				return false;
			} else {
				// AssetManager's constructor and addAssetPath are reached by reflection. The new
				// Resources takes the host's display metrics and configuration, and the class
				// loader uses the host cache dir with the host loader as parent.
				try {
					// 调用方法addAssetPath所需的入参对象
					AssetManager asset = null;

					// 加载资源时所需的CLASS
					Class<?> assetClass = Class.forName("android.content.res.AssetManager");

					// 创建工作对象
					asset = (AssetManager) assetClass.newInstance();

					// 运行时调用addAssetPath
					Method addAssetPath = assetClass.getMethod("addAssetPath", String.class);

					// 添加插件路径
					addAssetPath.invoke(asset, path);

					// 创建插件的Resources
					resources = new Resources(asset, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
					packageName = packageInfo.packageName;
					versionName = packageInfo.versionName;

					// 创建插件的类加载器
					classLoader = new DexClassLoader(path, context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
					AppLog.logInfo("build resource:" + path);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		} else {
			return false;
		}
	}

	/** 取得Plugin内的某个资源 */
	public final int getResourceId(String packName, String type, String name) {
		// With useRClass false every lookup gives 0, so the helpers below return null, or 0 from
		// getId.
		if (!useRClass)
			return 0;
		// For example, packName com.x and type layout give com.x.R$layout, whose public static
		// field named name holds the id. Any failure is printed and gives 0.
		String path = packName + ".R$" + type;
		try {
			Class<?> cls = classLoader.loadClass(path);
			Field field = cls.getField(name);
			return (Integer) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 取得Drawable */
	public final Drawable getDrawable(String drawableName) {
		int id = getResourceId(packageName, "drawable", drawableName);
		if (id != 0)
			return resources.getDrawable(id);
		else
			return null;
	}

	/** 取得Bitmap */
	public final Bitmap getBitmap(String drawableName, BitmapFactory.Options opt) {
		int id = getResourceId(packageName, "drawable", drawableName);
		if (id == 0)
			return null;
		// The caller's options go to the decoder, and opt may be null.
		InputStream bis = resources.openRawResource(id);
		return BitmapFactory.decodeStream(bis, null, opt);
	}

	/** 填充一个Layout */
	public final View inflateLayout(String layoutName) {
		int id = getResourceId(packageName, "layout", layoutName);
		if (id != 0) {
			// The layout is inflated with no parent, using the externally set inflater.
			return inflater.inflate(resources.getLayout(id), null);
		}
		return null;
	}

	/** 取得View的Id */
	public final int getId(String idName) {
		return getResourceId(packageName, "id", idName);
	}

	/** 取得一个Animation资源 */
	public final Animation getAnimation(Context context, String animationName) {
		int id = getResourceId(packageName, "anim", animationName);
		if (id != 0) {
			XmlResourceParser xmlParser = resources.getAnimation(id);
			AttributeSet attribute = Xml.asAttributeSet(xmlParser);
			try {
				// Only parse and IO errors are caught here. The RuntimeException thrown for an
				// unknown tag reaches the caller.
				return parseAnimation(context, xmlParser, null, attribute);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/** 取得一个动画 */
	private Animation parseAnimation(Context context, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws IOException, XmlPullParserException {
		// The loop stops at an end tag at or above the entry depth, so a nested call reads only
		// the children of its set.
		final int depth = parser.getDepth();
		Animation animation = null;

		while (true) {
			int type = parser.next();
			if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth) || type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			// The recursive call adds each child to the new set and returns after the set's end
			// tag, so this loop continues with the set's next sibling.
			if (name.equals("set")) {
				animation = new AnimationSet(context, attrs);
				parseAnimation(context, parser, (AnimationSet) animation, attrs);
			} else if (name.equals("alpha")) {
				animation = new AlphaAnimation(context, attrs);
			} else if (name.equals("scale")) {
				animation = new ScaleAnimation(context, attrs);
			} else if (name.equals("rotate")) {
				animation = new RotateAnimation(context, attrs);
			} else if (name.equals("translate")) {
				animation = new TranslateAnimation(context, attrs);
			} else {
				throw new RuntimeException("Unknown animation name: " + parser.getName());
			}

			// With no parent, the method returns the last top-level animation it built.
			if (parent != null) {
				parent.addAnimation(animation);
			}
		}
		return animation;
	}

	/** 取得一个Assets中的资源 */
	public final InputStream openAsset(String assetsName) {
		try {
			// Reads the entry assets/<name> from the APK through the class loader, giving null if
			// it is absent or on failure.
			return classLoader.getResourceAsStream("assets/" + assetsName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
