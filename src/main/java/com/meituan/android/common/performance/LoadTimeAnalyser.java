/*
 * Attributes load-time milestones to an activity and forwards them to PerformanceManager. Each
 * public entry point loads the static handler map if it is still null, then calls logic, then
 * calls one PerformanceManager method, but only when logic returns a non-empty name. logic
 * compares the requesting class against the map, CurrentActivityUtil._currentAcitivity and
 * CurrentActivityUtil.activityStack. The map comes from the "handler" asset: a flat JSON object
 * whose keys are compared with activity names and whose values are searched for the class name.
 * Failures are swallowed, so a failed lookup only skips that milestone.
 */
package com.meituan.android.common.performance;

import android.text.TextUtils;

import com.meituan.android.common.performance.utils.CurrentActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTimeAnalyser {
	/**
	 * Hook checked at the start of every method: when it is set and PatchProxy reports support for
	 * that method, the call goes to PatchProxy and the body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Gates both the debug printing and the stack traces in the entry points' catch blocks; while
	 * it is false those failures leave no output.
	 */
	private static boolean isDebug = false;
	private static void debug(String str){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 7798)) {
	        PatchProxy.accessDispatchVoid(new Object[]{str}, null, changeQuickRedirect, true, 7798);
	        return;
	    }
		try{
			if(isDebug)
				System.out.println(str);
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	/**
	 * Returns the activity name to charge the request to, or "" for no match. Both the class name
	 * and the current-activity string must be non-empty, and the activity string must contain '@'.
	 */
	private static String logic(String requestClassName,boolean exception){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestClassName, exception}, null, changeQuickRedirect, true, 7799)) {
	        return (String) PatchProxy.accessDispatch(new Object[]{requestClassName, exception}, null, changeQuickRedirect, true, 7799);
	    }
		try{
			
			debug("logic clazzName::"+requestClassName);		
			
			if(TextUtils.isEmpty(requestClassName)||TextUtils.isEmpty(CurrentActivityUtil._currentAcitivity)){
				debug("logic 传进来空串 返回空");
				return "";
			}
			
			int index = CurrentActivityUtil._currentAcitivity.indexOf('@');
			if(index==-1){
				debug("logic 传进来没有@的字符串 返回空");
				return "";
			}
			
			// Keeps the text before '@'. For example, "com.x.MainActivity@41a2" becomes
			// "com.x.MainActivity", the form compared with the map keys and the stack entries.
			String currentActivityName = CurrentActivityUtil._currentAcitivity.substring(0,index);
			debug("logic currentActivityName::"+currentActivityName);
			
			// With exception set, the class itself is taken as the activity, so neither the map
			// nor the stack is consulted and this works before the map has loaded.
			if (exception) {
				debug("logic 当前命中activity(activity插桩)::"+requestClassName);
				return requestClassName;
			}
			// activities whose registered handlers contain the requesting class
			Set<String> set=new HashSet<String>();
			
			if(map!=null){
				for(Map.Entry<String, String> entry:map.entrySet()){
					// This is a substring test on the whole value. A value of "a.Req,b.Other"
					// matches "a.Req", and it also matches any shorter piece such as "Req".
					if(entry.getValue().contains(requestClassName)){
						set.add(entry.getKey());
					}
				}
				
			}else{
				// Without a loaded map, only the exception path above can produce a name.
				return "";
			}
			// A match on the foreground activity takes priority over any other owner in the set.
			for(String s:set){
				if(s.equals(currentActivityName)){
					debug("logic 当前命中activity(网络请求类插桩)::"+s);
					debug("logic 当前的网络操作操作::"+requestClassName);
					return s;
				}
			}
			
			// Runs only when the current activity is in the stack. It walks the stack in its
			// iteration order and returns the first entry that is also in the set.
			if(CurrentActivityUtil.activityStack.contains(currentActivityName)){
				for(String activityName:CurrentActivityUtil.activityStack){
					for(String name:set){
						if(activityName.equals(name)){
							debug("logic 【已打开新界面】当前命中activity(网络请求类插桩)::"+name);
							debug("logic 【已打开新界面】当前的网络操作操作::"+requestClassName);
							return name;
						}
					}
				}
			}
			
			debug("logic 没有匹配值 传空");
			return "";
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return "";
		}
	}
	/**
	 * Copies each top-level key into the result; getString gives non-string values in their text
	 * form. On malformed input the crash is stored and null is returned, so map stays null and a
	 * later entry call loads again.
	 */
	private static HashMap<String,String> jsonToMap(String json)throws JSONException{
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 7800)) {
	        return (HashMap) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 7800);
	    }
		try{
			HashMap<String,String> result = new HashMap<String, String>();
			JSONObject jsonObject=new JSONObject(json);
			Iterator<String> it=jsonObject.keys();
			while(it.hasNext()){
				String next = it.next();
				result.put(next, jsonObject.getString(next));
			}
			debug("json : " + jsonObject);
			return result;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return null;
		}
	}
	/**
	 * Key is an activity name and value is the handler string searched by logic; the map is null
	 * until a load succeeds.
	 */
	private static HashMap<String,String> map;
	
	
	/**
	 * The asset must hold an object-stream header followed by a writeUTF string, because readUTF
	 * reads exactly that. With no application set nothing is read, map stays null, and the next
	 * entry call tries again.
	 */
	private static void initEnv(){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7801)) {
	        PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 7801);
	        return;
	    }
		try{
		    if (null != CurrentActivityUtil.application) {
		        InputStream in = CurrentActivityUtil.application.getAssets().open("handler");
		        ObjectInputStream ois = new ObjectInputStream(in);
		        map = jsonToMap(ois.readUTF());
		        ois.close();
		        in.close();
		    }
		}catch(Throwable e){
			try {
				if(isDebug) e.printStackTrace();
			} catch (Throwable e1) {
				PerformanceManager.storeCrash(e1, "perf", false);
			}
		}
	}
	/**
	 * Marks the start of loading for the resolved activity. The other three entry points follow
	 * the same steps: lazy load, logic, then a guarded forward.
	 */
	public static void loadTimeStart(String className,boolean exception){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className, exception}, null, changeQuickRedirect, true, 7802)) {
	        PatchProxy.accessDispatchVoid(new Object[]{className, exception}, null, changeQuickRedirect, true, 7802);
	        return;
	    }
	    try{
	    	if(map == null){
	    		initEnv();
	    	}	    	
		
			debug("LoadTimeAnalyser:loadTimeStart1:"+CurrentActivityUtil._currentAcitivity);
			// className now holds the resolved activity name; the original request name is not
			// used after this line.
			className = logic(className, exception);
			debug("LoadTimeAnalyser:loadTimeStart2:"+className);
			if(!TextUtils.isEmpty(className))
				PerformanceManager.loadTimePerformanceStart(className);
		}catch(Throwable e){
			try {
				if(isDebug) e.printStackTrace();
			} catch (Throwable e1) {
				PerformanceManager.storeCrash(e1, "perf", false);
			}
		}
	}
	/**
	 * Flags the GUI load time for the resolved activity.
	 */
	public static void loadTimeGui(String className,boolean exception){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className, exception}, null, changeQuickRedirect, true, 7803)) {
	        PatchProxy.accessDispatchVoid(new Object[]{className, exception}, null, changeQuickRedirect, true, 7803);
	        return;
	    }
	    try{
			if(map == null){
	    		initEnv();
	    	}
			
			debug("LoadTimeAnalyser:loadTimeGui1:"+CurrentActivityUtil._currentAcitivity);
			className = logic(className, exception);
			debug("LoadTimeAnalyser:loadTimeGui2:"+className);
			if(!TextUtils.isEmpty(className))
				PerformanceManager.loadTimePerformanceFlagGuiLoadTime(className);
			
		}catch(Throwable e){
			try {
				if(isDebug) e.printStackTrace();
			} catch (Throwable e1) {
				PerformanceManager.storeCrash(e1, "perf", false);
			}
		}
	}
	/**
	 * Flags the total load time for the resolved activity.
	 */
	public static void loadTimeTotal(String className,boolean exception){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className, exception}, null, changeQuickRedirect, true, 7804)) {
	        PatchProxy.accessDispatchVoid(new Object[]{className, exception}, null, changeQuickRedirect, true, 7804);
	        return;
	    }
	    try{
			if(map == null){
	    		initEnv();
	    	}
			
			debug("LoadTimeAnalyser:loadTimeTotal1:"+CurrentActivityUtil._currentAcitivity);
			className = logic(className, exception);
			debug("LoadTimeAnalyser:loadTimeTotal2:"+className);
			if(!TextUtils.isEmpty(className))
				PerformanceManager.loadTimePerformanceFlagTotalLoadTime(className);
			
		}catch(Throwable e){
			try {
				if(isDebug) e.printStackTrace();
			} catch (Throwable e1) {
				PerformanceManager.storeCrash(e1, "perf", false);
			}
		}
	}
	/**
	 * Ends timing for the resolved activity through loadTimePerformanceEnd.
	 */
	public static void loadTimeReport(String className,boolean exception){
	    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className, exception}, null, changeQuickRedirect, true, 7805)) {
	        PatchProxy.accessDispatchVoid(new Object[]{className, exception}, null, changeQuickRedirect, true, 7805);
	        return;
	    }
	    try{
			if(map == null){
	    		initEnv();
	    	}
			
			debug("LoadTimeAnalyser:loadTimeReport1:"+CurrentActivityUtil._currentAcitivity);
			className = logic(className, exception);
			debug("LoadTimeAnalyser:loadTimeReport2:"+className);
			if(!TextUtils.isEmpty(className))
				PerformanceManager.loadTimePerformanceEnd(className);
			
		}catch(Throwable e){
			try {
				if(isDebug) e.printStackTrace();
			} catch (Throwable e1) {
				PerformanceManager.storeCrash(e1, "perf", false);
			}
		}
	}
}
