package qiyi.nong.qiuni.kyob.chanjccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here (not a test; the default test run leaves it out):
 * it starts the launcher activity that the manifest names, lets its 800 ms pass, starts the activity
 * that it asked for, waits until that screen has finished loading and saves a picture of each screen
 * under target/. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		// Ends when a screen starts no other within its 800 ms, because getNextStartedActivity
		// then gives null.
		while (intent != null) {
			Activity screen = launch(intent);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		// This is null when no screen has shown a dialog. A dialog from an earlier screen is
		// already dismissed, so the loop skips it. Unlike Splash1Test, this wait has no time
		// limit.
		Dialog loading = ShadowDialog.getLatestDialog();
		while (loading != null && loading.isShowing()) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View view = screen.getWindow().getDecorView();
		// createBitmap throws when the width or height is 0, so the view must already be laid out,
		// which setup() does.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		// FileOutputStream throws if the target directory does not exist.
		File file = new File("target", type.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + type.getSimpleName() + ": " + file.getPath());
		return screen;
	}
}
