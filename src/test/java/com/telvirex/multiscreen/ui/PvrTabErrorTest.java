/*
 * Checks the PVR tab's empty and error views against a copy of the box stub whose recording list
 * is empty. Every top-level stub file except recordings.txt is copied into a temp directory, an
 * empty recordings.txt is created, and the media folder is linked rather than copied. The box.dir
 * property then points the box at that copy before the main screen starts.
 */
package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertFalse;

import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The PVR tab's empty and error views: a box with no recordings shows the empty view; once no media
 * server is left, its retry finds none to ask and shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PvrTabErrorTest {

    @Test
    public void pvrShowsTheEmptyViewWithNoRecordingsAndTheErrorViewWithNoServer() throws Exception {
        File box = Files.createTempDirectory("box").toFile();
        // listFiles returns null if the stub directory is missing, and the loop would then throw.
        // Subdirectories are skipped by the isFile check.
        for (File file : new File("stubs/box").listFiles()) {
            if (file.isFile() && !file.getName().equals("recordings.txt")) {
                Files.copy(file.toPath(), new File(box, file.getName()).toPath());
            }
        }
        // The recording file is a zero-byte file, which the box reads as having no recordings.
        Files.createFile(new File(box, "recordings.txt").toPath());
        // The link target is made absolute so it still resolves from inside the temp directory.
        Files.createSymbolicLink(new File(box, "media").toPath(), new File("stubs/box/media").getAbsoluteFile().toPath());
        System.setProperty("box.dir", box.getPath());

        PhoneMainActivity main = MainScreenStart.main().get();
        click(main, R.id.pvr_layout);
        MainScreenStart.await("the empty view", () -> view(main, R.id.dlna_empty_rl).isShown());
        assertFalse(view(main, R.id.dlna_phone_pvr_list).isShown());

        // This reuses the multimedia test's helper, which waits until no server is stored as
        // connected, so the retry has nothing to ask.
        MultiMediaTabEmptyTest.noServerLeft(main);
        click(main, R.id.dlna_empty_retry_btn);
        MainScreenStart.await("the error view", () -> view(main, R.id.dlna_error_rl).isShown());
        // Only the error view may remain: both the progress bar and the empty view must be hidden.
        assertFalse(view(main, R.id.dlna_phone_loading_progressbar).isShown());
        assertFalse(view(main, R.id.dlna_empty_rl).isShown());
    }
}
