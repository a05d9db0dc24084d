/*
 * Checks under Robolectric that the package's launch intent resolves to OneActivity, and that a
 * created OneActivity waits exactly 800 ms on the main looper before it starts Splash1, finishes
 * itself and sets the fade-in and fade-out transitions.
 */
package qiyi.nong.qiuni.kyob.chanjccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OneActivityTest {
	@Test
	public void launcherIsTheWelcomeScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("qiyi.nong.qiuni.kyob.chanjccc");
		assertEquals(OneActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void welcomeOpensTheMenuAfter800ms() {
		OneActivity activity = Robolectric.buildActivity(OneActivity.class).create().get();
		ShadowActivity shadow = shadowOf(activity);
		// Robolectric's main looper runs only when told to, so advancing 799 ms leaves the delayed
		// start queued; peek reads without consuming.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
		assertEquals(null, shadow.peekNextStartedActivity());

		// The extra millisecond reaches 800 ms, so the posted start runs and
		// getNextStartedActivity now takes it off the queue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(Splash1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.mainfadein, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.introfadeout, shadow.getPendingTransitionExitAnimationResourceId());
	}
}
