/*
 * Encrypts files in place with DES: the first argument names a file whose raw bytes become the
 * key, and each later argument's file is read whole, encrypted with one doFinal call and written
 * back over itself.
 */
package com.meldelia.wuhujiang.encryption;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密class文件
 * 第一个参数为DES密钥文件，其余参数为要加密的文件（加密后覆盖原文件）
 */
public class EncryptClasses {

public static void main(String argv[]) throws Exception {
    
    String keyFilename = argv[0];

    String algorithm = "DES";

    SecureRandom sr = new SecureRandom();
    
    byte[] rawKey = Util.readFile(keyFilename);

    // DESKeySpec takes only the first 8 bytes of the key file and rejects a file shorter than 8
    // bytes.
    DESKeySpec dks = new DESKeySpec(rawKey);

    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);

    SecretKey key = keyFactory.generateSecret(dks);

    Cipher ecipher = Cipher.getInstance(algorithm);

    ecipher.init(Cipher.ENCRYPT_MODE, key, sr);

    for (int i = 1; i < argv.length; i++) {
      String path = argv[i];
      byte[] classData = Util.readFile(path);
      byte[] encryptedClassData = ecipher.doFinal(classData);
      Util.writeFile(path, encryptedClassData);
    }
}
}
