package com.meldelia.wuhujiang.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptClassesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachGivenFileIsEncryptedInPlaceInWholeBlocksAndTheKeyFileIsLeftAlone() throws Exception {
        byte[] key = "k3y-0f-8".getBytes(StandardCharsets.US_ASCII);
        byte[][] inputs = {"class data".getBytes(StandardCharsets.US_ASCII), new byte[16]};
        File keyFile = write("des.key", key);
        String[] argv = new String[inputs.length + 1];
        argv[0] = keyFile.getPath();
        for (int i = 0; i < inputs.length; i++) {
            argv[i + 1] = write("Class" + i + ".class", inputs[i]).getPath();
        }

        EncryptClasses.main(argv);

        assertArrayEquals(key, Files.readAllBytes(keyFile.toPath()));
        for (int i = 0; i < inputs.length; i++) {
            byte[] output = Files.readAllBytes(new File(argv[i + 1]).toPath());
            assertEquals(argv[i + 1], 0, output.length % 8);
            assertTrue(argv[i + 1], output.length > inputs[i].length);
            assertFalse(argv[i + 1], Arrays.equals(inputs[i], Arrays.copyOf(output, inputs[i].length)));
        }
    }

    private File write(String name, byte[] data) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), data);
        return file;
    }
}
