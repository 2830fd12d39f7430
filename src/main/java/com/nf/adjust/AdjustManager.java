/*
 * Starts the Adjust SDK, forwards activity pause and resume to it, and tracks events sent through
 * the "Adjus_Event" notification. When a non-empty map key is given, the properties file it names
 * is loaded, and events of type "mapKey" are translated through it. Otherwise they are translated
 * through AdjustEventMapper. The singleton is created lazily without synchronization.
 */
package com.nf.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.notification.NotificationCenter;
import app.common.AppInfo;
import app.common.PropertiesLoader;
import app.common.StringUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.nf.event.NFEvent;

public class AdjustManager {

	private static AdjustManager instance;

	/**
	 * Only pause and resume are forwarded to Adjust, and the other callbacks do nothing.
	 */
	private static final class AdjustActivityTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}
	}

	public static AdjustManager getInstance(){
		if(null == instance) {
			instance = new AdjustManager();
		}
		return instance;
	}

	protected String mapKey;
	protected boolean mapEnabled = false;
	private static Activity currentActivity = null;

	/**
	 * Only events of type "mapKey" are translated. For example, with mapEnabled set, the name goes
	 * through PropertiesLoader.getProperty(mapKey, name). Events of any other type are tracked
	 * with their string as the token.
	 */
	private void onEvent(NFEvent e){
		if(e!= null) {
			if("mapKey".equals(e.mType)) {
				String eventKey = mapEnabled ? PropertiesLoader.getProperty(mapKey, e.getString()) : AdjustEventMapper.mapEvent(e.getString());
				trackEvent(eventKey);
			}else{
				trackEvent(e.getString());
			}
		}
	}

	public void start(Application app, String appToken) {
		startWithMapKey(app, appToken, "");
	}

	public void startWithMapKey(Application app, String appToken, String mapkey){
		initAdjust(app, appToken, mapkey);
	}
	

	private void initAdjust(Context context, String appToken, String mapKey) {
		NotificationCenter.addObserver("Adjus_Event", this, "onEvent");

		// With an empty key, mapEnabled stays false, so "mapKey" events use AdjustEventMapper.
		if(false == mapKey.isEmpty()) {
			mapEnabled = true;
			this.mapKey = mapKey;
			PropertiesLoader.loadProperties(context, mapKey);
		}
		// Debuggable builds report to the sandbox environment, and all others report to
		// production.
		final String environment= AppInfo.isDebuggable() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
		final AdjustConfig config = new AdjustConfig(context, appToken, environment);
		config.setUrlStrategy(AdjustConfig.URL_STRATEGY_CHINA);
		((Application) context.getApplicationContext())
		.registerActivityLifecycleCallbacks(new AdjustActivityTracker());
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
			}
		});
		// Called last, after every setting on config is in place.
		Adjust.onCreate(config);
	}

	public void trackEvent(String eventToken)  //为Adjust的事件
	{
		// Null or empty tokens are skipped, so a failed mapping that returns "" sends nothing.
		if (!StringUtils.isNullOrEmpty(eventToken)) {
			final AdjustEvent e = new AdjustEvent(eventToken);
			Adjust.trackEvent(e);
		}
	}
}
