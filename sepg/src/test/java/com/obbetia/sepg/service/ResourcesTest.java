/*
 * Checks the service's resource calls through SocialTestBase's call helper, after a user logs in.
 * A portrait name is fetched to a local picture (119), and a file attached to a share goes up with
 * it (54) and comes back by its resource name (120). An address is drawn as a QR-code picture
 * (122), which ZXing decodes back to text. Each of these calls replies with a local file path that
 * the test then opens.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.types.MediaType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric draw real bitmaps, so the pictures the service writes
 * hold pixels that ImageIO and the QR reader can read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest extends SocialTestBase {

    @Test
    public void portraitResourceAndUpgradeCode() throws Exception {
        int ann = login("ann", "ann-pass").userInfo.userId;

        // code 119: the portrait comes down to a local picture file
        String portrait = call(119, p -> p.writeString("portrait_" + ann)).readString();
        // Reading a width of 16 shows that the file at the returned path decodes as an image.
        assertEquals(16, ImageIO.read(new File(portrait)).getWidth());

        // a shared file goes up with the share; code 120 brings it down again into a cached file
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        // The file is written to the app's cache dir so the service can read it from its path when
        // the share is sent.
        Files.write(file.toPath(), "hello from ann".getBytes(StandardCharsets.UTF_8));
        SendItemInfo item = SharingTest.item(FeedType.Share, "1", "1002", "With a note");
        // The attach type is Photos even for a text file; the round trip is checked byte for byte,
        // not as an image.
        item.attachType = MediaType.Photos;
        item.filePath = file.getPath();
        assertEquals(200, ((BaseResponse) call(54, BaseResponse.CREATOR, p -> put(p, item))).status);
        ItemListResponse mine = call(56, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        // The only share is at index 0 of the first page (offset 0, size 10); its attachment
        // description holds the resource name that code 120 takes.
        String resource = mine.items.get(0).attachment.description;
        String local = call(120, p -> p.writeString(resource)).readString();
        assertEquals("hello from ann", new String(Files.readAllBytes(new File(local).toPath()), StandardCharsets.UTF_8));

        // code 122: the upgrade address as a QR-code picture
        String qr = call(122, p -> p.writeString("http://127.0.0.1/upgrade?v=2")).readString();
        BufferedImage code = ImageIO.read(new File(qr));
        // Reads the pixels row by row into an ARGB array, the form RGBLuminanceSource takes,
        // before they are binarized for the reader.
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1/upgrade?v=2", text);
        // Besides decoding, the picture must stay under 200 pixels wide.
        assertTrue(code.getWidth() < 200);
        // with no address given, the code holds the built-in one (it is only encoded, never called)
        code = ImageIO.read(new File(call(122, p -> p.writeString(" ")).readString()));
        pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        assertEquals("http://update.example/oms/download/downloadSoftwareLatestVer.action?softName=client",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }
}
