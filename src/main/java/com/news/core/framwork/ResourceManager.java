package com.news.core.framwork;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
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

import com.news.core.utils.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("deprecation")
public class ResourceManager {

	private LayoutInflater inflater;
	private Resources resources;
	private String packageName;
	private DexClassLoader classLoader;
	public boolean hasInit;
	private String versionName;

	public void init(Context context, String apkPath) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		hasInit = loadResource(context, apkPath);
	}

	public String getVersionName() {
		return versionName;
	}

	public Drawable getDrawable(String id) {
		int resId = getResourceID(packageName, "drawable", id);
		if (resId != 0) {
			return resources.getDrawable(resId);
		} else {
			return null;
		}
	}

	public Bitmap decodeResource(String id, BitmapFactory.Options opts) {
		int resId = getResourceID(packageName, "drawable", id);
		if (resId == 0)
			return null;
		return BitmapFactory.decodeStream(resources.openRawResource(resId),
				null, opts);
	}

	public View getLayout(String id) {
		int resId = getResourceID(packageName, "layout", id);
		if (resId != 0) {
			return inflater.inflate(resources.getLayout(resId), null);
		} else {
			return null;
		}

	}

	public int getViewId(String id) {
		return getResourceID(packageName, "id", id);
	}

	public String getString(String id) {
		int resId = getResourceID(packageName, "string", id);
		if (resId != 0) {
			return resources.getString(resId);
		} else {
			return null;
		}

	}

	public int getColor(String id) {
		int resId = getResourceID(packageName, "color", id);
		if (resId != 0) {
			return resources.getColor(resId);
		} else {
			return 0;
		}

	}

	public int getStyle(String id) {
		int resId = getResourceID(packageName, "style", id);
		if (resId != 0) {
			return resId;
		} else {
			return 0;
		}
	}

	public float getDimens(String id) {
		int resId = getResourceID(packageName, "dimen", id);
		if (resId != 0) {
			return resources.getDimension(resId);
		} else {
			return 0;
		}
	}

	public Animation getAnim(Context context, String id) {
		Animation anim = null;
		int resId = getResourceID(packageName, "anim", id);
		if (resId != 0) {
			XmlResourceParser parser = resources.getAnimation(resId);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			try {
				anim = createAnimationFromXml(context, parser, null, attrs);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return anim;
		} else {
			return null;
		}

	}

	public Bitmap getAssetsImage(String path) {
		Bitmap bit = null;
		try {
			InputStream is = classLoader.getResourceAsStream("assets/" + path);
			bit = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
	}

	public InputStream getAssetsStream(String path) {
		InputStream is = null;
		try {
			is = classLoader.getResourceAsStream("assets/" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public ColorStateList getColorStateList(String id) {
		int resId = getResourceID(packageName, "drawable", id);
		if (resId != 0) {
			return resources.getColorStateList(resId);
		} else {
			return null;
		}
	}

	private Animation createAnimationFromXml(Context c, XmlPullParser parser,
			AnimationSet parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {

		Animation anim = null;
		int type;
		int depth = parser.getDepth();

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

			// Only start tags create animations
			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name.equals("set")) {
				anim = new AnimationSet(c, attrs);
				createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);

			} else if (name.equals("alpha")) {
				anim = new AlphaAnimation(c, attrs);
			} else if (name.equals("scale")) {
				anim = new ScaleAnimation(c, attrs);
			} else if (name.equals("rotate")) {
				anim = new RotateAnimation(c, attrs);
			} else if (name.equals("translate")) {
				anim = new TranslateAnimation(c, attrs);
			} else {
				throw new RuntimeException("Unknown animation name: "
						+ parser.getName());
			}

			if (parent != null) {
				parent.addAnimation(anim);
			}
		}

		return anim;

	}

	private int getResourceID(String packageName, String className,
			String resourceName) {
		if (hasInit) {
			int id = 0;
			String patchProPackageName = packageName + ".R$" + className;
			try {
				Class<?> r = classLoader.loadClass(patchProPackageName);
				Field field = r.getField(resourceName);
				id = (Integer) field.get(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return id;
		} else {
			return 0;
		}
	}

	private boolean loadResource(Context context, String pathFile) {
		PackageInfo info = queryPackageInfo(context, pathFile);

		if (info != null) {
			if (resources != null && packageName != null
					&& classLoader != null && versionName != null) {
				LogUtil.info("load resource:" + pathFile);
				return true;
			} else {
				try {
					Object instance;
					AssetManager asset;
					Class<?> assetClass = Class
							.forName("android.content.res.AssetManager");
					instance = assetClass.newInstance();

					Method addAssetPath = assetClass.getMethod("addAssetPath",
							String.class);
					addAssetPath.invoke(asset = (AssetManager) instance,
							pathFile);

					resources = new Resources(asset, context.getResources()
							.getDisplayMetrics(), context.getResources()
							.getConfiguration());
					packageName = info.packageName;
					versionName = info.versionName;
					classLoader = new DexClassLoader(pathFile, context
							.getCacheDir().getAbsolutePath(), null, context
							.getClassLoader());

					LogUtil.info("build resource:" + pathFile);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		}

		return false;
	}

	private PackageInfo queryPackageInfo(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		return pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);

	}
}
