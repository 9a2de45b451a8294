package com.meituan.android.cashier.base.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * One-shot layout listener that calls showLabels once labelLayout has real widths.
 */
public final class PaymentView$1 implements ViewTreeObserver.OnGlobalLayoutListener { 
	public static ChangeQuickRedirect quickRedirect; 
	
	final PaymentView view; 
	
	final List list; 
	
	 public PaymentView$1(PaymentView view, List list){
    		this.view = view; 
    		
    		this.list = list;
    		
    		}
    		
   @Override
   @SuppressLint("NewApi")
   public final void onGlobalLayout(){
    		if (quickRedirect != null && PatchProxy.isSupport(new Object[0],this, quickRedirect,false, 542)){
    		PatchProxy.accessDispatchVoid(new Object[0],this, quickRedirect,false, 542); return;}
    		
    		// API 16 renamed the removal method. The old name is used below that level.
    		if (Build.VERSION.SDK_INT >= 16){
    				this.view.labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);}
    		
    		else{this.view.labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);}
    		
    		this.view.showLabels(this.list);
    		
    		}
    		}
