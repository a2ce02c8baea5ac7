package com.meldelia.wuhujiang.encryption;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File helpers of the command-line tool EncryptClasses.
 */
public class Util {

	public static byte[] readFile(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	public static void writeFile(String path, byte[] data) throws IOException {
		Files.write(Paths.get(path), data);
	}
}
