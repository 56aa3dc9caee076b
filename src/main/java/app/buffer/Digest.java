/*
 * Holds one MessageDigest, looked up by algorithm name when constructed; an unknown name makes the
 * constructor throw NoSuchAlgorithmException.
 */
package app.buffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digest {
    public final MessageDigest digest;

    public Digest(String str) throws NoSuchAlgorithmException {
        this.digest = MessageDigest.getInstance(str);
    }
}
