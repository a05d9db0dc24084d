/*
 * Main menu that fetches a switch value from a server on a background thread while a progress
 * dialog blocks the screen, then wires the four buttons. Start, setting and help each open an
 * activation prompt whose text and offer wall depend on that value: "1" uses the waps wall and the
 * stored balance, "2" the DianJinPlatform wall, and anything else the AppConnect wall. An empty or
 * failed reply becomes "3" and so takes the last branch. Points come back through getUpdatePoints,
 * which onResume triggers while "isAct" is false. That callback stores the balance in the "data"
 * preferences or, once it reaches NEED_COIN, sets "isAct" and spends the points.
 */
package qiyi.nong.qiuni.kyob.chanjccc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.datouniao.AdPublisher.AppConnect;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.Oriention;
import com.waps.UpdatePointsNotifier;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Splash1 extends Activity implements Runnable ,UpdatePointsNotifier{
	
	private Button start;
	private Button setting;
	private Button help;
	private Button out;
	private ProgressDialog pd;
	/**
	 * Null until run assigns it; afterwards it is never null or empty.
	 */
	private String switchValue;
	
	/**
	 * Points balance mirrored from the "coin" preference.
	 */
	private int coin;
	private SharedPreferences sp;
	/**
	 * Activation flag mirrored from the "isAct" preference; only getUpdatePoints writes it.
	 */
	private boolean isAct;
	
	//积分墙对象实例
	  private AppConnect appConnectInstance;
	  /**
	   * Activation threshold, the amount spent on activation and the figure shown in the "1"
	   * prompt.
	   */
	  private int NEED_COIN = 65;
	
	protected void onResume() {
		
	//如果没有激活上就去更新积分 wap积分
	isAct = sp.getBoolean("isAct", false);
	// Points are queried again on every resume until activation, so points earned in the offer
	// wall are picked up on return. The answer arrives in getUpdatePoints or
	// getUpdatePointsFailed.
	if (!isAct) {
		com.waps.AppConnect.getInstance(this).getPoints(this);
	}
	
	super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//点金积分
		DianJinPlatform.initialize(this, 0, "YOUR_DIANJIN_APP_KEY");
		//waps积分
		com.waps.AppConnect.getInstance(this);
		//积分墙
		appConnectInstance = AppConnect.getInstance(this);
		
		// sp must be set in onCreate, because onResume runs afterwards and reads it.
		sp = getSharedPreferences("data", MODE_PRIVATE);
		isAct = sp.getBoolean("isAct", false);
		coin = sp.getInt("coin", 0);
		
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash1);
		
		start = findViewById(R.id.start);
		
		start.getBackground().setAlpha(100);//0~255透明度值
		setting= findViewById(R.id.setting);
		setting.getBackground().setAlpha(100);//0~255透明度值
		
		help = findViewById(R.id.help);
		help.getBackground().setAlpha(100);//0~255透明度值
		
		out = findViewById(R.id.out);
		out.getBackground().setAlpha(100);//0~255透明度值
		
		// The dialog cannot be cancelled and stays up until run dismisses it, after the button
		// listeners exist.
		pd = ProgressDialog.show(this, "请稍后...", "正在加载应用程序...", true, false);
		
		Thread t =  new Thread(this);
		// run() is started on a new thread because getServiceData does blocking network I/O.
		t.start();
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new Builder(Splash1.this);
			builder.setTitle("确定退出");
			builder.setIcon(R.drawable.icon);
			builder.setMessage("您确定要退出系统吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// System.exit ends the whole process, not just this activity.
					System.exit(0);
				}								
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			return true;
		} 
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void run() {
		// The URL resource stores "&" as "&amp;". It is unescaped here so the query string reaches
		// the URI intact.
		switchValue = getServiceData(getResources().getString(R.string.swith_url).replaceAll("&amp;","&"));
		// getServiceData returns "" on any failure or non-200 status, so those cases fall to the
		// default prompt.
		if (switchValue == null || "".equals(switchValue)) {
			switchValue = "3";																			
		}
		
		// The click handlers are attached only after switchValue is set, so onClick never sees it
		// null.
		buttonSetting(start);
		buttonSetting(setting);
		buttonSetting(help);
		
		out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new Builder(Splash1.this);
				builder.setTitle("确定退出");
				builder.setIcon(R.drawable.icon);
				builder.setMessage("您确定要退出系统吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}								
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		});
		pd.dismiss();
	}
	
	public void buttonSetting(final Button button){
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// Preferences are re-read on each click so the prompt shows values stored by the
				// latest points callback.
				if (switchValue.equals("1")) {
					isAct = sp.getBoolean("isAct", false);
					coin = sp.getInt("coin", 0);
					AlertDialog.Builder builder = new Builder(Splash1.this);
					builder.setTitle("温馨提示");	
					// getUpdatePoints writes "coin" only when the total is below NEED_COIN, so the
					// modulo leaves it unchanged; for example, 40 % 65 shows 40.
					builder.setMessage("      请先激活，永久开启仅需要" + NEED_COIN + "个积分，您当前积分余额为"+ coin%NEED_COIN+"，获得积分后可永久启动， 为确保积分到账，安装后请启动一次！");
					builder.setPositiveButton("免费获取积分", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							com.waps.AppConnect.getInstance(Splash1.this).showOffers(Splash1.this);
						}								
					});
					builder.create().show();
					
				}else if (switchValue.equals("2")) {
					AlertDialog.Builder builder = new Builder(Splash1.this);
					builder.setTitle("温馨提示");	
					builder.setMessage("      请先激活，永久开启仅需要50个积分，激活后可永久开启本软件的其他所有功能，您当前积分余额为:0，可以通过下载安装精品应用免费获得积分， 为确保积分到账，安装后请启动一次！");
					builder.setPositiveButton("免费获取积分", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DianJinPlatform.showOfferWall(Splash1.this, Oriention.PORTRAIT);
						}								
					});
					builder.create().show();				
				}else {
					AlertDialog.Builder builder = new Builder(Splash1.this);
					builder.setTitle("温馨提示");	
					builder.setMessage("      请先激活，永久开启仅需要6个积分，激活后可永久开启本软件的其他所有功能，您当前积分余额为:0，可以通过下载安装精品应用免费获得积分， 为确保积分到账，安装后请启动一次！");
					builder.setPositiveButton("免费获取积分", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							appConnectInstance.ShowAdsOffers();
						}								
					});
					builder.create().show();
				}
			}
		});
	}
	
	/**
	 * Posts to url and returns the body only for HTTP 200 with an entity. Another status, a null
	 * entity, a malformed URI or an exception all give "", so the result is never null.
	 */
	public String getServiceData(String url){
		String data = "";
		HttpClient client = new DefaultHttpClient();
		try {			
			HttpPost request = new HttpPost(new URI(url));
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if(entity != null){
					data = EntityUtils.toString(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is created per call, and this releases its connections on both the
			// success and the failure path.
			client.getConnectionManager().shutdown();
		}
		return data;
	}

/**
 * A failed refresh changes nothing, so isAct stays false and the next onResume asks again.
 */
@Override
public void getUpdatePointsFailed(String currencyName) {
}
/*
 * 接收刷新积分的结果，积分不足时保存余额，足够时标记为已激活并花费积分。
 */
@Override
public void getUpdatePoints(String currencyName, int pointTotal) {
	  // A total of zero or less leaves the preferences untouched. With NEED_COIN 65, a total of 30
	  // stores coin=30, while 70 sets isAct and spends 65.
	  if(pointTotal > 0){
		  if(pointTotal < NEED_COIN){
			  // 更新余额
			  Editor editor = sp.edit();
			  editor.putInt("coin", pointTotal);
			  editor.commit();
		  }else{
			// 将是否激活标志改为true
			  Editor editor = sp.edit();
			  editor.putBoolean("isAct", true);
			  editor.commit();
			  // 花费积分
			  com.waps.AppConnect.getInstance(this).spendPoints(NEED_COIN , this);
		  }
	  } 
	}


}
