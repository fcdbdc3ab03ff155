/*
 * Checks that the Robolectric application is ApplicationMulScreen and that it has initialised
 * Universal Image Loader. It then serves a 4×3 PNG from a local HTTP server and waits until
 * ImageLoaderUtils.displayImage has put a BitmapDrawable of width 4 into an ImageView.
 */
package com.telvirex.multiscreen.publics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.telvirex.multiscreen.ApplicationMulScreen;
import com.telvirex.multiscreen.services.AppRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The application starts the image loader; an image shown through ImageLoaderUtils loads over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilsTest {

	@Test
	public void applicationStartsTheLoaderThatShowsAnImageFromTheBox() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationMulScreen);
		assertTrue(ImageLoader.getInstance().isInited());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The PNG is encoded in memory so its exact byte count can be sent as the response length.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back through
		// getAddress().getPort() to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			ImageLoaderUtils.displayImage("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", 0, 0, view);
			// The image arrives asynchronously, so await keeps running the main looper until the
			// view holds a bitmap.
			AppRig.await("the image", () -> view.getDrawable() instanceof BitmapDrawable);
			assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			// The server is stopped in finally, so its port is released even when the wait fails.
			server.stop(0);
		}
	}
}
