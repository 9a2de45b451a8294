/*
 * Receives crash messages from the native "snare" library and turns them into Throwable objects
 * for a CrashCallback. register stores the listener, loads the library and hands this object to
 * the native side through setJNIEnv. onNativeCrashed takes a message in the format splitStr
 * documents. It strips the thread-id suffix, looks up the live Java thread with that id, appends
 * that thread's current stack, and gives the result to the listener as the message of a new
 * Throwable. The listener is a static field, so every instance shares it.
 */
package com.meituan.snare.core;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class JNIExceptionCatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one listener is shared by all instances even though register and unregister
     * assign it through this.
     */
    private static CrashCallback exceptionListener;
    /**
     * 原始消息与java线程id之间的分隔符，拼接的格式：
     * 日志原始消息 ---snare current threadId---:javaThreadId
     */
    String splitStr = "---snare current threadId---:";

    public void register(CrashCallback exceptionListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exceptionListener}, this, changeQuickRedirect, false, 5135)) {
            PatchProxy.accessDispatchVoid(new Object[]{exceptionListener}, this, changeQuickRedirect, false, 5135);
        } else if (this.exceptionListener == null) {
            this.exceptionListener = exceptionListener;
            initNative();
        }
    }

    public void unregister(CrashCallback listener) {
        // Clears the shared listener, so a later register stores a new one and repeats initNative.
        this.exceptionListener = null;
    }

    private void initNative() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5136)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5136);
            return;
        }
        // A load or native failure is swallowed, so the listener stays registered even if the
        // native side never reports anything.
        try {
            System.loadLibrary("snare");
            setJNIEnv(this);
        } catch (Throwable e) {
            // snare so load failed
        }

    }

    public native void setJNIEnv(JNIExceptionCatcher obj);

    /**
     * Returns the id of the calling Java thread and logs it at debug level.
     */
    public static long getThreadId() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5137)) {
            return (long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5137);
        }
        Thread thread = Thread.currentThread();
        Log.d("getThreadId", "getJavaThread id : " + thread.getId());
        return thread.getId();
    }

    private String stackToStr(StackTraceElement[] stackTrace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stackTrace}, this, changeQuickRedirect, false, 5138)) {
            return (String) PatchProxy.accessDispatch(new Object[]{stackTrace}, this, changeQuickRedirect, false, 5138);
        }
        // Each frame becomes its toString plus a newline, so the result ends with a newline. An
        // empty array yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            sb.append(element.toString() + "\n");
        }
        Log.d("stackToStr", "stackToStr: " + sb.toString());
        return sb.toString();
    }
    private String getOriginData(String javaException) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{javaException}, this, changeQuickRedirect, false, 5139)) {
            return (String) PatchProxy.accessDispatch(new Object[]{javaException}, this, changeQuickRedirect, false, 5139);
        }
        // Returns the text before the first splitStr, or the whole string when splitStr is absent.
        // For "abc---snare current threadId---:12" it returns "abc". Empty input gives null, and
        // so does input made only of the separator, because split drops trailing empty parts and
        // returns an empty array.
        if(!TextUtils.isEmpty(javaException)){
            String[] split = javaException.split(splitStr);
            if(split.length>0){
                return split[0];
            }
        }
        return null;
    }

    private long getJavaThreadid(String javaException) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{javaException}, this, changeQuickRedirect, false, 5140)) {
            return (long) PatchProxy.accessDispatch(new Object[]{javaException}, this, changeQuickRedirect, false, 5140);
        }
        // Example: "abc---snare current threadId---:12,7" splits into "abc" and "12,7", the comma
        // split gives "12", and 12 is returned. A missing separator, empty input or a non-numeric
        // first field all yield -1.
        if(!TextUtils.isEmpty(javaException)){
            //取得java的线程id
            String[] split = javaException.split(splitStr);
            String[] threadIds = null;
            if(split.length>1){
                //通过逗号取得java的线程ID
                threadIds = split[1].split(",");
            }
            if(threadIds!=null&&threadIds.length>0){
                long originThreadId =-1;
                String originThreadIdStr = threadIds[0];
                try {
                    originThreadId = Long.parseLong(originThreadIdStr);
                }catch (Throwable ignore){

                }
                return originThreadId;
            }
        }
        return -1;
    }
    /**
     * 根据javaException中拼接的java线程id，返回原始数据和该线程当前的调用栈
     */
    private String getDataWithThreadTrace(String javaException){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{javaException}, this, changeQuickRedirect, false, 5141)) {
            return (String) PatchProxy.accessDispatch(new Object[]{javaException}, this, changeQuickRedirect, false, 5141);
        }
        // Both helpers parse the same string. An empty prefix or an id of -1 ends the lookup with
        // null.
        String originData = getOriginData(javaException);
        if(TextUtils.isEmpty(originData)){
            return null;
        }
        //取得java的线程id
        long originThreadId = getJavaThreadid(javaException);
        if(originThreadId==-1){return null;}
        // Thread.getAllStackTraces covers only live threads, so a thread that has already ended is
        // not found and null is returned.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        for(Thread t:threads){
            Log.d("onNativeCrashed", "t.getId() : " + t.getId() + " threadId: " + originThreadId);
            if(t.getId()==originThreadId){
                StringBuilder sb = new StringBuilder();
                // The result is the original message, a newline, then the frames that thread is
                // running at the moment of this call.
                sb.append(originData).append("\n").append(stackToStr(t.getStackTrace()));
                return sb.toString();
            }
        }
        return null;
    }

    public int onNativeCrashed(String javaException) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{javaException}, this, changeQuickRedirect, false, 5142)) {
            return (int) PatchProxy.accessDispatch(new Object[]{javaException}, this, changeQuickRedirect, false, 5142);
        }
        // The current thread, not the one named by the id, is what the listener receives as the
        // crashing thread.
        Thread t = Thread.currentThread();
        String dataWithThreadTrace = getDataWithThreadTrace(javaException);
        // Fallback order: the message with the thread's stack, then the message with the id suffix
        // stripped, then the raw string unchanged.
        if(TextUtils.isEmpty(dataWithThreadTrace)){
            //尝试抹去data中拼接的线程id，返回原始数据
            dataWithThreadTrace = getOriginData(javaException);
        }
        if(!TextUtils.isEmpty(dataWithThreadTrace)){
            javaException = dataWithThreadTrace;
        }
        // Returns 0 without notifying anyone when no text remains. Otherwise the listener, if set,
        // gets the Throwable, and 0x42 is returned whether or not a listener exists.
        if (TextUtils.isEmpty(javaException)) {
            return 0;
        }
        // The Throwable is created here, so its own stack trace is this reporting call's; the
        // message carries the other thread's frames.
        Throwable e = new Throwable(javaException);
        if (exceptionListener != null) {
            exceptionListener.onCrashed(t, e);
        }
        return 0x42;
    }
}
