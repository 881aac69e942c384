/*
 * Tests the parts of ADPayManager that need no store: doCheck against a key pair generated on the
 * spot, and the two-way mapping between game indices and product ids.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADPayManagerTest {
    @Test
    public void doCheckVerifiesOnlySignedContent() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // doCheck accepts the Base64 of a SHA256withRSA signature over the UTF-8 text, checked
        // against the Base64 of the X.509-encoded public key.
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(pair.getPrivate());
        signer.update("{\"purchaseToken\":\"t1\"}".getBytes("utf-8"));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertTrue(ADPayManager.doCheck("{\"purchaseToken\":\"t1\"}", sign, key));
        // The same signature over other text must fail, and a null signature must give false, not
        // throw.
        assertFalse(ADPayManager.doCheck("{\"purchaseToken\":\"t2\"}", sign, key));
        assertFalse(ADPayManager.doCheck("{\"purchaseToken\":\"t1\"}", null, key));
    }

    @Test
    public void productLookups() {
        ADPayManager manager = new ADPayManager();
        manager.setActivity(null);
        // Indices 0 to 3 name the four products and 4 gives an empty name. makeup_1 maps back to
        // 2, and an id outside the table gives -1.
        assertEquals(Arrays.asList("all_1", "jewelry_1", "makeup_1", "dressup_1", ""),
                Arrays.asList(manager.getProductName(0), manager.getProductName(1),
                        manager.getProductName(2), manager.getProductName(3), manager.getProductName(4)));
        assertEquals(2, manager.getProductID("makeup_1"));
        assertEquals(-1, manager.getProductID("gold_1"));
    }
}
