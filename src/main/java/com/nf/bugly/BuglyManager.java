/*
 * Sets up Bugly crash reporting and routes error notifications to it. initialize stores the
 * context and app id and registers observers for "postCatchedException" and "Bugly_Log_Error". It
 * then either submits SDK setup to NFThreadPool at once or registers for "Bugly_initData" to do so
 * later. initBugly builds a user strategy with a crash callback, calls initCrashReport, and
 * afterwards sets the process, channel, version and delay on that strategy. LogError writes
 * messages to Bugly's log, and postCatchException reports a Throwable.
 */
package com.nf.bugly;

import android.content.Context;
import android.text.TextUtils;

import app.notification.NotificationCenter;
import app.thread.NFThreadPool;
import app.common.AppInfo;

import com.nf.event.NFEvent;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyManager {


	private Context appContext = null;
	private String appId = null;

	private void initBugly() {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext.getApplicationContext());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

        	@Override
        	public Map<String, String> onCrashHandleStart(int crashType, String errorType,
					String errorMessage, String errorStack) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// Worked example: errorType "IOException" (11 chars) with a 120-char message gives
				// {IOException: message}. An empty type, or a message over 200 chars, gives
				// {"userkey": "uservalue"} instead.
				if(errorType.length() > 0 && errorType.length() <= 50 && errorMessage.length() > 0 && errorMessage.length() <= 200)
					map.put(errorType, errorMessage);
				else
					map.put("userkey", "uservalue");
				return map;
			}

			@Override
			public byte[] onCrashHandleStart2GetExtraDatas(int crashType,
					String errorType, String errorMessage, String errorStack) {
				try {
					// getBytes with a charset name declares a checked exception, and null is
					// returned if it is thrown.
					return "Extra data.".getBytes("UTF-8");
				} catch (Exception e) {
					return null;
				}
			}
		});
		CrashReport.initCrashReport(appContext.getApplicationContext(), appId, false, strategy);
		String processName = readProcessName(android.os.Process.myPid());
		// A process name that cannot be read counts as the app process. Otherwise it must equal
		// AppInfo.channel.
		boolean isAppProcess = processName ==null || processName.equals(AppInfo.channel);
		strategy.setUploadProcess(isAppProcess);
		strategy.setAppChannel(AppInfo.buildInfo);
		strategy.setAppVersion(AppInfo.getVersion(appContext));
		strategy.setAppPackageName(AppInfo.channel);
		strategy.setAppReportDelay(20000);
	}

	public void LogError(NFEvent e)
	{
		if(e!=null)
		{
			// An empty type means the event carries an Exception, and "customize" means it carries
			// a message string. Any other type is ignored.
			String sType = e.mType;
			if("".equals(sType))
			{
				 String errorMsgException = ((Exception) e.getObject()).getMessage();
				 BuglyLog.e("NF", errorMsgException);
			}else if("customize".equals(sType)){
				String errorMsg = e.getString();
				BuglyLog.e("NF", errorMsg);
			}
		}
	}

	public void postCatchException(NFEvent e)
	{
		if(e!=null)
		{
			// Any type other than "customize" is expected to carry a Throwable object, which is
			// cast directly.
			if(e.mType.equals("customize"))
			{
				String errorMsg = e.getString();
				Throwable t = new Throwable(errorMsg);
				CrashReport.postCatchedException(t);
			}else {
				Throwable t = (Throwable)e.getObject();
				CrashReport.postCatchedException(t);
			}
		}
	}

	private static BuglyManager instance;

	public static BuglyManager getInstance(){
		if(null == instance) {
			instance = new BuglyManager();
		}
		return instance;
	}
	
	/**
	 * Setup is submitted to the thread pool straight away rather than waiting for
	 * "Bugly_initData".
	 */
	public void start(Context context, String appId) {
		this.initialize(context, appId, true);
	}

	public void initialize(Context context, String appId, boolean initSdkSync) {
		NotificationCenter.addObserver("postCatchedException", this, "postCatchException");
		NotificationCenter.addObserver("Bugly_Log_Error", this, "LogError");
		
		this.appContext = context;
		this.appId = appId;
		// When true, setup is submitted immediately with no triggering event. When false, it waits
		// for the "Bugly_initData" notification.
		if (initSdkSync) {
			this.initSdkAsync(null);
		}
		else
		{
			NotificationCenter.addObserver("Bugly_initData", this, "initSdkAsync");
		}
	}

	private void initSdkAsync(NFEvent e) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				initBugly();
			}
		};
		// initBugly runs on a pool thread, not on the caller's thread.
		NFThreadPool.submitWithInfo("BuglyManager",r,"initSdk");
	}
	
    /**
     * Reads the first line of /proc/<pid>/cmdline. trim strips the trailing NUL characters,
     * because they count as whitespace below a space. It returns null on any error, or when the
     * file has no line.
     */
    private static String readProcessName(int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception in the try block.
        return null;
    }
}
