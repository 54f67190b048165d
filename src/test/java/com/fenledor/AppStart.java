package com.fenledor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenledor.stubs.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server replacement on the port of the setting stub.port,
 * then the manifest's launcher activity as a tap on the icon would, and follows each screen it
 * leads to, running the looper and the clock; prints each activity and saves its screenshot under
 * target/screens. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(Integer.getInteger("stub.port", 8090));
		File dir = new File("target/screens");
		dir.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		int screen = 0;
		while (intent != null && screen < 8) {
			ComponentName component = intent.getComponent();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			screen++;
			System.out.println("screen " + screen + ": " + type.getName());
			settle(1000);
			save(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
			intent = null;
			for (int second = 0; second < 10 && intent == null; second++) {
				settle(1000);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		System.out.println("screenshots in " + dir.getAbsolutePath());
		server.stop();
	}

	/** Moves the clock on while letting the network replies arrive. */
	private static void settle(long millis) throws InterruptedException {
		for (long done = 0; done < millis; done += 100) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void save(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
