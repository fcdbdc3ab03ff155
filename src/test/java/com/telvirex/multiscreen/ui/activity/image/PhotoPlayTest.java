/*
 * Robolectric test that uses MediaRig to pair with the box and open its Pictures folder, then
 * opens Beach in PhoneImagePlayActivity. Swipes change the titled picture, a tap sends it to the
 * TV, and the test follows SetTopBox.rendererState through each swipe and back to STOPPED. It then
 * runs the slideshow twice with different intervals and reads currentIndex at set times of looper
 * clock. The swipe and run helpers advance only the main looper, so every timing in the test is
 * counted in looper time.
 */
package com.telvirex.multiscreen.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.StartApp;
import com.telvirex.multiscreen.ui.activity.multimedia.MediaRig;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The box's pictures: swipe through them, the current one on the TV, and the slideshow with its interval. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPlayTest {
    private MediaRig rig;

    @After
    public void close() {
        // rig stays null when the MediaRig constructor threw, and close would then fail.
        if (rig != null) {
            rig.close();
        }
    }

    private static void run(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's swipe across the picture: to the left brings the next one, to the right the previous one. */
    private static void swipe(View view, boolean left) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Going left, the finger starts at 90% of the width and takes ten steps of -8%, ending at
        // 10%. On a 1000 px view that means 900 down to 100 over 100 ms.
        float from = view.getWidth() * (left ? 0.9f : 0.1f);
        float step = view.getWidth() * (left ? -0.08f : 0.08f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, from + step * 10, y, 0));
        // One second lets the page settle and the title follow the new item.
        run(1000);
    }

    /** The current page shows its picture, loaded from the box: a bitmap, not the placeholder. */
    private static boolean pictureShown(PhoneImagePlayActivity photos) {
        for (int i = 0; i < photos.viewPager.getChildCount(); i++) {
            View page = photos.viewPager.getChildAt(i);
            // A page's left edge sits at its index times the pager width. For example, item 1 of a
            // 720 px pager is the child at left 720, and a child that is not yet laid out has
            // width 0 and is skipped.
            if (page.getWidth() > 0 && page.getLeft() == photos.viewPager.getCurrentItem() * page.getWidth()) {
                return ((ImageView) page.findViewById(R.id.dlna_phone_media_item_image)).getDrawable() instanceof BitmapDrawable;
            }
        }
        // No laid-out child matches the current item yet.
        return false;
    }

    private static void click(PhoneImagePlayActivity photos, int id) {
        photos.findViewById(id).performClick();
    }

    private static String interval(PhoneImagePlayActivity photos) {
        return MediaRig.text(photos, R.id.dlna_phone_picture_play_title_time_text);
    }

    @Test
    public void swipesAndSlideshowWithItsInterval() throws Exception {
        rig = new MediaRig();
        rig.pair();
        PhoneMediaActivity pictures = MediaRig.tap(rig.openBoxServer(), "Pictures", PhoneMediaActivity.class);
        PhoneImagePlayActivity photos = MediaRig.tap(pictures, "Beach", PhoneImagePlayActivity.class);
        MediaRig.await("the pictures", () -> photos.itemList != null && photos.itemList.size() == 3);
        MediaRig.await("Beach shown", () -> pictureShown(photos));
        swipe(photos.viewPager, true);
        assertEquals("Green Pines", MediaRig.text(photos, R.id.dlna_phone_picture_play_title_name));
        MediaRig.await("Green Pines shown", () -> pictureShown(photos));
        StartApp.show(photos);
        // The title ends before the interval's controls.
        assertTrue(photos.findViewById(R.id.dlna_phone_picture_play_title_name).getRight()
                <= photos.findViewById(R.id.dlna_phone_picture_play_title_time_layout).getLeft());
        swipe(photos.viewPager, false);
        assertEquals("Beach", MediaRig.text(photos, R.id.dlna_phone_picture_play_title_name));

        // The current one on the TV, and the next one there after a swipe; then back to the phone.
        click(photos, R.id.dlna_phone_title_paly_where_fl);
        MediaRig.await("Beach on the TV", () -> SetTopBox.get().rendererState().endsWith("beach.png"));
        swipe(photos.viewPager, true);
        MediaRig.await("Green Pines on the TV", () -> SetTopBox.get().rendererState().endsWith("forest.png"));
        click(photos, R.id.dlna_phone_title_paly_where_fl);
        // Pressing the same button again releases the TV, and the renderer's state is expected to
        // start with STOPPED.
        MediaRig.await("the TV let go", () -> SetTopBox.get().rendererState().startsWith("STOPPED"));
        swipe(photos.viewPager, false);
        assertEquals("Beach", MediaRig.text(photos, R.id.dlna_phone_picture_play_title_name));

        // Longer: 4 s between pictures after the first 2 s.
        assertEquals("3s", interval(photos));
        click(photos, R.id.dlna_phone_picture_play_title_time_add);
        assertEquals("4s", interval(photos));
        click(photos, R.id.dlna_phone_title_auto_play_fl);
        // Slideshow from Beach at index 0: the first step comes at 2 s, so 2.1 s shows index 1.
        // Index 1 still shows at 5.1 s and gives way to 2 at 6.1 s, and after 10.1 s the index
        // reads -1 past the third picture.
        run(2100);
        assertEquals(1, photos.currentIndex);
        run(3000);
        assertEquals(1, photos.currentIndex);
        run(1000);
        assertEquals(2, photos.currentIndex);
        run(4000);
        assertEquals(-1, photos.currentIndex);

        // Shorter: 1 s, and no shorter.
        for (int i = 0; i < 4; i++) {
            // Four taps on subtract go 4, 3, 2, 1 and then stay at 1, the lowest interval.
            click(photos, R.id.dlna_phone_picture_play_title_time_subtract);
        }
        assertEquals("1s", interval(photos));
        click(photos, R.id.dlna_phone_title_auto_play_fl);
        // Restarted from -1, the first step after 2 s lands on index 0, and then a step comes
        // every second: 1 at 3.1 s, 2 at 4.1 s, and -1 at 5.1 s.
        run(2100);
        assertEquals(0, photos.currentIndex);
        run(1000);
        assertEquals(1, photos.currentIndex);
        run(1000);
        assertEquals(2, photos.currentIndex);
        run(1000);
        assertEquals(-1, photos.currentIndex);
    }
}
