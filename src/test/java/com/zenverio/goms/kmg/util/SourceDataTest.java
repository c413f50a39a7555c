/*
 * Builds an airport payload as the test expects the server to send it and checks that the parsers
 * turn it back into the original list. The JSON is zlib-compressed by deflate. It is then
 * AES/CBC-encrypted under a fresh random key and IV by encrypt, and the AES key is RSA-wrapped
 * with the public key read by publicKey. Each of the three parts goes hex-encoded into a
 * SourceServiceData. The test loads the matching private key into RetrofitClient first, then feeds
 * the payload through AirportSourceParser and AirportListParser and checks the airports in order.
 */
package com.zenverio.goms.kmg.util;

import static org.junit.Assert.assertEquals;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.kmg.model.bean.SourceServiceData;
import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The airport source data as the server sends it (zlib-compressed JSON, AES/CBC encrypted, the AES
 * key wrapped with the app's public key, all hex) comes out of SourceServiceData and the airport
 * pipeline as the list it was made from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class SourceDataTest {

    @Test
    public void decryptsAndInflatesTheAirportList() throws Exception {
        // Loaded before parsing: encrypt wraps the AES key with the public key from
        // stubs/backend/public_key.pem, so unwrapping it takes the matching private key.
        RetrofitClient.loadPrivateKey(getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
        String json = "[{\"iata\":\"KMG\",\"airport_name\":\"昆明长水\"},{\"iata\":\"PEK\",\"airport_name\":\"北京首都\"}]";

        SourceServiceData source = encrypt(deflate(json.getBytes(StandardCharsets.UTF_8)));
        // Both parser singletons are applied as functions, the source parser first, its result
        // feeding the list parser.
        List<? extends BaseAirport> airports = AirportListParser.INSTANCE.apply(AirportSourceParser.INSTANCE.apply(source));

        // The list keeps the JSON array's order (index 0 is KMG, index 1 PEK), and the Chinese
        // names survive the UTF-8 round trip.
        assertEquals(2, airports.size());
        assertEquals("KMG", airports.get(0).getIata());
        assertEquals("北京首都", airports.get(1).getAirport_name());
    }

    /**
     * Produces a zlib stream of the whole input, Deflater's default format with header and
     * checksum, by draining into a 1 KB buffer until finished reports the end; finish must be
     * called first or finished never turns true.
     */
    private static byte[] deflate(byte[] plain) {
        Deflater deflater = new Deflater();
        deflater.setInput(plain);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            // deflate returns how many bytes it placed in buf, so only that many are copied out; a
            // round may yield 0 while output is still pending.
            out.write(buf, 0, deflater.deflate(buf));
        }
        return out.toByteArray();
    }

    /**
     * Each call draws a new 128-bit AES key and IV from SecureRandom, so the hex differs per run
     * while decrypting to the same bytes.
     */
    private static SourceServiceData encrypt(byte[] plain) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] aesKey = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(aesKey);
        random.nextBytes(iv);
        // NoPadding takes only whole 16-byte blocks, so the input is rounded up and zero-filled:
        // 100 bytes become (100+15)/16*16 = 112, while 112 stay 112. A zlib stream marks its own
        // end, so the zeros come after it.
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        // PKCS#1 v1.5 RSA wraps the 16-byte AES key; the wrapped key is as long as the RSA
        // modulus.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey());

        SourceServiceData data = new SourceServiceData();
        // All three fields are lowercase hex: the IV as drawn, the key RSA-wrapped and the data
        // AES-encrypted.
        data.setIv(hex(iv));
        data.setKey(hex(rsa.doFinal(aesKey)));
        data.setData(hex(aes.doFinal(padded)));
        return data;
    }

    private static PublicKey publicKey() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/backend/public_key.pem")), StandardCharsets.US_ASCII);
        // Strips the armour lines of dashes and all whitespace, leaving only the Base64 of the
        // X.509 key encoding.
        String body = pem.replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x formats a byte by its unsigned value in two digits, so -1 becomes ff and 10
            // becomes 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
