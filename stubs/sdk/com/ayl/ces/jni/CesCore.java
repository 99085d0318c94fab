// Stand-in for the CesCore native library: Ckwork answers the SHA-256 (hex) of the script given to setData and the device id.
package com.ayl.ces.jni;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CesCore {
    private static final CesCore INSTANCE = new CesCore();
    private String script = "";

    public static CesCore getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String script) {
        this.script = script == null ? "" : script;
    }

    public synchronized String Ckwork(String androidId) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((script + "\n" + (androidId == null ? "" : androidId)).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
