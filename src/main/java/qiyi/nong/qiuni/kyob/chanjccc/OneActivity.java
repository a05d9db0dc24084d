/*
 * Shows a full-screen intro layout with no title bar, then after a fixed delay opens Splash1,
 * closes itself and fades between the two screens.
 */
package qiyi.nong.qiuni.kyob.chanjccc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class OneActivity extends Activity {
	/**
	 * Delay in milliseconds before the hand-off, so 800 keeps the intro up for about 0.8 seconds.
	 */
	private final int INTRO_LENGTH = 800;// 欢迎页显示的时长
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏和全屏展示
		Window window = getWindow();                                           
		// requestWindowFeature must be called before setContentView below, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.oneactivity);
		// The Handler is created on the main thread, so run executes there.
		new Handler().postDelayed(new Runnable() {								//Handler来显示欢迎页面的时间

			public void run() {
				Intent theMain=new Intent(OneActivity.this,Splash1.class);		//创建意图为了跳转
	            startActivity(theMain);											//开始跳转
	            // finish drops the intro from the back stack, so Back in Splash1 does not come
	            // back here.
	            finish();														//结束当前页面
	            //实现2个activity之间的渐变
	            overridePendingTransition(R.anim.mainfadein, R.anim.introfadeout);
			}
			
		}, INTRO_LENGTH);														//使用postDelayed方法实现 后面为延迟时长
	}

}
