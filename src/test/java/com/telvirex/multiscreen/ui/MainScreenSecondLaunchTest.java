/*
 * Sets up the state a first launch leaves, then checks the remote and live-TV tabs against it. The
 * saved pairing goes into DlnaPrefs, and the channel rows come from the box stub's channel file.
 * The main screen is then started through the MainScreenStart helpers. The remote tab must show it
 * is connected and pass one key to the box, and the live-TV tab must list exactly the seeded
 * channels.
 */
package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.list;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.ixsato.provider.implementEpg.DvbChannelUtils;
import com.ixsato.provider.model.ChannelInfo;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The remote-control and live-TV tabs when the user comes back: the app started again with the box paired, as the first launch left it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSecondLaunchTest {
    @Test
    public void connectsTheRemoteToThePairedBoxAndListsEachChannelOnce() throws Exception {
        // What the first launch leaves: the pairing in the preferences, the box's channels in the database.
        Application app = RuntimeEnvironment.getApplication();
        // The pairing must be saved before the main screen is created, so that the screen finds
        // the box at start-up instead of searching for it.
        DlnaPrefs.savePairedDmr(app, "Living Room Box", 4321, MainScreenPairingTest.BOX_RENDERER, "127.0.0.1");
        List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        // Each non-comment line is read as "serviceId|name", so a line such as "5|Sports" gives
        // service id 5 and the name "Sports". A blank line, or one without "|", makes the split
        // index throw.
        for (String line : Files.readAllLines(Paths.get("stubs/box/channels.txt"))) {
            if (!line.startsWith("#")) {
                ChannelInfo channel = new ChannelInfo();
                // The index is the count of rows kept so far, so channels are numbered 0, 1, 2 and
                // so on in file order, and skipped comment lines leave no gaps.
                channel.setChannelIndex(channels.size());
                channel.setChannelName(line.split("\\|")[1]);
                channel.setServiceId(Integer.parseInt(line.split("\\|")[0]));
                channel.setDmsUuid(MainScreenLiveTvTest.BOX_SERVER);
                channels.add(channel);
            }
        }
        // The channels are stored before the activity starts, so the live-TV tab reads them from
        // the database.
        DvbChannelUtils.insertChannels(app, channels.toArray(new ChannelInfo[0]));

        PhoneMainActivity main = MainScreenStart.main().get();
        TextView indicator = (TextView) main.findViewById(R.id.dlna_phone_remoter_conn_txtv);
        MainScreenStart.await("the remote connected",
                () -> main.getString(R.string.main_remote_connect_text).equals(indicator.getText().toString()));
        // Taking the key count before the click means the next assertion reads the key this click
        // caused, even if the box had logged keys earlier.
        int mark = SetTopBox.get().keys().size();
        click(main, R.id.dlna_phone_remoter_up_imgv);
        MainScreenStart.await("the key on the box", () -> SetTopBox.get().keys().size() > mark);
        assertEquals(Integer.valueOf(103), SetTopBox.get().keys().get(mark));

        click(main, R.id.live_tv_layout);
        // The list's count must equal the number of parsed channels, so a channel listed twice
        // would fail here.
        assertEquals(channels.size(), list(main, R.id.dlna_phone_tv_list).getCount());
    }
}
