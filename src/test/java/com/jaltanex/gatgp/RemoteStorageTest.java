package com.jaltanex.gatgp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jaltanex.gatgp.dev.Host;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: COS upload and download. */
@RunWith(RobolectricTestRunner.class)
public class RemoteStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Host host;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.cos.root", tmp.newFolder("cos").getPath());
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
        System.clearProperty("standin.cos.root");
    }

    /**
     * Waits until a message exists at index before, checks that the text up to its first space
     * names the expected method, and returns what lies between the first '"' and the last
     * character, e.g. SdkGameObject.OnUploadFild "success" gives success.
     */
    private String awaitNext(int before, String method) {
        host.until(() -> UnityPlayer.messages.size() > before);
        String m = UnityPlayer.messages.get(before);
        assertEquals("SdkGameObject." + method, m.substring(0, m.indexOf(' ')));
        return m.substring(m.indexOf('"') + 1, m.length() - 1);
    }

    @Test
    public void uploadedFileComesBackOnDownload() throws Exception {
        byte[] save = "level=12;gold=300".getBytes(StandardCharsets.UTF_8);
        File src = tmp.newFile("save.dat");
        Files.write(src.toPath(), save);
        host.game().initUpload("AKID1", "secret1", "1250000000", "ap-guangzhou");

        int before = UnityPlayer.messages.size();
        // Once init has run and the file exists, UploadFile answers at once with something other
        // than "0"; the outcome follows later as a message.
        assertFalse(host.game().UploadFile("saves-1250000000", "u7/save.dat", src.getPath()).equals("0"));
        assertEquals("success", awaitNext(before, "OnUploadFild"));
        assertArrayEquals(save, Files.readAllBytes(new File(tmp.getRoot(), "cos/saves-1250000000/u7/save.dat").toPath()));

        File back = new File(tmp.getRoot(), "back/save.dat");
        host.game().download("saves-1250000000", "u7/save.dat", back.getPath());
        // The download's message comes after the upload's, at index before + 1.
        assertEquals("success", awaitNext(before + 1, "OnDownFild"));
        assertArrayEquals(save, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void uploadNeedsInitAndAnExistingFile() {
        String missing = new File(tmp.getRoot(), "none.dat").getPath();
        // Before initUpload, both UploadFile and getSignKey answer "0".
        assertEquals("0", host.game().UploadFile("saves-1250000000", "u7/none.dat", missing));
        assertEquals("0", host.game().getSignKey());

        host.game().initUpload("AKID1", "secret1", "1250000000", "ap-guangzhou");
        int before = UnityPlayer.messages.size();
        host.game().UploadFile("saves-1250000000", "u7/none.dat", missing);
        // After init, a missing file is reported asynchronously, naming its path.
        assertEquals("no such file: " + missing, awaitNext(before, "OnUploadFild"));
    }
}
