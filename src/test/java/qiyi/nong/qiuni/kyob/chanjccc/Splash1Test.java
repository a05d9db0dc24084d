/*
 * Drives the Splash1 menu under Robolectric, sometimes with SwitchServer answering a switch value
 * on its fixed port, and checks the point cost and offer wall each button's prompt leads to, the
 * exit question, and how the waps points balance is saved to and spent from the "data"
 * preferences. Every menu is waited on through loaded(), since the loading dialog closing marks
 * the end of the background load. The shared server field is stopped after each test so the next
 * one can bind the same port again.
 */
package qiyi.nong.qiuni.kyob.chanjccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import switchserver.SwitchServer;

@RunWith(RobolectricTestRunner.class)
public class Splash1Test {
	private HttpServer server;

	@After
	public void stopServer() {
		// Stays null in tests that start no server.
		if (server != null) {
			server.stop(0);
		}
	}

	private Splash1 openMenu() throws InterruptedException {
		return loaded(Robolectric.buildActivity(Splash1.class).setup().get());
	}

	// run() works on its own thread; the dialog's dismissal reaches the main looper.
	private static Splash1 loaded(Splash1 menu) throws InterruptedException {
		Dialog loading = ShadowDialog.getLatestDialog();
		// Sleeping lets the worker thread progress and idle() runs what it posted; the assert caps
		// the wait at 10 s (1000 rounds of 10 ms), so a hung load fails instead of blocking.
		for (int waited = 0; loading.isShowing(); waited += 10) {
			assertTrue(waited < 10000);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return menu;
	}

	private AlertDialog click(Splash1 menu, int button) {
		menu.findViewById(button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Idling after the click lets the chosen wall's toast appear before the caller reads it.
	 */
	private static void getPoints(AlertDialog prompt) {
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuLoadsTheSwitchFromTheServer() throws Exception {
		// Switch "2" yields a 50-point prompt and the DianJin wall; while loading, the exit
		// button's background alpha is 100.
		server = SwitchServer.start("2");
		Splash1 menu = Robolectric.buildActivity(Splash1.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("请稍后...", shadowOf(loading).getTitle());
		assertEquals(100, menu.findViewById(R.id.out).getBackground().getAlpha());
		AlertDialog prompt = click(loaded(menu), R.id.start);
		assertEquals("温馨提示", shadowOf(prompt).getTitle());
		assertTrue(message(prompt).contains("仅需要50个积分"));
		getPoints(prompt);
		assertEquals("DianJin 积分墙 (PORTRAIT)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuWithoutServerTakesSwitch3() throws Exception {
		Splash1 menu = openMenu();
		AlertDialog prompt = click(menu, R.id.setting);
		assertTrue(message(prompt).contains("仅需要6个积分"));
		getPoints(prompt);
		assertEquals("datouniao 积分墙", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceDataIsEmptyOnAnotherStatusOrAFailure() throws Exception {
		Splash1 menu = openMenu();
		// A server with no handler answers with a status other than 200, and port 1 refuses the
		// connection; both give an empty string.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.start();
		assertEquals("", menu.getServiceData("http://localhost:" + server.getAddress().getPort() + "/"));
		assertEquals("", menu.getServiceData("http://localhost:1/"));
	}

	@Test
	public void switch1ShowsTheBalanceModulo65AndTheWapsWall() throws Exception {
		server = SwitchServer.start("1");
		// A stored 70 under switch 1 shows 70 modulo 65 = 5 as the balance.
		data().edit().putInt("coin", 70).commit();
		AlertDialog prompt = click(openMenu(), R.id.help);
		assertTrue(message(prompt).contains("仅需要65个积分，您当前积分余额为5，"));
		getPoints(prompt);
		assertEquals("waps 积分墙", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outAndBackAskBeforeExit() throws Exception {
		Splash1 menu = openMenu();
		AlertDialog question = click(menu, R.id.out);
		assertEquals("确定退出", shadowOf(question).getTitle());
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		assertFalse(menu.isFinishing());

		// Back is consumed and raises the same exit question rather than closing the menu.
		assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出", shadowOf(question).getTitle());
		assertTrue(question.isShowing());
	}

	@Test
	public void resumeSavesThePointsBalance() throws Exception {
		server = SwitchServer.start("1");
		com.waps.AppConnect.getInstance(RuntimeEnvironment.getApplication()).setPoints(40);
		AlertDialog prompt = click(openMenu(), R.id.start);
		assertEquals(40, data().getInt("coin", 0));
		assertTrue(message(prompt).contains("您当前积分余额为40，"));
	}

	@Test
	public void pointsActivateAt65AndNotBelow1() throws Exception {
		com.waps.AppConnect points = com.waps.AppConnect.getInstance(RuntimeEnvironment.getApplication());
		data().edit().putInt("coin", 30).commit();
		openMenu();
		assertEquals(30, data().getInt("coin", 0));
		assertFalse(data().getBoolean("isAct", false));

		points.setPoints(80);
		openMenu();
		assertTrue(data().getBoolean("isAct", false));
		assertEquals(15, data().getInt("coin", 0));

		points.setPoints(40);
		openMenu();
		assertEquals(15, data().getInt("coin", 0));
	}
}
