package com.obraren.jsht.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.obraren.jsht.R;
import com.obraren.jsht.application.WJXApplication;
import com.obraren.jsht.widget.LoadingDialog;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity {
	protected Context mContext = null;
	protected LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		
		// Registered before super.onCreate so the activity is on the stack even if the rest of
		// setup fails; finish() or onDestroy removes it again.
		WJXApplication.getInstance().mActivityStack.addActivity(this);
		
		//点击菜单键 弹出菜单功能
		setOverflowShowingAlways();
		super.onCreate(savedInstanceState);
		
		// Translucent status and navigation flags exist only from KitKat, so older releases skip
		// them.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){//根据sdk版本号，大于等于4.4才执行下面语句
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//透明导航栏
		}
		
		/*******************滑动返回******************/
		SwipeBackHelper.onCreate(this);
        // Swipe-back config: a drag from anywhere on the screen (edge percent 1) that passes 70%
        // of the width closes this activity.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)//设置是否可滑动
                .setSwipeEdge(1000)//可滑动的范围。px。1000表示为左边1000px的屏幕
                .setSwipeEdgePercent(1f)//可滑动的范围。百分比。1表示为整个屏幕
                .setSwipeSensitivity(0.3f)//对横向滑动手势的敏感程度
                .setScrimColor(getResources().getColor(R.color.color_gray))//底层阴影颜色
                .setClosePercent(0.7f)//触发关闭Activity百分比
                .setSwipeRelateEnable(false)//是否与下一级activity联动
                .setSwipeRelateOffset(500)//activity联动时的偏移量
				.setDisallowInterceptTouchEvent(false)  //不抢占事件
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float percent,int px) {//触发滑动
                    }

                    @Override
                    public void onEdgeTouch() {//触摸边缘
                    }

                    @Override
                    public void onScrollToClose() {//触发关闭Activity
                    }
                });
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe helper must hook in after the content view is attached, which is why it runs
        // in onPostCreate rather than onCreate.
        SwipeBackHelper.onPostCreate(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SwipeBackHelper.onDestroy(this);
		WJXApplication.getInstance().mActivityStack.removeActivity(this);
	}

	/**
	 * Uses reflection to clear the private permanent-menu-key flag so the overflow button is
	 * always shown; if the field is absent, the exception is only printed and the menu keeps its
	 * default.
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Removed here and again in onDestroy, which also covers an activity destroyed without
		// finish().
		WJXApplication.getInstance().mActivityStack.removeActivity(this);
	}
	/**
	 * 退出应用程序
	 */
	public void AppExit() {
		WJXApplication.getInstance().mActivityStack.AppExit();
	}
	
	 /**
     * 加载框
     */
    public void showLoading() {
        // A dialog cannot be shown on a finishing activity, so the request is ignored then; a
        // dialog still showing from an earlier call is dismissed before it is replaced.
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = LoadingDialog.createDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
        }
    }

    /**
     * 取消加载框
     */
    public void dismissLoading() {
    	Handler handler=new Handler();
    	// Dismissal waits 100 ms and acts on the dialog shown now, so a showLoading() call made
    	// within that window keeps its new dialog.
    	final LoadingDialog shown = dialog;
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 if (shown != null) {
			            if (shown.isShowing())
			                shown.dismiss();
			            if (dialog == shown)
			                dialog = null;
			        }
			}
		}, 100);
       
    }
    
    /**
     * 居中显示的长时间toast
     * @param str	需要显示的str
     */
	public void showToast(String str) {
		// The application context keeps the toast from holding this activity alive after it
		// finishes.
		Toast toast=Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
